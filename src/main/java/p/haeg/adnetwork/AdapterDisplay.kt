/*
 * Extension functions that turn SDK identifiers and adapter statuses into display text and colors
 * taken from the app's resources.
 */
package p.haeg.adnetwork

import android.content.Context
import androidx.core.content.ContextCompat
import com.mibefen.sdk.R
import com.mibefen.sdk.configuration.model.AdapterStatus
import com.mibefen.sdk.engine.AdSdk

/**
 * Four SDKs get fixed labels; every other value falls back to its displayName in upper case.
 */
fun AdSdk.getReadableName(): String {
    return when (this) {
        AdSdk.VUNGLE -> "LiftoffMonetize(Vungle)"
        AdSdk.FYBER -> "DTExchange (Fyber)"
        AdSdk.FACEBOOK -> "Meta (Facebook)"
        AdSdk.MYTARGET -> "VK Ad (MyTarget)"
        else -> displayName.uppercase()
    }
}

fun AdapterStatus.getStatusText(context: Context): String {
    // Only COMPLETE and VERSION_MISMATCH are mapped; any other status throws
    // NoWhenBranchMatchedException, so callers must pass one of those two.
    val statusRes = when (this) {
        AdapterStatus.COMPLETE -> R.string.ah_complete
        AdapterStatus.VERSION_MISMATCH -> R.string.ah_version_mismatch
        else -> throw NoWhenBranchMatchedException()
    }
    return context.getString(statusRes)
}

/**
 * Maps statuses like getStatusText, with green for COMPLETE and red for VERSION_MISMATCH, and
 * returns the resolved color int rather than the resource id.
 */
fun AdapterStatus.getStatusColor(context: Context): Int {
    val colorRes = when (this) {
        AdapterStatus.COMPLETE -> R.color.ah_success_green
        AdapterStatus.VERSION_MISMATCH -> R.color.ah_error_red
        else -> throw NoWhenBranchMatchedException()
    }
    return ContextCompat.getColor(context, colorRes)
}
