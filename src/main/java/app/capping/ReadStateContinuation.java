/*
 * Suspension frame for ContentCacheRepository.fetchDataStage that keeps a client factory between
 * steps. Resuming records the result, sets the sign bit of label to mark re-entry and calls
 * fetchDataStage with itself.
 */
package app.capping;

import app.api.GatewayClientFactory;

import qh.ContinuationImpl;

public final class ReadStateContinuation extends ContinuationImpl {
    public GatewayClientFactory clientFactory;
    public /* synthetic */ Object result;
    public final /* synthetic */ ContentCacheRepository repository;
    public int label;

    public ReadStateContinuation(ContentCacheRepository contentCacheRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = contentCacheRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchDataStage(this);
    }
}
