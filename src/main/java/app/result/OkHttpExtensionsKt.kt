/*
 * Adds a 50 MiB disk cache in the app cache directory and a CacheHeaderInterceptor to an OkHttp
 * builder.
 */
package app.result

import android.content.Context
import app.request.CacheHeaderInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient

fun OkHttpClient.Builder.withCache(context: Context): OkHttpClient.Builder {
    val cacheDirectory = context.cacheDir
    cache(Cache(cacheDirectory, 50L * 1024L * 1024L)) // 50 MiB
    addInterceptor(CacheHeaderInterceptor())
    return this
}
