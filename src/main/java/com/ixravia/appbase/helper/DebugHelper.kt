package com.ixravia.appbase.helper

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Debug helper
 */
object DebugHelper {

    /**
     * Check if the app is marked as debuggable
     *
     * @return True if the app is debuggable. Otherwise false.
     */
    fun isDebuggable(context: Context?): Boolean {
        // A null context reports not debuggable. The flag is read from the installed app's info.
        return if (context == null) false else context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }
}
