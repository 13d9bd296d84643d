/*
 * Declares a key-value store for strings, booleans, ints, longs and string sets, each read back
 * with a caller-chosen default. The Json methods take a Class token so lists and objects can be
 * rebuilt as typed values.
 */
package com.prirador.shared.data.local

interface PreferencesStorage {
    fun saveString(key: String, value: String?)
    fun getString(key: String, defaultValue: String? = null): String?

    fun saveBoolean(key: String, value: Boolean)
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean

    fun remove(key: String)

    fun saveInt(key: String, value: Int)
    fun getInt(key: String, defaultValue: Int = 0): Int

    fun saveStringSet(key: String, value: Set<String>?)
    fun getStringSet(key: String, defaultValue: Set<String>? = null): Set<String>?

    fun <T> saveListJson(key: String, value: List<T>?, itemType: Class<T>)
    /**
     * Unlike the other getters it takes no default and returns a non-null type, so callers always
     * receive a List rather than null.
     */
    fun <T> getListJson(key: String, itemType: Class<T>): List<T>

    fun <T> saveObjectJson(key: String, value: T?, type: Class<T>)
    fun <T> getObjectJson(key: String, type: Class<T>, defaultValue: T? = null): T?

    fun saveLong(key: String, value: Long)
    fun getLong(key: String, defaultValue: Long = 0L): Long

    fun deleteDeprecatedKeys()

    // Writes the value synchronously instead of applying it in the background
    fun commitStringSync(key: String, value: String?)
}
