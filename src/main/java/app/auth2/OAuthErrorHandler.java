/*
 * Handles an OAuth2Error as a suspend lambda bound to an AuthViewModel. invoke builds a fresh
 * instance through create, which stores the error, and runs that instance at once with Unit.
 * invokeSuspend sorts the error into either no authorization error or a default one. It writes
 * that value into the view model's uiState and leaves the other state fields as they were. It then
 * calls refreshErrorHandled on the authorization repository.
 */
package app.auth2;

import com.prirador.shared.domain.model.auth.AuthorizationError;
import com.prirador.shared.domain.model.auth.OAuth2Error;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

import util.Unreachable;

public final class OAuthErrorHandler extends SuspendLambda implements Function2 {

    public final AuthViewModel viewModel;
    public Object error;

    public OAuthErrorHandler(AuthViewModel authViewModel, Continuation continuation) {
        super(2, continuation);
        viewModel = authViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A new instance per call keeps each error in its own object. Unit is returned whatever
        // invokeSuspend yields.
        OAuthErrorHandler handler = (OAuthErrorHandler) create((OAuth2Error) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        OAuthErrorHandler suspendLambda = new OAuthErrorHandler(viewModel, continuation);
        suspendLambda.error = obj;
        return suspendLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        OAuth2Error error = (OAuth2Error) this.error;
        // Rethrows if resumed with a failed Result. invoke always passes Unit, which goes through.
        ResultKt.throwOnFailure(obj);
        // These errors leave the authorization error of the state empty.
        AuthorizationError.Default authError = null;
        if (error == null || error.equals(OAuth2Error.AlreadyRunning.INSTANCE) || error.equals(OAuth2Error.Canceled.INSTANCE) || error.equals(OAuth2Error.NoAuthState.INSTANCE) || error.equals(OAuth2Error.LoginRequired.INSTANCE))
            authError = null;
        else if (error.equals(OAuth2Error.Network.INSTANCE) || error.equals(OAuth2Error.NoResultActivityFound.INSTANCE) || error instanceof OAuth2Error.AuthResultError || error.equals(OAuth2Error.CreateTokenExchangeRequestError.INSTANCE) || error instanceof OAuth2Error.TokenError || error instanceof OAuth2Error.TokenRefreshError || error.equals(OAuth2Error.Unknown.INSTANCE))
            authError = new AuthorizationError.Default(null);
        else {
            // An OAuth2Error that is in neither list reaches here. The null below is returned only
            // if fail returns.
            Unreachable.fail();
            return null;
        }
        MutableStateFlow _uiState = viewModel.uiState;
        // Retries until the state is replaced atomically.
        while (true) {
            AuthorizationState value = (AuthorizationState) _uiState.getValue();
            // The copy keeps isLoggedIn, email and isRunning and swaps only the error. If another
            // writer changed the state after getValue, compareAndSet fails and the loop reads the
            // state again.
            if (_uiState.compareAndSet(value, value.copy(value.isLoggedIn(), value.getEmail(), value.isRunning(), authError)))
                break;
        }
        viewModel.authorizationRepository.refreshErrorHandled();
        return Unit.INSTANCE;
    }
}
