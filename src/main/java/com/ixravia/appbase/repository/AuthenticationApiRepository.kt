/*
 * Singleton repository that hands access-token requests straight to a new AuthenticationApi on
 * each call and returns its wrapped response.
 */
package com.ixravia.appbase.repository

import com.ixravia.appbase.api.ApiResponseWrapper
import com.ixravia.appbase.api.AuthenticationApi
import com.ixravia.appbase.base.ApiRepositoryBase
import org.json.JSONException
import java.io.IOException

class AuthenticationApiRepository private constructor() : ApiRepositoryBase() {

    //region Public Methods

    override fun setup() {

    }

    /**
     * IO and JSON errors from the API call are not caught here and reach the caller.
     */
    @Throws(IOException::class, JSONException::class)
    fun getAccessToken(tokenUrl: String, clientSecret: String, clientId: String, scope: String): ApiResponseWrapper {
        return AuthenticationApi().getAccessToken(tokenUrl, clientSecret, clientId, scope)
    }

    //endregion

    //region Properties

    companion object {
        //region Singleton pattern

        // Singleton
        var instance: AuthenticationApiRepository = AuthenticationApiRepository()

        //endregion
    }

}
