/*
 * Suspension frame for CappingManager.checkPaused. Its fields hold the manager, a started flag and
 * the start and offset values across a suspension. On resume, invokeSuspend stores the result,
 * sets the sign bit of resultState and calls checkPaused again with false and this frame.
 */
package app.flow.continuations;

import app.capping3.CappingManager;

import continuation.StatefulContinuation;

public final class AwaitContinuation extends StatefulContinuation {
    public CappingManager savedManager;
    public boolean started;
    public long savedStart;
    public long savedOffset;
    public Object result;
    public int resultState;
    public final CappingManager owner;

    public AwaitContinuation(CappingManager owner, StatefulContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultState |= Integer.MIN_VALUE;
        return CappingManager.checkPaused(this.owner, false, this);
    }
}
