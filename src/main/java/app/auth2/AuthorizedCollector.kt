/*
 * Handles the result of an authorization check. On success it collects the paywall repository's
 * user-property flow through a mode-0 UserPropertyCollector chained to a RemoteConfig stage. On
 * error it reports a login failure through the view model, with a message that embeds the error.
 */
package app.auth2

import android.content.Context
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.auth.IsAuthorizedError
import kotlinx.coroutines.flow.FlowCollector

class AuthorizedCollector(
    private val viewModel: AuthViewModel,
    private val context: Context
) : FlowCollector<Resource<out Any>> {
    override suspend fun emit(value: Resource<out Any>) {
        val collect = value
        when (collect) {
            is Resource.Success -> {
                // Mode 0 makes UserPropertyCollector store user properties before it forwards each
                // resource to the RemoteConfig stage.
                this.viewModel.paywallRepository.getUserProperty().collect(
                    UserPropertyCollector(RemoteConfig(this.viewModel, this.context), this.viewModel, 0)
                )


            }
            is Resource.Error -> {
                val error = collect.error
                // Only Unauthorized passes true as the second onLoginFailed argument; every other
                // error passes false.
                val isUnauthorized = error == IsAuthorizedError.Unauthorized
                this.viewModel.onLoginFailed(
                    this.context,
                    isUnauthorized,
                    "Failed to check if user is authorized: ${collect.error}"
                )

            }
        }
    }
}
