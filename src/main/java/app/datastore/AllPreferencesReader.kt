/*
 * Snapshots all keys and values in the store, or returns an empty map if the data flow emits
 * nothing.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.firstOrNull

class AllPreferencesReader(private val store: PreferencesStore) {
    suspend internal fun read(): Map<Preferences.Key<*>, Any> =
        store.dataStore.data.firstOrNull()?.asMap() ?: emptyMap()
}
