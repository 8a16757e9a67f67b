/*
 * Repository base holding a Context provider; reading it before assignment throws.
 */
package com.ixravia.appbase.base

import android.content.Context

abstract class PreferenceDataRepositoryBase : RepositoryBase()
{
    protected lateinit var getContext: () -> Context;


    abstract fun setup(context: () -> Context);
}
