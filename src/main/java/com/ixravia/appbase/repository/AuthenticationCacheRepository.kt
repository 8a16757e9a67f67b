package com.ixravia.appbase.repository

import com.ixravia.appbase.base.MemoryCacheRepositoryBase

class AuthenticationCacheRepository private constructor() : MemoryCacheRepositoryBase() {

    //region Properties

    var accessToken: String? = null

    //endregion

    //region Public Methods

    override fun setup() {

    }

    /**
     * Null means no token is cached.
     */
    fun clearAccessToken() {
        accessToken = null
    }

    /**
     * The access token is the only cached value, so this clears the whole cache.
     */
    fun clearAll() {
        clearAccessToken()
    }

    //endregion

    //region Properties

    companion object {
        //region Singleton pattern

        // Singleton
        var instance: AuthenticationCacheRepository = AuthenticationCacheRepository()

        //endregion
    }

}
