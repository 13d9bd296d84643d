package loginmodel

import android.content.Context
import com.prirador.live.R
import com.prirador.live.util.controller.SharedPreferencesController
import com.prirador.shared.domain.controller.OAuthController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.koin.core.context.GlobalContext
import java.io.IOException
import kotlin.coroutines.Continuation

/**
 * Sends the typed email and password to the sign-in service's token endpoint (password grant). A
 * refusal fails with the login error text; a token signs the user in.
 */
class LoginRequest(
    private val viewModel: LoginViewModel,
    private val context: Context,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val request = Request.Builder()
            .url(GlobalContext.get().get<OAuthController>().serviceConfigData.tokenUrl)
            .post(FormBody.Builder()
                .add("grant_type", "password")
                .add("username", viewModel.email)
                .add("password", viewModel.password)
                .build())
            .build()
        val accessToken = withContext(Dispatchers.IO) {
            OkHttpClient().newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException(context.getString(R.string.login_fail_title))
                JSONObject(response.body!!.string()).optString("access_token")
            }
        }
        SharedPreferencesController.setAccessToken(context, accessToken)
        SharedPreferencesController.setUserName(context, viewModel.email)
        SharedPreferencesController.setLastKnownUser(context, viewModel.email)
        viewModel.uiState.update { it.copy(isLoggedIn = true) }
    }
}
