/*
 * Reads one key's current value, returning -1L when the key is absent or the flow emits nothing.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.firstOrNull

class KeyValueReader(
    private val store: PreferencesStore,
    private val key: Preferences.Key<*>,
) {

    suspend fun read(): Any = store.dataStore.data.firstOrNull()?.get(key) ?: -1L
}
