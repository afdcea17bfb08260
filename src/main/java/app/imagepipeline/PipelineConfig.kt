/*
 * Image-pipeline settings fixed at construction. Every field has a default; for example,
 * bitmapFactoryMaxParallelism is 4 and the EXIF policy is RESPECT_PERFORMANCE.
 */
package app.imagepipeline

import h4.ExifOrientationPolicy

class PipelineConfig(
    val addLastModifiedToFileCacheKey: Boolean = true,
    val networkObserverEnabled: Boolean = true,
    val respectCacheHeaders: Boolean = true,
    val bitmapFactoryMaxParallelism: Int = 4,
    val bitmapFactoryExifOrientationPolicy: ExifOrientationPolicy = ExifOrientationPolicy.RESPECT_PERFORMANCE,
)
