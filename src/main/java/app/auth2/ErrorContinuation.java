package app.auth2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume state of onLoginFailed. The viewModel and message fields keep its arguments while it is
 * suspended.
 */
public final class ErrorContinuation extends ContinuationImpl {

    public Object result;
    public AuthViewModel viewModel;
    public String message;
    public int label;

    public ErrorContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume. The logout is done by then, so onLoginFailed goes on with
        // false and the saved message.
        label = label | Integer.MIN_VALUE;
        return viewModel.onLoginFailed(null, false, message, this);
    }
}
