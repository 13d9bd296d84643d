/*
 * Resume state for ChannelHelper.read, keeping the target, input, channel and count across
 * suspension. On resume it stores the result, sets label's sign bit and re-enters read with
 * placeholder arguments.
 */
package text.stringindex;

import io.ktor.utils.io.m;
import io.ktor.utils.io.n0_2;

public final class ChannelReadContinuation extends qh.c {
    public Object target;
    public n0_2 input;
    public m channel;
    public long count;
    public Object result;
    public int label;

    public ChannelReadContinuation(oh.c continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ChannelHelper.read(null, null, null, null, 0L, this);
    }
}
