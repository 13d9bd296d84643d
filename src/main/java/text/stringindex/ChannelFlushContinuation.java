/*
 * Resume state for ChannelHelper.flush, keeping the sink across suspension. On resume it stores
 * the result, sets label's sign bit and re-enters flush.
 */
package text.stringindex;

import ll.a_2;

public final class ChannelFlushContinuation extends qh.c {
    public a_2 sink;
    public Object result;
    public int label;

    public ChannelFlushContinuation(oh.c continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ChannelHelper.flush(null, null, this);
    }
}
