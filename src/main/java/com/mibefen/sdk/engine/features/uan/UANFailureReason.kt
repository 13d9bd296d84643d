/*
 * Lists the reasons a UAN can fail and turns each one into a readable message built from optional
 * positional arguments. A missing argument is replaced by a bracketed placeholder. toString gives
 * the lowercase constant name, and find uses it to look a reason up by name without regard to
 * case.
 */
package com.mibefen.sdk.engine.features.uan

import androidx.annotation.Keep
import java.util.Locale

/**
 * Keep stops code shrinking from removing or renaming the constants, whose names find matches
 * against.
 */
@Keep
internal enum class UANFailureReason {
    VERSION_MISMATCH,
    UNSUPPORTED_ADAPTER,
    MISSING_CONFIG,
    PUBLISHER_ADNETWORK_IGNORE,
    INTERNAL_ERROR,
    INTEGRATION_ERROR,
    UNSUPPORTED_ADNETWORK,
    UNSUPPORTED_ADFORMAT;

    /**
     * Arguments beyond the ones a reason uses are ignored. For example, VERSION_MISMATCH with
     * ("X", "2.1") shows "[Unknown support scope]" for the missing third argument.
     */
    fun getDescription(vararg arguments: String): String {
        return when (this) {
            VERSION_MISMATCH -> {
                val unknownAdNetwork = "[Unknown ad network]"
                val unknownAdNetworkVersion = "[Unknown version]"
                val unknownSupportScope = "[Unknown support scope]"

                val adNetwork = arguments.getOrNull(0) ?: unknownAdNetwork
                val adNetworkVersion = arguments.getOrNull(1) ?: unknownAdNetworkVersion
                val supportScope = arguments.getOrNull(2) ?: unknownSupportScope

                "Version mismatch, $adNetwork has version $adNetworkVersion, Acme supports versions $supportScope"
            }
            UNSUPPORTED_ADAPTER -> "Unsupported adapter: ${arguments.firstOrNull() ?: "[Unknown adapter]"}"
            MISSING_CONFIG -> "Failed to load the config"
            PUBLISHER_ADNETWORK_IGNORE -> "${arguments.firstOrNull() ?: "[Unknown ad network]"} is not added to monitored ad networks"
            INTEGRATION_ERROR -> "Acme SDK is not initialized"
            UNSUPPORTED_ADNETWORK -> "${arguments.firstOrNull() ?: "[Unknown ad network]"} is not implemented yet"
            UNSUPPORTED_ADFORMAT -> "Ad format ${arguments.firstOrNull() ?: "[Unknown ad format]"} is not supported"
            INTERNAL_ERROR -> "Internal error"
        }
    }

    override fun toString(): String {
        // Locale.ROOT keeps the result the same on every device, so VERSION_MISMATCH always
        // becomes "version_mismatch".
        return super.toString().lowercase(Locale.ROOT)
    }

    companion object {
        /**
         * Both sides are lowercased, so "Missing_Config" finds MISSING_CONFIG; a name that matches
         * no constant gives null.
         */
        fun find(name: String): UANFailureReason? =
            values().find { it.toString().lowercase(Locale.ROOT) == name.lowercase(Locale.ROOT) }
    }
}
