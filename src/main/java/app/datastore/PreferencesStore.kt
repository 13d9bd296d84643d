package app.datastore

import android.content.Context
import android.os.Process
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Wraps a single [DataStore]-Preferences file and gives access to read/write data from/to it.
 *
 * @param context [Context]
 * @param fileName the name of the datastore preference file
 */
class PreferencesStore(context: Context, private val fileName: String) {
    private val transactionHolder: ThreadLocal<CoroutineContext> = ThreadLocal()

    /**
     * Before the first read, keys from the SharedPreferences file with the same fileName are
     * migrated into this store.
     */
    private val Context.dataStore: DataStore<Preferences>
        by preferencesDataStore(
            fileName,
            corruptionHandler = ReplaceFileCorruptionHandler { exception ->
                // Mask exceptions to log and return empty Preferences.
                Log.w(
                    PreferencesStore::class.simpleName,
                    "CorruptionException in $fileName DataStore running in process ${Process.myPid()}",
                    exception,
                )
                // A corrupted file is replaced by empty preferences, so every stored value is lost
                // but reads do not throw.
                emptyPreferences()
            },
            produceMigrations = {
                listOf(SharedPreferencesMigration(it, fileName))
            },
        )

    /**
     * Resolved once at construction, so every reader and writer built on this store shares one
     * DataStore.
     */
    val dataStore: DataStore<Preferences> = context.dataStore

    /**
     * Blocks the current thread while [block] edits the preference store.
     */
    fun runBlocking(block: (MutablePreferences) -> Unit) {
        // Returns only after the edit is written; an exception from block is rethrown here and
        // nothing is saved.
        kotlinx.coroutines.runBlocking(EmptyCoroutineContext) {
            dataStore.edit { block(it) }
        }
    }
}
