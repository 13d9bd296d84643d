/*
 * Single-argument callback that toggles a bookmark. Every classId branch casts the argument to
 * String, throws NullPointerException on null, calls toggleBookmark with the stored Context, that
 * string and a null third argument, then returns Unit. The constructor takes classId last, unlike
 * the other callbacks here.
 */
package app.topic.compose;

import android.content.Context;

import news.ressort.BookmarkViewModel;

import kotlin.Unit;

public final class ContextCallback implements zh.l {
    public final int classId;
    public final BookmarkViewModel linkOpener;
    public final Context context;

    public ContextCallback(BookmarkViewModel bookmarkViewModel, Context context, int classId) {
        this.classId = classId;
        this.linkOpener = bookmarkViewModel;
        this.context = context;
    }

    @Override
    public final Object invoke(Object arg) {
        int i = this.classId;
        Context context = this.context;
        BookmarkViewModel bookmarkViewModel = this.linkOpener;
        switch (i) {
            case 0:
                String str = (String) arg;
                str.getClass();
                // The three branches are identical, so classId does not change the outcome.
                bookmarkViewModel.toggleBookmark(context, str, null);
                break;
            case 1:
                String str2 = (String) arg;
                str2.getClass();
                bookmarkViewModel.toggleBookmark(context, str2, null);
                break;
            default:
                String str3 = (String) arg;
                str3.getClass();
                bookmarkViewModel.toggleBookmark(context, str3, null);
                break;
        }
        return Unit.INSTANCE;
    }
}
