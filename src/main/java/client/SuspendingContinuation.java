/*
 * Holds resumption state for a suspending run of the installer. On resume it stores the result,
 * sets the sign bit of label, and re-enters run with itself and a null first argument.
 */
package client;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final SuspendingInstaller installer;

    public SuspendingContinuation(SuspendingInstaller suspendingInstaller, ContinuationImpl continuationImpl) {
        this.installer = suspendingInstaller;
        super(continuationImpl);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.installer.run(null, this);
    }
}
