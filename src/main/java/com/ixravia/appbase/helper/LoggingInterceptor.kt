/*
 * Logs each OkHttp request with its method, URL, connection and headers, then logs the response
 * with its elapsed time in milliseconds, so 2,500,000 ns shows as 2.5ms. The logger is kept in the
 * companion, so every instance uses the one passed to the most recently constructed interceptor.
 * Failed responses also log their body, read through peekBody so the returned response stays
 * readable.
 */
package com.ixravia.appbase.helper

import okhttp3.Interceptor
import okhttp3.Response

class LoggingInterceptor(logHelper: LogHelper) : Interceptor {
    companion object {
        protected var logHelper: LogHelper? = null
    }

    init {
        LoggingInterceptor.logHelper = logHelper
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val t1 = System.nanoTime()

        logHelper!!.debug("OkHttp", String.format("Sending %s request %s on %s%n%s",
                request.method(), request.url(), chain.connection(), request.headers()))

        val response = chain.proceed(request)

        val t2 = System.nanoTime()

        logHelper!!.debug("OkHttp", String.format("Received response for %s in %.1fms%n%d %s%s",
                response.request().url(), (t2 - t1) / 1e6, response.code(), response.headers(), if (response.isSuccessful) "" else response.peekBody(Long.MAX_VALUE).string()))

        return response
    }
}
