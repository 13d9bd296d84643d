/*
 * Checks whether the active network uses a Wi-Fi, cellular or Ethernet transport, and answers
 * false when the connectivity service, active network or its capabilities are unavailable.
 */
package com.prirador.live.util.helper

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkHelper {
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        connectivityManager?.let {
            // A null capabilities result, such as when there is no active network, yields false.
            it.getNetworkCapabilities(it.activeNetwork).apply {
                if (this == null)
                    return false
                else when {
                    // A VPN-only or Bluetooth network gives false, and a matching transport shows
                    // only the link type, not internet access.
                    hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> return true
                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> return true
                    hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> return true
                    else -> return false
                }
            }
        }
        // Reached only when the connectivity service is null.
        return false
    }
}
