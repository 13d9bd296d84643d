/*
 * Runs an OAuth login or registration as a suspend function of a coroutine scope. It takes the
 * first resource from startOAuth and clears the loading flag. With an access token, it fetches
 * user info through a mode-2 UserPropertyCollector and then UserInfoCollector. Otherwise it
 * reports failure. Cancellation and already-running errors only reset uiState. Other errors call
 * onLoginFailed with no message, and its second argument is true only for auth-state and
 * token-exchange errors.
 */
package app.auth2

import android.content.Context
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.auth.AuthStateData
import com.prirador.shared.domain.model.auth.OAuth2Error
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class OAuthLoginCoroutine(
    private val viewModel: AuthViewModel,
    private val isRegistration: Boolean,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val authRepo = this.viewModel.authorizationRepository
        // first { true } suspends for the first emitted resource and ignores the rest; an empty
        // flow makes it throw NoSuchElementException.
        val resource = authRepo.startOAuth(isRegistration = this.isRegistration).first { true }
        // This is cleared once the first result arrives and before any branch, so success and
        // error paths both leave loading off.
        this.viewModel.configRepository.setLoading(false)
        when (resource) {
            is Resource.Success -> {
                val authState = resource.value as AuthStateData?
                if (authState != null) {
                    val accessToken = authState.accessToken
                    if (accessToken != null) {
                        // Mode 2 selects UserPropertyCollector's else branch, which puts the email
                        // into uiState and stores the account id and user name before
                        // UserInfoCollector sees the resource.
                        authRepo.getUserInfo(accessToken, "hbone").collect(
                            UserPropertyCollector(
                                UserInfoCollector(this.viewModel, this.context),
                                this.viewModel,
                                2
                            )
                        )

                        // Returning here skips the failure reporting below, which runs when the
                        // success value is null or carries no token.
                        return
                    }
                }
                r5.c.a().b(Throwable("Access token is null"))

                this.viewModel.onLoginFailed(this.context, true, "Access token is null")

            }
            is Resource.Error -> {
                val error = resource.error as OAuth2Error
                when (error) {
                    OAuth2Error.AlreadyRunning,
                    OAuth2Error.Canceled -> {
                        // These two errors are not treated as failures: isRunning and error are
                        // cleared without calling onLoginFailed.
                        this.viewModel.uiState.update { state ->
                            state.copy(
                                isRunning = false,
                                error = null
                            )
                        }
                    }
                    OAuth2Error.Network,
                    is OAuth2Error.AuthResultError,
                    OAuth2Error.Unknown,
                    is OAuth2Error.TokenRefreshError,
                    OAuth2Error.LoginRequired,
                    OAuth2Error.NoResultActivityFound -> {
                        // These errors pass false as the second onLoginFailed argument.
                        this.viewModel.onLoginFailed(this.context, false, null)
                    }
                    OAuth2Error.NoAuthState,
                    OAuth2Error.CreateTokenExchangeRequestError,
                    is OAuth2Error.TokenError -> {
                        // These errors pass true.
                        this.viewModel.onLoginFailed(this.context, true, null)
                    }
                }
            }
        }
    }

}
