/*
 * Adds reified inline shortcuts over PreferencesStorage that fill in the Class argument from the
 * type parameter, e.g. getListJson<Foo>(key) passes Foo::class.java.
 */
@file:JvmName("PreferencesStorageKt")

package com.prirador.shared.data.local

inline fun <reified T : Any> PreferencesStorage.getListJson(key: String): List<T> {
    return getListJson(key, T::class.java)
}

inline fun <reified T : Any> PreferencesStorage.getObjectJson(key: String, defaultValue: T? = null): T? {
    return getObjectJson(key, T::class.java, defaultValue)
}

/**
 * Accepts only a non-null list; storing null needs the three-argument interface method.
 */
inline fun <reified T : Any> PreferencesStorage.saveListJson(key: String, value: List<T>) {
    saveListJson(key, value, T::class.java)
}

inline fun <reified T : Any> PreferencesStorage.saveObjectJson(key: String, value: T) {
    saveObjectJson(key, value, T::class.java)
}
