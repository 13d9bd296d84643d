/*
 * Holds the suspended state of a SwitchingCollector.emit call, namely the result it resumes with
 * and its label, and re-enters emit when the coroutine resumes.
 */
package app.main;

import app.bookmarks.SwitchingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectorContinuationA extends ContinuationImpl {
    public Object result;
    public int label;
    public final SwitchingCollector collector;

    public CollectorContinuationA(SwitchingCollector switchingCollector, Continuation continuation) {
        super(continuation);
        this.collector = switchingCollector;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells emit that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // The result is stored before emit is re-entered; the value argument is null on this path.
        return this.collector.emit(null, this);
    }
}
