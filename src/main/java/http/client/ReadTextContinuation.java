/*
 * Continuation for BodyLogging.readText. Unlike the others, it stores the resumed value in
 * result2, leaving result untouched. It then sets the sign bit of state and calls readText again
 * with five nulls and itself, while channel, bytes, offset, remaining, charset and length carry
 * progress.
 */
package http.client;

import java.nio.charset.Charset;
import oh.Continuation;
import qh.ContinuationImpl;

public final class ReadTextContinuation extends ContinuationImpl {
    public io.ktor.utils.io.t channel;
    public int remaining;
    public int offset;
    public Object result;
    public int state;
    public byte[] bytes;
    public Charset charset;
    public Object result2;
    public Long length;

    public ReadTextContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object token) {
        this.result2 = token;
        this.state |= Integer.MIN_VALUE;
        return BodyLogging.readText(null, null, null, null, null, this);
    }
}
