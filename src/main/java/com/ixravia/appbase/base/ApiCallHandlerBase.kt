/*
 * Runs one request using one of the ApiCallActionType strategies, combining a cache lookup, a
 * result callback and an API call that subclasses supply. A non-null cache result is passed to
 * sendResult; a null cache result is dropped.
 */
package com.ixravia.appbase.base

abstract class ApiCallHandlerBase<TArg, TArg2, TResult> {
    abstract fun getFromCache(arg: TArg, arg2: TArg2): TResult
    abstract fun sendResult(arg: TArg, arg2: TArg2, result: TResult?)
    /**
     * Its Boolean return matters only for ApiOrCache, where false makes execute fall back to the
     * cache.
     */
    abstract fun getFromApi(arg: TArg, arg2: TArg2): Boolean

    fun shouldSend(result: TResult?): Boolean {
        return result != null
    }

    fun execute(arg: TArg, arg2: TArg2, actionType: ApiCallActionBase.ApiCallActionType) {
        when (actionType) {
            ApiCallActionBase.ApiCallActionType.Cache -> {
                val result:TResult? = getFromCache(arg, arg2)
                if (shouldSend(result)) {
                    sendResult(arg, arg2, result)
                }
            }
            ApiCallActionBase.ApiCallActionType.CacheOrApi -> {
                val result: TResult? = getFromCache(arg, arg2)
                if (shouldSend(result)) {
                    sendResult(arg, arg2, result)
                }
                else {
                    getFromApi(arg, arg2)
                }
            }
            ApiCallActionBase.ApiCallActionType.ApiOrCache -> {
                if (!getFromApi(arg, arg2)) {
                    val result: TResult? = getFromCache(arg, arg2)
                    if (shouldSend(result)) {
                        sendResult(arg, arg2, result)
                    }
                }
            }
            ApiCallActionBase.ApiCallActionType.Api -> {
                getFromApi(arg, arg2)
            }
            // Cached data goes to sendResult first, then the API is called whether or not the
            // cache had a result; the API's Boolean is ignored here.
            ApiCallActionBase.ApiCallActionType.Both -> {
                val result = getFromCache(arg, arg2)
                if (shouldSend(result)) {
                    sendResult(arg, arg2, result)
                }

                getFromApi(arg, arg2)
            }
        }
    }
}
