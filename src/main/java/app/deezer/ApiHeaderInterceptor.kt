/*
 * OkHttp interceptor that rebuilds every outgoing request with its Accept header set to JSON,
 * replacing any earlier value.
 */
package app.deezer

import okhttp3.Interceptor
import okhttp3.Response

/** Adds the headers of the app's Deezer requests. */
class ApiHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())
}
