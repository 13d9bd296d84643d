/*
 * Resume state for ChannelCopyHelper.copy, keeping the channel, text, state and index across
 * suspension. On resume it stores the result, sets label's sign bit and re-enters copy with null
 * arguments and this object.
 */
package text.stringindex;

import com.google.android.gms.internal.ads.d3_2;

import io.ktor.utils.io.t;

import textbuffer.TextSource;

public final class ChannelCopyContinuation extends qh.c {
    public t channel;
    public TextSource text;
    public d3_2 state;
    public StringHashIndex index;
    public Object result;
    public int label;

    public ChannelCopyContinuation(oh.c continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ChannelCopyHelper.copy(null, null, null, this);
    }
}
