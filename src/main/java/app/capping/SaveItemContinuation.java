/*
 * Suspension frame for ContentCacheRepository.fetchEPaperUrl that carries an EPaperItemVO, a Slot
 * and a client factory across suspension.
 */
package app.capping;

import app.api.GatewayClientFactory;

import calendar.format.Slot;

import com.prirador.live.data.models.content.EPaperItemVO;

import qh.ContinuationImpl;

public final class SaveItemContinuation extends ContinuationImpl {
    public EPaperItemVO item;
    public /* synthetic */ Object result;
    public Slot slot;
    public GatewayClientFactory clientFactory;
    public int label;
    public final /* synthetic */ ContentCacheRepository repository;

    public SaveItemContinuation(ContentCacheRepository contentCacheRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = contentCacheRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label follows the Kotlin suspend convention for a resumed frame.
        // fetchEPaperUrl is then called again with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchEPaperUrl(null, null, this);
    }
}
