/*
 * Persists settings in a private Android SharedPreferences file. Primitives are stored directly,
 * and lists or objects are stored as Gson JSON strings. Readers fall back to the caller's default,
 * or to an empty list, when a key is missing or its JSON fails to parse. Writes go through the KTX
 * edit block, which applies asynchronously, except commitStringSync, which commits before
 * returning. deleteDeprecatedKeys is a cleanup pass that removes obsolete keys and prunes
 * announcement entries from the onboarding step set.
 */
package app.repository

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.prirador.shared.data.local.PreferencesStorage

class SharedPreferencesStorage constructor(context: Context, private val gson: Gson) :
    PreferencesStorage {

    private val sharedPrefs =
        context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)

    private val deprecatedKeys = listOf(
        "userMeteredArticles",
        "swipingHintShown",
        "lastKnownUser",
        "accesstoken",
        "refreshToken",
        "receivedOneSignalLaunchUrls",
    )

    private val announcementKeys = listOf("ANNOUNCEMENT_H_PLUS", "ANNOUNCEMENT")

    @SuppressLint("ApplySharedPref")
    override fun commitStringSync(key: String, value: String?) {
        // With commit = true the calling thread blocks until the write reaches disk, which is why
        // the ApplySharedPref lint check is suppressed above.
        sharedPrefs.edit(commit = true) {
            putString(key, value)
        }
    }

    override fun deleteDeprecatedKeys() {
        deprecatedKeys.forEach(::remove)

        // The returned set is copied because sets handed out by SharedPreferences must not be
        // modified in place. A missing key becomes an empty mutable set.
        val onboardingSteps = getStringSet(
            "onboardingStepsShown",
            defaultValue = emptySet()
        )?.toMutableSet() ?: LinkedHashSet()
        onboardingSteps.removeAll(announcementKeys)
        // The set is written back even when nothing was removed, so a previously absent key ends
        // up stored as an empty set.
        saveStringSet("onboardingStepsShown", onboardingSteps)
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        sharedPrefs.getBoolean(key, defaultValue)

    override fun getInt(key: String, defaultValue: Int): Int =
        sharedPrefs.getInt(key, defaultValue)

    override fun <T> getListJson(key: String, itemType: Class<T>): List<T> =
        getString(key, defaultValue = null)?.let { jsonString ->
            try {
                // Parameterizing List with itemType lets Gson build elements of that class instead
                // of generic maps.
                val listTypeAdapter = TypeToken
                    .getParameterized(List::class.java, itemType)
                    .type
                    .let { TypeToken.get(it) }
                gson.fromJson(jsonString, listTypeAdapter) as List<T>?
            } catch (e: Exception) {
                // A parse failure is swallowed here and, like a missing key or a stored JSON null,
                // turns into an empty list through orEmpty.
                null
            }
        }.orEmpty()

    override fun getLong(key: String, defaultValue: Long): Long =
        sharedPrefs.getLong(key, defaultValue)

    override fun <T> getObjectJson(key: String, type: Class<T>, defaultValue: T?): T? {
        // A missing key returns defaultValue without invoking Gson.
        val jsonString = getString(key, defaultValue = null) ?: return defaultValue
        return try {
            gson.fromJson(jsonString, TypeToken.get(type))
        } catch (e: Exception) {
            // Malformed JSON yields defaultValue, but a stored JSON null parses to null rather
            // than the default.
            defaultValue
        }
    }

    override fun getString(key: String, defaultValue: String?): String? =
        sharedPrefs.getString(key, defaultValue)

    override fun getStringSet(key: String, defaultValue: Set<String>?): MutableSet<String>? =
        sharedPrefs.getStringSet(key, defaultValue)

    override fun remove(key: String) = sharedPrefs.edit {
        remove(key)
    }

    override fun saveBoolean(key: String, value: Boolean) = sharedPrefs.edit {
        putBoolean(key, value)
    }

    override fun saveInt(key: String, value: Int) = sharedPrefs.edit {
        putInt(key, value)
    }

    override fun <T> saveListJson(key: String, value: List<T>?, itemType: Class<T>) {
        // A null list is passed on as a null string, and putString with null removes the key.
        saveString(key, value?.let(gson::toJson))
    }

    override fun saveLong(key: String, value: Long) = sharedPrefs.edit {
        putLong(key, value)
    }

    override fun <T> saveObjectJson(key: String, value: T?, type: Class<T>) {
        saveString(key, value?.let(gson::toJson))
    }

    override fun saveString(key: String, value: String?) = sharedPrefs.edit {
        putString(key, value)
    }

    /**
     * Passing null removes the key rather than storing an empty set.
     */
    override fun saveStringSet(key: String, value: Set<String>?) = sharedPrefs.edit {
        putStringSet(key, value)
    }

}
