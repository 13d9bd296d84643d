/*
 * Reports whether the active network has a Wi-Fi, cellular or Ethernet transport, using
 * ConnectivityManager capabilities. It returns false if the service is missing, if there is no
 * capabilities object, or if none of those three transports is present.
 */
package com.prirador.shared.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkHelper {
    /**
     * The suppression permits the three early returns inside the when block as well as the final
     * false.
     */
    @Suppress("ReturnCount")
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (connectivityManager != null) {
            // With no active network this yields null, and the code then falls through to false.
            val capabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (capabilities != null) {
                // Only transport presence is checked, not validated internet access, and a network
                // with only another transport such as VPN returns false.
                when {
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> return true
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> return true
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> return true
                }
            }
        }
        return false
    }
}
