/*
 * Holds the suspended state of SwitchingCollector.emit: on resume it stores the result, sets the
 * sign bit of label and calls emit again with itself and a null value.
 */
package app.bookmarks;

public final class EmitContinuation extends qh.c {
    public Object result;
    public int label;
    public final SwitchingCollector collector;

    public EmitContinuation(SwitchingCollector switchingCollector, oh.c continuation) {
        super(continuation);
        this.collector = switchingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
