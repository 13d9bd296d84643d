/*
 * Receives each AuthorizationState emitted to it and copies only its running flag into the view
 * model's loginInProgress, leaving the other settings fields untouched. SettingsViewModel collects
 * its authorization flow with this collector from init.
 */
package settings

import auth.AuthorizationState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class StateCollector(
    private val viewModel: SettingsViewModel
) : FlowCollector<AuthorizationState> {

    override suspend fun emit(value: AuthorizationState) {
        updateFromAuthState(value)
    }

    /**
     * Update the [SettingsState] to match [AuthorizationState].
     */
    suspend fun updateFromAuthState(authState: AuthorizationState) {
        viewModel.mutableState.update {
            it.copy(loginInProgress = authState.isRunning)
        }
    }
}
