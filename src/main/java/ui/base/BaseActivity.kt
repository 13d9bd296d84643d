/*
 * Gives every subclass a shared base layout that switches between a loading view and the subclass
 * content, and that hosts a Compose area for info snackbars and an error banner. onCreate inflates
 * the base binding first, so the setContentView overrides can place a subclass view inside
 * binding.content. Login state from the authorization view model drives the loading/content
 * switch, and default authorization errors go to the session view model. The session view model's
 * state is what the Compose area renders. The activity is attached to the session view model in
 * onResume and detached in onPause.
 */
package ui.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.prirador.live.R
import app.state.BaseActivityState
import app.state.BaseActivityViewModel
import auth.AuthorizationViewModel
import com.prirador.live.databinding.ActivityBaseBinding
import ui.common.compose.HbSnackbarContainer
import ui.common.compose.errorMessageAnimatedContent
import com.prirador.live.util.extensions.hide
import com.prirador.live.util.extensions.show
import util.launchOnLifecycle
import com.prirador.shared.domain.model.auth.AuthorizationError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Set in onCreate. The setContentView overrides read it, so calling them before super.onCreate
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityBaseBinding

    private val sessionViewModel: BaseActivityViewModel by viewModel()
    /**
     * Resolved with Koin's inject rather than as a view model, so this activity's ViewModelStore
     * does not own it.
     */
    internal val loginViewModel : AuthorizationViewModel by inject()

    /**
     * Both launchers are registered in onCreate, before the activity starts, as the Activity
     * Result API requires.
     */
    lateinit var loginLauncher: ActivityResultLauncher<Intent>
    lateinit var logoutLauncher: ActivityResultLauncher<Intent>

    @Composable
    private fun BaseContent() {
        // Collects state only while the lifecycle is at least STARTED.
        val uiState = sessionViewModel.state.collectAsStateWithLifecycle()
        val snackbarHostState = remember { SnackbarHostState() }

        // Keyed on the info message, so each new message restarts the effect. showSnackbar
        // suspends until the snackbar is dismissed, and then the message is cleared to null. That
        // change restarts the effect, which finds nothing to show.
        LaunchedEffect(uiState.value.shouldShowToastInfoMessage) {
            uiState.value.shouldShowToastInfoMessage?.let {
                snackbarHostState.showSnackbar(it, getString(R.string.close))
                sessionViewModel.showInfoToast(null)
            }
        }
        HbSnackbarContainer(modifier = Modifier.fillMaxSize(), snackbarHostState = snackbarHostState) {
            MessageBox(uiState, this)
        }
    }

    @Composable
    private fun MessageBox(uiState: State<BaseActivityState>, boxScope: BoxScope) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // A null error hides the banner. Closing it sets the error back to null.
            uiState.value.shouldShowToastErrorMessage.let { errorMessage ->
                errorMessageAnimatedContent(
                    message = errorMessage,
                    visible = errorMessage != null,
                    onClose = ::clearErrorMessage
                )
            }
        }
    }

    private fun clearErrorMessage() =
        sessionViewModel.showErrorToast(null)

    fun showContent() {
        binding.loading.hide()
        binding.content.show()
    }

    fun showLoading() {
        binding.content.hide()
        binding.loading.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBaseBinding.inflate(layoutInflater)
        // The loading and error areas are Compose views embedded in the XML binding.
        binding.loading.setContent { BaseActivityComposables.renderContent() }
        binding.errorContainer.setContent(
            content = { BaseContent() }
        )

        loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onLoginResult)
        logoutLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onLogoutResult)
        launchOnLifecycle {
            launch {
                // A running login shows the loading view, and an idle one shows the content. A
                // Default error becomes an error toast, using the default string when its message
                // is null. onRefreshErrorHandled is then called so the same error is not shown
                // again. Other error types are not shown here.
                loginViewModel.uiStateFlow.collect { state ->
                    withContext(Dispatchers.Main) {
                        when (state.isRunning) {
                            true -> showLoading()
                            false -> showContent()
                        }
                        val refreshError = state.error
                        if (refreshError is AuthorizationError.Default) {
                            sessionViewModel.showErrorToast(refreshError.message ?: getString(R.string.error_toast_default))
                            loginViewModel.onRefreshErrorHandled()
                        }
                    }
                }
            }
        }
    }

    private fun onLoginResult(result: ActivityResult) = handleLoginResult(result)
    /**
     * Only the login result handler receives the activity along with the result.
     */
    private fun handleLoginResult(result: ActivityResult) = loginViewModel.handleLoginResult(this@BaseActivity, result)

    private fun onLogoutResult(result: ActivityResult) = handleLogoutResult(result)
    private fun handleLogoutResult(result: ActivityResult) = loginViewModel.handleLogoutResult(result)

    override fun onPause() {
        super.onPause()
        // Paired with attachActivity in onResume, so the activity is attached only while it is
        // resumed.
        sessionViewModel.detachActivity(this)
    }

    override fun onResume() {
        super.onResume()
        sessionViewModel.attachActivity(this)
    }

    // Places the given view inside the base layout's content container.
    override fun setContentView(view: View?) {
        // Excluding binding.root lets the layout-id overload send the root back through here
        // without adding the root to its own content.
        if (view != null && view != binding.root) {
            binding.content.removeAllViews()
            binding.content.addView(view)
            super.setContentView(binding.root)
        } else super.setContentView(view)
    }

    override fun setContentView(layoutResID: Int) {
        // The layout is inflated once, into binding.content, so a fragment it declares is shown there.
        val content = layoutInflater.inflate(layoutResID, null)
        binding.content.removeAllViews()
        binding.content.addView(content)
        // The root is passed to the View overload, where it matches the guard and reaches super
        // unchanged.
        this@BaseActivity.setContentView(binding.root)
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        if (view != null && view != binding.root) {
            binding.content.removeAllViews()
            binding.content.addView(view)
            // params apply to binding.root, not to view, which is added to content without them.
            super.setContentView(binding.root, params)
        } else super.setContentView(view, params)
    }
}
