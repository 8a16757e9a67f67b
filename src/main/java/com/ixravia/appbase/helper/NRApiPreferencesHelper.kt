/*
 * Lazily creates a random device identifier the first time it is requested, stores it in the
 * default shared preferences under a fixed key, and returns that stored value on every later call.
 */
package com.ixravia.appbase.helper

import android.content.Context

import java.util.UUID

class NRApiPreferencesHelper : PreferencesHelper() {
    companion object {
        private const val DEVICE_ID = "NR_Device_Id"

        fun getDeviceId(context: Context) : String? {
            var deviceId = PreferencesHelper.getPreferences(context, DEVICE_ID, null as String?)

            // if it is the first time
            if (deviceId.isNullOrEmpty()) {
                deviceId = UUID.randomUUID().toString()
                PreferencesHelper.setPreferences(context, DEVICE_ID, deviceId)
            }

            return deviceId
        }
    }
}
