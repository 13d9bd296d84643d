/*
 * Suspension frame for ContentCacheRepository.fetchWithFilter that holds a MultiRoleHolder and a
 * boolean across suspension. Each resume stores the result, sets the sign bit of label and
 * re-enters fetchWithFilter with itself.
 */
package app.capping;

import loading.MultiRoleHolder;

import qh.ContinuationImpl;

public final class SetBooleanContinuation extends ContinuationImpl {
    public MultiRoleHolder holder;
    public /* synthetic */ Object result;
    public boolean value;
    public int label;
    public final /* synthetic */ ContentCacheRepository repository;

    public SetBooleanContinuation(ContentCacheRepository contentCacheRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = contentCacheRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchWithFilter(false, null, this);
    }
}
