/*
 * Adds a cache-control header asking for revalidation to each outgoing OkHttp request before
 * passing it down the chain.
 */
package app.request

import okhttp3.Interceptor
import okhttp3.Response

class CacheHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        builder.addHeader("cache-control", "max-age=0, private, must-revalidate")

        return chain.proceed(builder.build())
    }
}
