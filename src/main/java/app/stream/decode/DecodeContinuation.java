/*
 * Holds state for a resumable call into pd.h.d. On resumption it records the result, sets label's
 * sign bit and calls pd.h.d again with itself as the only non-null argument.
 */
package app.stream.decode;

import io.ktor.utils.io.t;

public final class DecodeContinuation extends qh.c {
    public t channel;
    public Object result;
    public zd.a_2 decoder;
    public int label;

    public DecodeContinuation(oh.c continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return pd.h.d(null, null, null, null, this);
    }
}
