/*
 * Suspension frame for ContentCacheRepository.fetchRessortData that keeps an EPaperItemsListener
 * across suspension. Each resume saves the result, sets the sign bit of label and re-enters
 * fetchRessortData with this frame.
 */
package app.capping;

import qh.ContinuationImpl;

public final class GetValueContinuation extends ContinuationImpl {
    public EPaperItemsListener listener;
    public /* synthetic */ Object result;
    public int label;
    public final /* synthetic */ ContentCacheRepository repository;

    public GetValueContinuation(ContentCacheRepository contentCacheRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = contentCacheRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchRessortData(null, this);
    }
}
