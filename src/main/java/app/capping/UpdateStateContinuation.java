/*
 * Suspension frame for the static SubscriptionCache.fetchDataStage, bound to one cache and keeping
 * a client factory between steps. On resume it saves the result, sets the sign bit of label and
 * re-enters fetchDataStage with the cache and itself.
 */
package app.capping;

import app.api.GatewayClientFactory;

import qh.ContinuationImpl;

public final class UpdateStateContinuation extends ContinuationImpl {
    public GatewayClientFactory clientFactory;
    public /* synthetic */ Object result;
    public int label;
    public final /* synthetic */ SubscriptionCache subscriptionCache;

    public UpdateStateContinuation(SubscriptionCache cache, ContinuationImpl continuation) {
        super(continuation);
        this.subscriptionCache = cache;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SubscriptionCache.fetchDataStage(this.subscriptionCache, this);
    }
}
