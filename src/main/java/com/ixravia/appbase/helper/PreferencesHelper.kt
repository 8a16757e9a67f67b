/*
 * Wraps the app's default `SharedPreferences` with typed overloads keyed by string, shared as
 * companion functions by subclasses such as `NRApiPreferencesHelper`. Each read returns the stored
 * value or the caller's default. Each write opens an editor, puts or removes one key and calls
 * `apply()`. `apply()` updates the in-memory copy at once and persists to disk asynchronously, so
 * a read right after a write already sees the new value.
 */
package com.ixravia.appbase.helper

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import java.util.Date

/**
 * Allows to manage shared preferences in app
 */
open class PreferencesHelper {

    companion object {
        /**
         * Resolved again on every call, so each public function reads or writes the default
         * preferences file of whatever context it is given.
         */
        private fun getPreferences(context: Context?): SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context)

        fun getPreferences(context: Context?, key: String, defaultValue: String?) : String?
                = getPreferences(context).getString(key, defaultValue)

        /**
         * Dates are kept as epoch milliseconds in a `Long`. A null default becomes 0, so a missing
         * key with a null default yields the epoch instant rather than null.
         */
        fun getPreferences(context: Context?, key: String, defaultValue: Date?) : Date
                = Date(getPreferences(context).getLong(key, defaultValue?.time ?: 0))

        fun getPreferences(context: Context?, key: String, defaultValue: Boolean)
                = getPreferences(context).getBoolean(key, defaultValue)

        fun getPreferences(context: Context?, key: String, defaultValue: Int)
                = getPreferences(context).getInt(key, defaultValue)

        fun getPreferences(context: Context?, key: String, defaultValue: Long)
                = getPreferences(context).getLong(key, defaultValue)

        fun setPreferences(context: Context?, key: String, value: String) {
            val editor = getPreferences(context).edit()
            editor.putString(key, value)
            editor.apply()
        }

        /**
         * A null date writes nothing and leaves any earlier value in place; clearing a date needs
         * `removePreferences`.
         */
        fun setPreferences(context: Context?, key: String, value: Date?) {
            val editor = getPreferences(context).edit()
            if (value != null) {
                editor.putLong(key, value.time)
            }
            editor.apply()
        }

        fun setPreferences(context: Context?, key: String, value: Boolean) {
            val editor = getPreferences(context).edit()
            editor.putBoolean(key, value)
            editor.apply()
        }

        fun setPreferences(context: Context?, key: String, value: Int) {
            val editor = getPreferences(context).edit()
            editor.putInt(key, value)
            editor.apply()
        }

        fun setPreferences(context: Context?, key: String, value: Long) {
            val editor = getPreferences(context).edit()
            editor.putLong(key, value)
            editor.apply()
        }

        /**
         * After removal, reads of this key fall back to the caller's default.
         */
        fun removePreferences(context: Context?, key: String) {
            val editor = getPreferences(context).edit()
            editor.remove(key)
            editor.apply()
        }
    }
}
