package com.ixravia.appbase.repository

import android.content.Context
import com.ixravia.appbase.base.PreferenceDataRepositoryBase
import com.ixravia.appbase.helper.PreferencesHelper

class AuthenticationPersistenceRepository private constructor() : PreferenceDataRepositoryBase() {

    //region Token

    fun saveAccessToken(accessToken: String?) {
        // Null or empty tokens remove the stored entry instead of saving an empty string, which
        // keeps loadAccessToken's empty-means-absent rule true.
        if (accessToken.isNullOrEmpty()) {
            clearAccessToken()
        } else {
            PreferencesHelper.setPreferences(getContext(), getAccessTokenKey(), accessToken)
        }
    }

    fun loadAccessToken(): String? {
        // Empty tokens are never stored, so an empty result means no token
        return PreferencesHelper.getPreferences(getContext(), getAccessTokenKey(), "").takeUnless { it.isNullOrEmpty() }
    }

    fun clearAccessToken() {
        PreferencesHelper.removePreferences(getContext(), getAccessTokenKey())
    }

    //endregion

    //region Public Methods

    override fun setup(context: () -> Context) {
        // The context comes from a provider read on each save, load or clear, so setup must run
        // before them.
        getContext = context
    }

    protected fun getAccessTokenKey(): String {
        return ACCESS_TOKEN
    }

    //endregion

    //region Properties

    companion object {
        //region Singleton pattern

        private const val ACCESS_TOKEN = "AccessToken"

        // Singleton
        var instance: AuthenticationPersistenceRepository = AuthenticationPersistenceRepository()

        //endregion
    }

}
