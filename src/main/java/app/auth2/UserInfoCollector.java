/*
 * Receives Resource values and branches on their type. On Success it collects the repository's
 * isUserAuthorized flow into a SalesforceRegistrationCollector that wraps an AuthorizedCollector,
 * both bound to the same view model and context. On Error it calls onLoginFailed with true and a
 * message holding the error. Any other subtype goes to Unreachable.fail. The caller's continuation
 * is handed straight to the nested call, so a suspension there resumes the caller rather than this
 * method.
 */
package app.auth2;

import android.content.Context;

import com.prirador.shared.domain.model.Resource;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import util.Unreachable;

public final class UserInfoCollector implements FlowCollector {

    public final AuthViewModel viewModel;
    public final Context context;

    public UserInfoCollector(AuthViewModel authViewModel, Context context) {
        viewModel = authViewModel;
        this.context = context;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Resource resource = (Resource) obj;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        AuthViewModel authViewModel = viewModel;
        Context context = this.context;

        if (resource instanceof Resource.Success) {
            Flow isUserAuthorized = authViewModel.authorizationRepository.getIsUserAuthorized();
            Object collect = isUserAuthorized.collect(
                    new SalesforceRegistrationCollector(
                            new AuthorizedCollector(authViewModel, context),
                            context,
                            authViewModel,
                            0
                    ),
                    continuation
            );
            // A result that is not the suspended marker becomes Unit. emit therefore returns
            // either the marker, which lets the caller's coroutine suspend, or Unit.
            if (collect != coroutineSingletons) collect = unit;
            if (collect == coroutineSingletons) return collect;
        } else if (resource instanceof Resource.Error) {
            Object error = ((Resource.Error) resource).getError();
            // The error is joined by string concatenation, so a null error yields "Failed to fetch
            // user info: null".
            Object logoutUser = authViewModel.onLoginFailed(
                    context,
                    true,
                    "Failed to fetch user info: " + error,
                    continuation
            );
            if (logoutUser == coroutineSingletons) return logoutUser;
        } else {
            Unreachable.fail();
            return null;
        }
        return unit;
    }
}
