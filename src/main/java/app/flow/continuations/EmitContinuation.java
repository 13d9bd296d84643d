/*
 * Suspension frame for CappingManager.checkCap, holding the manager and the start and offset
 * values across a suspension. On resume, invokeSuspend stores the result, sets the sign bit of
 * resultState and calls checkCap again with this frame.
 */
package app.flow.continuations;

import app.capping3.CappingManager;

import continuation.StatefulContinuation;

public final class EmitContinuation extends StatefulContinuation {
    public CappingManager savedManager;
    public long savedStart;
    public long savedOffset;
    public Object result;
    public int resultState;
    public final CappingManager owner;

    public EmitContinuation(CappingManager owner, StatefulContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultState |= Integer.MIN_VALUE;
        return CappingManager.checkCap(this.owner, this);
    }
}
