/*
 * Suspension frame for ContentCacheRepository.fetchRessortPair that saves two strings and a client
 * factory between resumptions. invokeSuspend records the result, sets the sign bit of label and
 * re-enters fetchRessortPair with this frame.
 */
package app.capping;

import app.api.GatewayClientFactory;

import qh.ContinuationImpl;

public final class GetPairContinuation extends ContinuationImpl {
    public String first;
    public /* synthetic */ Object result;
    public String second;
    public GatewayClientFactory clientFactory;
    public int label;
    public final /* synthetic */ ContentCacheRepository repository;

    public GetPairContinuation(ContentCacheRepository contentCacheRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = contentCacheRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchRessortPair(null, null, this);
    }
}
