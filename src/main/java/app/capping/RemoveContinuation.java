/*
 * Suspension frame for ContentCacheRepository.fetchWithVersion that keeps a key and a client
 * factory across suspension. On resume it saves the result, sets the sign bit of label as the
 * re-entry marker and calls fetchWithVersion with itself.
 */
package app.capping;

import app.api.GatewayClientFactory;

import qh.ContinuationImpl;

public final class RemoveContinuation extends ContinuationImpl {
    public String key;
    public GatewayClientFactory clientFactory;
    public /* synthetic */ Object result;
    public int label;
    public final /* synthetic */ ContentCacheRepository repository;

    public RemoveContinuation(ContentCacheRepository contentCacheRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = contentCacheRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchWithVersion(null, this);
    }
}
