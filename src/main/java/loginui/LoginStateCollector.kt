package loginui

import com.prirador.live.ui.login.ui.LoginFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Shows the login view model's state on the form: a failed request stops the loading icon and
 * shows its message at the email field; a successful one closes the screen.
 */
class LoginStateCollector(private val fragment: LoginFragment, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.uiState.collect { state ->
            val binding = fragment.binding ?: return@collect
            binding.emailLayout.error = if (state.hasError) state.errorMessage else null
            if (state.hasError || state.isLoggedIn) {
                fragment.animator?.cancel()
                fragment.clearLoadingIcon()
            }
            if (state.isLoggedIn) fragment.requireActivity().finish()
        }
    }
}
