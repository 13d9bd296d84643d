package p.haeg.adnetwork

import android.content.SharedPreferences
import p.haeg.adapter.SdkServices

/**
 * The SDK's local store (its preferences): the downloaded configs, their last-update times and the flags saying a
 * stored copy exists.
 */
object ConfigResolver {

    @JvmStatic
    fun storage(): Store = Store(SdkServices.preferences())

    @JvmStatic
    fun prefs(): Store = storage()

    @JvmStatic
    fun getInstance(): Store = storage()

    class Store(private val preferences: SharedPreferences) {
        fun getString(key: String, defaultValue: String): String = preferences.getString(key, null) ?: defaultValue

        fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

        fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

        fun get(key: String, defaultValue: String?): String? = preferences.getString(key, defaultValue)

        fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

        fun put(key: String, value: Any) {
            val editor = preferences.edit()
            when (value) {
                is Double -> editor.putFloat(key, value.toFloat())
                is Long -> editor.putLong(key, value)
                is Int -> editor.putInt(key, value)
                is Boolean -> editor.putBoolean(key, value)
                else -> editor.putString(key, value.toString())
            }
            editor.apply()
        }

        fun remove(key: String) = preferences.edit().remove(key).apply()

        /** Stores a downloaded config under its file name, sets its exists flag and its last-update time (now). */
        fun saveValue(fileName: String, data: String, existenceKey: String, lastCachingTimeKey: String) {
            preferences.edit()
                .putString(fileName, data)
                .putBoolean(existenceKey, true)
                .putLong(lastCachingTimeKey, System.currentTimeMillis())
                .apply()
        }
    }
}
