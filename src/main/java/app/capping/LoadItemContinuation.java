/*
 * Suspension frame for ContentCacheRepository.enqueueEPaperFetch that saves a ResultCallback and
 * an EPaperItemVO between steps. On resume it records the result, sets the sign bit of label as
 * the re-entry marker and calls enqueueEPaperFetch with itself.
 */
package app.capping;

import com.prirador.live.data.models.content.EPaperItemVO;

import qh.ContinuationImpl;

public final class LoadItemContinuation extends ContinuationImpl {
    public ResultCallback callback;
    public /* synthetic */ Object result;
    public EPaperItemVO item;
    public int label;
    public final /* synthetic */ ContentCacheRepository repository;

    public LoadItemContinuation(ContentCacheRepository contentCacheRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = contentCacheRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.enqueueEPaperFetch(null, null, null, this);
    }
}
