/*
 * Holds the resume state (result and label) for a suspended PrivacyFlowCollector.emit call; on
 * resume it sets label's sign bit and re-enters emit with itself.
 */
package app.privacy;

public final class RefreshContinuation extends qh.c {
    public Object result;
    public int label;
    public final PrivacyFlowCollector owner;

    public RefreshContinuation(PrivacyFlowCollector owner, oh.c completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
