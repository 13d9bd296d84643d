/*
 * Builds the connectivity checker that network fetchers use. It returns a checker backed by the
 * system ConnectivityManager when that service exists and the ACCESS_NETWORK_STATE permission is
 * granted, and the no-op checker otherwise.
 */
package app.fetch

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat

internal object ConnectivityCheckerFactory : (Context) -> ConnectivityChecker {

    override fun invoke(context: Context): ConnectivityChecker {
        val applicationContext = context.applicationContext

        val connectivityManager = ContextCompat.getSystemService(
            applicationContext,
            ConnectivityManager::class.java
        )
        if (connectivityManager != null &&
                ContextCompat.checkSelfPermission(applicationContext, "android.permission.ACCESS_NETWORK_STATE")
                == PackageManager.PERMISSION_GRANTED) {
            // An exception thrown while constructing the real checker is swallowed, so creation
            // falls through to the no-op checker.
            try {
                return NetworkConnectivityChecker(connectivityManager)
            } catch (ignored: Exception) {}
        }

        return ConnectivityChecker.NO_OP
    }
}
