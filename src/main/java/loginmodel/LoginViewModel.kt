package loginmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** State of the legacy login form: what was typed, and the outcome of the last login request. */
class LoginViewModel : ViewModel() {

    data class UiState(
        val hasError: Boolean = false,
        val errorMessage: String? = null,
        val isLoggedIn: Boolean = false,
    )

    var email = ""

    var password = ""

    val uiState = MutableStateFlow(UiState())

    /** A failed login request shows its message as the form's error. */
    val loginExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        uiState.update { it.copy(hasError = true, errorMessage = throwable.message) }
    }
}
