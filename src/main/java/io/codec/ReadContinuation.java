/*
 * Keeps the suspension state of the static RemoteConfig.writeArray. Besides the result and label,
 * it saves two untyped locals, the charset, the output ByteWriteChannel and a JsonSeparators, so
 * the write can continue after suspending.
 */
package io.codec;

import io.ktor.utils.io.ByteWriteChannel;

import java.nio.charset.Charset;

import internal.ContinuationImpl;

public final class ReadContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Charset L$2;
    public ByteWriteChannel L$3;
    public JsonSeparators L$4;
    public Object result;
    public int label;
    public final RemoteConfig this$0;

    public ReadContinuation(RemoteConfig decoder, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = decoder;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // writeArray is static, so the owning RemoteConfig is passed explicitly, and the null
        // arguments leave the saved fields as the source of its inputs.
        return RemoteConfig.writeArray(this.this$0, null, null, null, null, this);
    }
}
