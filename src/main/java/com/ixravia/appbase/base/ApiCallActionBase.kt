/*
 * Gives an action a strategy for where its data comes from (cache, API, or a mix), in the form
 * that ApiCallHandlerBase.execute acts on.
 */
package com.ixravia.appbase.base

abstract class ApiCallActionBase : ActionBase {
    /**
     * Defaults to Both, so an action built with the no-argument constructor reads the cache and
     * then calls the API.
     */
    var actionType: ApiCallActionType? = DEFAULT_ACTION_TYPE

    // +---------------------------------------------------------------------------------------------+
    // | Constructors
    // +---------------------------------------------------------------------------------------------+
    constructor()

    constructor(actionType: ApiCallActionType) {
        this.actionType = actionType
    }

    // +------------------------------------------------------------------------------------------+
    // | Enum
    // +------------------------------------------------------------------------------------------+
    enum class ApiCallActionType {
        Cache,
        /**
         * Cache first: the API is called only when the cache yields null.
         */
        CacheOrApi,
        ApiOrCache,
        Api,
        Both
    }

    // +------------------------------------------------------------------------------------------+
    // | Constants
    // +------------------------------------------------------------------------------------------+
    companion object {
        private val DEFAULT_ACTION_TYPE = ApiCallActionType.Both
    }
}
