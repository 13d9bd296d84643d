/*
 * Receives Resource values. A Success marks the view model's uiState as logged in and not running,
 * with no error. An Error hands off to onLoginFailed with true and a message, and any other
 * subtype goes to Unreachable.fail. Only the Error branch can suspend, and its suspended marker is
 * passed up unchanged.
 */
package app.auth2;

import android.content.Context;

import com.prirador.shared.domain.model.Resource;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import util.Unreachable;

public final class UserPropertiesCollector implements FlowCollector {

    public final AuthViewModel viewModel;
    public final Context context;

    public UserPropertiesCollector(AuthViewModel authViewModel, Context context) {
        viewModel = authViewModel;
        this.context = context;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Resource resource = (Resource) obj;
        if (resource instanceof Resource.Success) {
            MutableStateFlow _uiState = viewModel.uiState;
            // Retries until the state is replaced atomically.
            while (true) {
                AuthorizationState value = (AuthorizationState) _uiState.getValue();
                // The copy sets isLoggedIn to true, keeps the email, and clears isRunning and the
                // error. A failed compareAndSet means another writer got in first, so the state is
                // read again.
                if (_uiState.compareAndSet(value, value.copy(true, value.getEmail(), false, null)))
                    break;
            }
        } else if (resource instanceof Resource.Error) {
            Object error = ((Resource.Error) resource).getError();
            // Concatenation puts the error's text after the prefix; a null error gives "Failed to
            // fetch user properties: null".
            Object logoutUser = viewModel.onLoginFailed(context, true, "Failed to fetch user properties: " + error, continuation);
            if (logoutUser == CoroutineSingletons.COROUTINE_SUSPENDED) return logoutUser;
        } else {
            Unreachable.fail();
            return null;
        }
        return Unit.INSTANCE;
    }
}
