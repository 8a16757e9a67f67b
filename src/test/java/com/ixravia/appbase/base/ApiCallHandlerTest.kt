/*
 * Pins down the order in which ApiCallHandlerBase.execute uses the cache, the API and sendResult
 * for each ApiCallActionType. The recording Handler stubs the three hooks and appends a tag for
 * every call. Each case picks the cached value and whether the API reports success, and compares
 * the resulting call list.
 */
package com.ixravia.appbase.base

import com.ixravia.appbase.base.ApiCallActionBase.ApiCallActionType
import org.junit.Assert.assertEquals
import org.junit.Test

class ApiCallHandlerTest {
    /** Records what runs, in order; the cache holds [cached] and the API succeeds when [apiWorks]. */
    private class Handler(val cached: String?, val apiWorks: Boolean) : ApiCallHandlerBase<String, Int, String?>() {
        val calls = mutableListOf<String>()

        override fun getFromCache(arg: String, arg2: Int): String? {
            calls.add("cache")
            return cached
        }

        override fun sendResult(arg: String, arg2: Int, result: String?) {
            calls.add("send $result")
        }

        override fun getFromApi(arg: String, arg2: Int): Boolean {
            calls.add("api")
            return apiWorks
        }
    }

    /**
     * A new handler is built for every case, so each call list starts empty; execute always gets
     * the fixed arguments "key" and 1.
     */
    private fun run(type: ApiCallActionType, cached: String?, apiWorks: Boolean = true) =
        Handler(cached, apiWorks).apply { execute("key", 1, type) }.calls

    @Test
    fun eachActionTypeRunsCacheApiAndSendInItsOrder() {
        assertEquals(listOf("cache", "send hit"), run(ApiCallActionType.Cache, "hit"))
        // CacheOrApi sends a cache hit and skips the API; with a null cache it falls through to
        // the API.
        assertEquals(listOf("cache", "send hit"), run(ApiCallActionType.CacheOrApi, "hit"))
        assertEquals(listOf("cache", "api"), run(ApiCallActionType.CacheOrApi, null))
        assertEquals(listOf("api"), run(ApiCallActionType.ApiOrCache, "hit"))
        // ApiOrCache reads the cache only after getFromApi returns false; after a success the
        // cache is not touched.
        assertEquals(listOf("api", "cache", "send hit"), run(ApiCallActionType.ApiOrCache, "hit", apiWorks = false))
        assertEquals(listOf("api"), run(ApiCallActionType.Api, "hit"))
        // Both sends the cached value first and then always calls the API.
        assertEquals(listOf("cache", "send hit", "api"), run(ApiCallActionType.Both, "hit"))
    }

    @Test
    fun aNullCacheResultIsNeverSent() {
        // A null cache result is never passed to sendResult, even with Cache as the only source.
        assertEquals(listOf("cache"), run(ApiCallActionType.Cache, null))
        assertEquals(listOf("api", "cache"), run(ApiCallActionType.ApiOrCache, null, apiWorks = false))
        assertEquals(listOf("cache", "api"), run(ApiCallActionType.Both, null))
    }

    @Test
    fun actionsDefaultToBoth() {
        // The no-argument constructor defaults to Both; an explicit type overrides it.
        assertEquals(ApiCallActionType.Both, object : ApiCallActionBase() {}.actionType)
        assertEquals(ApiCallActionType.Api, object : ApiCallActionBase(ApiCallActionType.Api) {}.actionType)
    }
}
