package p.haeg.adapter

import android.content.Context
import android.content.SharedPreferences
import com.mibefen.sdk.engine.MibeFen

/** The SDK's stores on the device: its preferences, and the storage of its downloads' time stamps. */
internal object SdkServices {
    private const val PREFERENCES = "mibefen_sdk"

    fun preferences(): SharedPreferences = MibeFen.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    fun storage(): Storage = Storage(preferences())

    class Storage(private val preferences: SharedPreferences) {
        /** 0 when nothing was stored under the key. */
        fun getLong(key: String): Long = preferences.getLong(key, 0L)
    }
}
