package app.teaser;

import app.articles.ui.ArticleViewHolder;

import app.news.ui.EvroZaView;

import app.launch.LaunchCallback;

import app.paywall.DependencyProvider;

import com.prirador.live.util.helper.BookmarksUiHelper;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class TeaserViewHolder extends ArticleViewHolder {
    public final LaunchCallback callback;
    public final BookmarksUiHelper helper;
    /**
     * Both lazies use SYNCHRONIZED mode; lazySecondary supplies the ArticleLinkViewModel that
     * TeaserClickListener reads.
     */
    public final Object lazyPrimary;
    public final Object lazySecondary;
    public final EvroZaView view;

    public TeaserViewHolder(EvroZaView evroZaView, BookmarksUiHelper bookmarksUiHelper, LaunchCallback launchCallback) {
        super(evroZaView, bookmarksUiHelper);
        this.view = evroZaView;
        this.helper = bookmarksUiHelper;
        this.callback = launchCallback;
        DependencyProvider primaryProvider = new DependencyProvider(this, 21);
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        this.lazyPrimary = LazyKt.lazy(mode, primaryProvider);
        this.lazySecondary = LazyKt.lazy(mode, new DependencyProvider(this, 22));
        // The whole teaser view is made clickable here, in the constructor.
        evroZaView.setClickable(true);
    }
}
