/*
 * Lazily builds one CacheApi in an image_cache folder under safeCacheDir; the method is
 * synchronized, so concurrent first calls share that instance.
 */
package app.imagepipeline

import android.content.Context
import app.diskcache.CacheApi

object ImageCacheProvider {

    private var cache: CacheApi? = null

    @Synchronized
    fun getImageCache(context: Context): CacheApi {
        if(cache == null)
            cache =
                CacheApi.Builder().directory(context.safeCacheDir.resolve(("image_cache"))).build()

        return cache!!
    }
}
