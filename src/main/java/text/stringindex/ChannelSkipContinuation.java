/*
 * Resume state for ChannelHelper.skip, keeping the source across suspension. On resume it stores
 * the result, sets label's sign bit and re-enters skip.
 */
package text.stringindex;

import textbuffer.TextSource;

public final class ChannelSkipContinuation extends qh.c {
    public TextSource source;
    public Object result;
    public int label;

    public ChannelSkipContinuation(oh.c continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ChannelHelper.skip(null, this);
    }
}
