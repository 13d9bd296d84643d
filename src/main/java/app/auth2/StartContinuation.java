/*
 * Keeps the resume state of AuthViewModel.onAuthenticated. invokeSuspend records the result, sets
 * the sign bit of label, and calls the static onAuthenticated with the stored viewModel, a null
 * context and this object.
 */
package app.auth2;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StartContinuation extends ContinuationImpl {

    public Object result;
    public final AuthViewModel viewModel;
    public Context context;
    public int label;

    public StartContinuation(AuthViewModel authViewModel, Continuation continuation) {
        super(continuation);
        viewModel = authViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label = label | Integer.MIN_VALUE;
        return AuthViewModel.onAuthenticated(viewModel, null, this);
    }
}
