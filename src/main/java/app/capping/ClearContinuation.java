/*
 * Suspension frame for ContentCacheRepository.fetchStageOnly that keeps a client factory between
 * steps. On resume it stores the result and re-enters fetchStageOnly with itself.
 */
package app.capping;

import app.api.GatewayClientFactory;

import qh.ContinuationImpl;

public final class ClearContinuation extends ContinuationImpl {
    public GatewayClientFactory clientFactory;
    public /* synthetic */ Object result;
    public final /* synthetic */ ContentCacheRepository repository;
    public int label;

    public ClearContinuation(ContentCacheRepository contentCacheRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = contentCacheRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label is the Kotlin suspend marker for a frame that is being
        // resumed.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchStageOnly(this);
    }
}
