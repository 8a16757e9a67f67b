/*
 * Gives callers one fixed-flag entry point to Android's Base64 encoder for raw bytes.
 */
package com.ixravia.appbase.helper

import android.util.Base64

object Base64Helper {
    /**
     * Base64 text on one line, so it fits in an HTTP header.
     */
    fun encode(value: ByteArray): String {
        return Base64.encodeToString(value, Base64.NO_WRAP)
    }
}
