/*
 * Wraps android.util.Log behind one shared instance: debug and info replace a null message with a
 * fixed fallback text, while both error overloads pass the message and exception to Log.e as
 * given.
 */
package com.ixravia.appbase.helper

import android.util.Log

class LogHelper private constructor() {

    companion object {
        private val DEFAULT_MESSAGE = "Error without message"

        var instance = LogHelper()
    }

    fun debug(tag: String, message: String?) {
        Log.d(tag, message ?: DEFAULT_MESSAGE)
    }

    fun info(tag: String, message: String?) {
        Log.i(tag, message ?: DEFAULT_MESSAGE)
    }

    fun error(tag: String, message: String?, ex: Exception) {
        Log.e(tag, message, ex)
    }

    fun error(tag: String, message: String?, throwable: Throwable) {
        Log.e(tag, message, throwable)
    }
}
