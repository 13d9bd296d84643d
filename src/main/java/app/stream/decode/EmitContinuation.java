/*
 * Carries the suspended state of FlowEmitter.emit. invokeSuspend stores the resumed result, sets
 * label's sign bit and re-enters owner.emit with a null value and itself.
 */
package app.stream.decode;

import flow.i;

public final class EmitContinuation extends qh.c {
    public i collector;
    public Object result;
    public int label;
    public final FlowEmitter owner;

    public EmitContinuation(FlowEmitter owner, oh.c continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;

        return owner.emit(null, this);
    }
}
