/*
 * Answers app-level questions: the version name, the package name, whether an activity has focus,
 * whether a QWERTY keyboard is present, and whether any activity is in the foreground. The
 * foreground check reads counters on the single eagerly created instance. Those counters change
 * only after listenToAppStatusChanges registers the lifecycle callbacks with the Application.
 */
package com.ixravia.appbase.helper

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle

class AppHelper private constructor() {

    companion object {
        private var instance: AppHelper = AppHelper()

        fun getInstance(): AppHelper {
            return instance
        }

        private fun setInstance(appHelper: AppHelper) {
            AppHelper.instance = appHelper
        }

        fun getAppVersion(context: Context): String {
            var version = ""
            try {
                val pckManager = context.packageManager
                val pckInfo = pckManager.getPackageInfo(AppHelper.getPackage(context), 0)
                // Returns an empty string both when the package lookup fails and when the version
                // name is null.
                version = pckInfo.versionName ?: ""
            } catch (e: PackageManager.NameNotFoundException) {
                LogHelper.instance.error("AppHelper", "getAppVersion", e)
            }

            return version
        }

        fun getPackage(context: Context): String {
            return context.applicationContext.packageName
        }

        fun isRunning(ctx: Activity?): Boolean {
            // A null activity counts as not running.
            return ctx != null && ctx.hasWindowFocus()
        }

        fun isHardwareKeyboardAvailable(ctx: Context): Boolean {
            // Only a QWERTY keyboard configuration counts; every other keyboard type returns
            // false.
            return ctx.resources.configuration.keyboard == Configuration.KEYBOARD_QWERTY
        }
    }

    private var resumed: Int = 0
    private var paused: Int = 0
    protected var logHelper: LogHelper = LogHelper.instance

    // Counts resumed and paused activities to tell whether the app is in the foreground
    private val lifecycleCallbackListener = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityStopped(activity: Activity) {

        }

        override fun onActivityStarted(activity: Activity) {

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityResumed(activity: Activity) {
            resumed++
        }

        override fun onActivityPaused(activity: Activity) {
            paused++
            logHelper.info("test", "application is in foreground: " + (resumed > paused))
        }

        override fun onActivityDestroyed(activity: Activity) {

        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

        }
    }

    /**
     * The app counts as in the foreground when there have been more resumes than pauses. One
     * resumed activity gives 1 against 0, which is true. After it pauses the count is 1 against 1,
     * which is false. When activity A pauses and activity B resumes, the count becomes 2 against
     * 1, which is true again.
     */
    fun isApplicationInForeground(): Boolean {
        return resumed > paused
    }

    fun listenToAppStatusChanges(app: Application) {
        app.registerActivityLifecycleCallbacks(lifecycleCallbackListener)
    }
}
