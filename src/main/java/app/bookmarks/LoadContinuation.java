/*
 * Holds the suspended state of BookmarkViewModel.loadCachedBookmarks: on resume it records the
 * result, sets the sign bit of label and re-enters that method with this continuation.
 */
package app.bookmarks;

public final class LoadContinuation extends qh.c {
    public Object result;
    public int label;
    public final BookmarkViewModel viewModel;

    public LoadContinuation(BookmarkViewModel bookmarkViewModel, qh.c continuationImpl) {
        super(continuationImpl);
        this.viewModel = bookmarkViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return BookmarkViewModel.loadCachedBookmarks(this.viewModel, this);
    }
}
