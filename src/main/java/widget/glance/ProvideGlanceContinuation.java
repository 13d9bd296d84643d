/*
 * Resume state for GlanceProvider.provideGlance. On resume it stores the result, sets label's sign
 * bit, re-enters provideGlance with null arguments and this object, and reports
 * COROUTINE_SUSPENDED whatever that call returns.
 */
package widget.glance;

public final class ProvideGlanceContinuation extends qh.c {
    public int label;
    public final GlanceProvider owner;
    public Object result;

    public ProvideGlanceContinuation(GlanceProvider glanceProvider, oh.c continuation) {
        super(continuation);
        this.owner = glanceProvider;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        this.owner.provideGlance(null, null, this);
        return ph.a_2.COROUTINE_SUSPENDED;
    }
}
