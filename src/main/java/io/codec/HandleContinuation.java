/*
 * Keeps the resumed result and label for RemoteConfig.handle. invokeSuspend calls handle again
 * with null arguments and this continuation, so resumption depends on the saved state.
 */
package io.codec;

import internal.ContinuationImpl;

public final class HandleContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RemoteConfig this$0;

    public HandleContinuation(RemoteConfig decoder, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = decoder;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handle(null, null, null, this);
    }
}
