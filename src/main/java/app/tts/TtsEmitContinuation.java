/*
 * Keeps a suspended MultiEmitCollector.emit call, with result holding the value it resumes with
 * and label holding the step it has reached.
 */
package app.tts;

import app.paywall.MultiEmitCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TtsEmitContinuation extends ContinuationImpl {
    public final MultiEmitCollector emitter;
    public int label;
    public Object result;

    public TtsEmitContinuation(MultiEmitCollector multiEmitCollector, Continuation continuation) {
        super(continuation);
        this.emitter = multiEmitCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the high bit of label while keeping the lower bits, then calls emit again with a
        // null value and this object.
        this.label |= Integer.MIN_VALUE;
        return this.emitter.emit(null, this);
    }
}
