/*
 * Suspension frame for ContentCacheRepository.fetchRessortItems that holds a key, a DispatchTask
 * and a boolean flag across suspension. On resume it stores the result, sets the sign bit of label
 * and calls fetchRessortItems again with itself.
 */
package app.capping;

import app.tellara.DispatchTask;

import qh.ContinuationImpl;

public final class GetStringContinuation extends ContinuationImpl {
    public String key;
    public DispatchTask task;
    public boolean value;
    public /* synthetic */ Object result;
    public final /* synthetic */ ContentCacheRepository repository;
    public int label;

    public GetStringContinuation(ContentCacheRepository contentCacheRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = contentCacheRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchRessortItems(null, false, null, this);
    }
}
