/*
 * Runs a SetPreferenceValue transform for one Long key inside a DataStore edit and returns the
 * Preferences as they stand after the edit.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

class PreferenceWriter(
    private val store: PreferencesStore,
    private val key: Preferences.Key<Long>,
    private val value: Long?,
) {

    suspend fun write(): Preferences = store.dataStore.edit(
        transform = SetPreferenceValue(key, value, null),
    )
}
