package p.haeg.adnetwork

import p.haeg.adapter.SdkServices

/**
 * The SDK's settings (its API's base URL and endpoints, request limits, refresh delays), kept in its preferences;
 * a setting not stored there has the default its reader gives.
 */
object RemoteSettings {
    fun getString(key: String, defaultValue: String): String =
        SdkServices.preferences().getString(key, null) ?: defaultValue

    fun getLong(key: String, defaultValue: Long): Long = SdkServices.preferences().getLong(key, defaultValue)

    fun getInt(key: String, defaultValue: Int): Int = SdkServices.preferences().getInt(key, defaultValue)
}
