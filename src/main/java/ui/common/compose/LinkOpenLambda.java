/*
 * Forwards a string to BookmarkViewModel.toggleBookmark with the stored context and URL. Every
 * variant makes the same call.
 */
package ui.common.compose;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import news.ressort.BookmarkViewModel;

public final class LinkOpenLambda implements Function1<String, Unit> {
    // Selects the call site this instance was created for.
    public final int variant;
    public final BookmarkViewModel opener;
    public final Context context;
    public final String url;

    public LinkOpenLambda(BookmarkViewModel bookmarkViewModel, Context context, String str, int variant) {
        this.variant = variant;
        this.opener = bookmarkViewModel;
        this.context = context;
        this.url = str;
    }

    @Override
    public Unit invoke(String it) {
        switch (this.variant) {
            case 0:
                // The invoked string goes in the middle position, between the context and the
                // stored url.
                this.opener.toggleBookmark(this.context, it, this.url);
                break;
            default:
                this.opener.toggleBookmark(this.context, it, this.url);
                break;
        }
        return Unit.INSTANCE;
    }
}
