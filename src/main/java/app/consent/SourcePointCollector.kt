/*
 * Handles each Resource from the sourcePoint properties fetch: a success is stored in preferences
 * as Gson JSON, an error is logged and resets the privacy settings state, and any other variant is
 * ignored.
 */
package app.consent

import android.app.Activity
import com.google.gson.Gson
import com.prirador.shared.domain.model.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import timber.log.Timber

class SourcePointCollector(private val vm: ConsentViewModel, private val activity: Activity) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        when(value) {
            is Resource.Success -> {
                vm.preferences.setSourcePointPropertiesJson(
                    Gson().toJson(value.value))

                withContext(Dispatchers.Main) {
                }
            }
            is Resource.Error -> {
                Timber.e("Failed to fetch sourcePoint Properties")

                // Builds the new state from a copy of the current one; the cast expects the state
                // to hold a PrivacySettingsState.
                vm.state.update { PrivacySettingsState.`copy$default`(it as PrivacySettingsState, false, false, null, 13) }
            }
            else -> {}
        }
    }
}
