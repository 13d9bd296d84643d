/*
 * Suspension frame for ContentCacheRepository.handlePushFetch that keeps a messaging object across
 * suspension. Resuming stores the result, sets the sign bit of label to mark re-entry and calls
 * handlePushFetch with itself.
 */
package app.capping;

import qh.ContinuationImpl;

public final class SyncTokenContinuation extends ContinuationImpl {
    public com.google.firebase.messaging.p_2 message;
    public /* synthetic */ Object result;
    public int label;
    public final /* synthetic */ ContentCacheRepository repository;

    public SyncTokenContinuation(ContentCacheRepository contentCacheRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = contentCacheRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.handlePushFetch(null, null, null, this);
    }
}
