/*
 * Suspension frame for ContentCacheRepository.refreshBothCalls. Across suspension it keeps a
 * cached repository, two search presenters, an index and a key, along with the result and label.
 */
package app.capping;

import search.ui.SearchResultsPresenter;

import qh.ContinuationImpl;

public final class FetchUrlContinuation extends ContinuationImpl {
    public ContentCacheRepository cachedRepository;
    public SearchResultsPresenter firstPresenter;
    public int index;
    public String key;
    public /* synthetic */ Object result;
    public SearchResultsPresenter secondPresenter;
    public int label;
    public final /* synthetic */ ContentCacheRepository repository;

    public FetchUrlContinuation(ContentCacheRepository contentCacheRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = contentCacheRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Resuming sets the sign bit of label, the Kotlin suspend marker for a re-entered frame,
        // and then calls refreshBothCalls with this frame.
        this.label |= Integer.MIN_VALUE;
        return this.repository.refreshBothCalls(0, null, null, null, this);
    }
}
