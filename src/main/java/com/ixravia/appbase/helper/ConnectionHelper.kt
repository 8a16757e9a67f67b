/*
 * Both checks read ConnectivityManager.activeNetworkInfo: isNetworkAvaliable is true whenever any
 * active network is reported, and isWifiAvailable also needs that network's type to be TYPE_WIFI.
 */
package com.ixravia.appbase.helper

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

object ConnectionHelper{

    fun isWifiAvailable(context: Context): Boolean {
        val activeNetwork = getActiveNetwork(context)
        return activeNetwork != null && activeNetwork.type == ConnectivityManager.TYPE_WIFI
    }

    fun isNetworkAvaliable(context: Context): Boolean {
        val activeNetwork = getActiveNetwork(context)
        return activeNetwork != null
    }

    /**
     * The lint check is suppressed here, so the app must hold ACCESS_NETWORK_STATE for this call
     * to work.
     */
    @SuppressLint("MissingPermission")
    private fun getActiveNetwork(context: Context): NetworkInfo? {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo
    }
}
