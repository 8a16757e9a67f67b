/*
 * Launches other installed apps through a context supplier that `setup` stores. `setup` must run
 * before `navigateToApp`, or reading the lateinit field throws. The supplier is invoked on each
 * use, so the context it returns at that moment is the one used. `NavigationMode` gives each way
 * of showing a screen a fixed integer code through `EnumValueBase`.
 */
package com.ixravia.appbase.helper

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import com.ixravia.appbase.base.EnumValueBase

abstract class NavigationHelperBase {

    protected var logHelper: LogHelper = LogHelper.instance
    private lateinit var getContext : () -> Context

    /**
     * Setups navigation helper
     */
    fun setup(context: () -> Context) {
        getContext = context
    }

    /**
     * Allows to navigate to any available app via package ($packageName)
     */
    fun navigateToApp(packageName: String) {
        val pm = getContext.invoke().packageManager

        try {
            //Try to retrieve app by intent
            val launchIntent = pm.getLaunchIntentForPackage(packageName) ?: throw PackageManager.NameNotFoundException()
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            getContext.invoke().startActivity(launchIntent)

        } catch (e: PackageManager.NameNotFoundException) {
            logHelper.error(TAG, "Error when trying to navigate to main activity", e)
        }
    }

    companion object {
        private const val TAG = "NavigationHelperBase"
    }

    /**
     * Codes run 1 to 3 in declaration order.
     */
    enum class NavigationMode(val value: Int): EnumValueBase {
        Replace(1),
        Add(2),
        Dialog(3)
    }
}
