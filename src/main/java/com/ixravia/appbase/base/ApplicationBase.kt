/*
 * Application base that runs the subclass's setup once per process start, right after the
 * framework's own onCreate has finished.
 */
package com.ixravia.appbase.base

import android.app.Application

abstract class ApplicationBase : Application() {
    // +------------------------------------------------------------------------------------------+
    // | Constructor and setup
    // +------------------------------------------------------------------------------------------+
    override fun onCreate() {
        super.onCreate()

        setup()
    }

    abstract fun setup()
}
