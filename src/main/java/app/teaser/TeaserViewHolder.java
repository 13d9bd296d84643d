/*
 * Article teaser view holder that adds a launch callback and two lazily resolved Koin view models
 * to its base class, one for paywall access and one for articles. Koin's inject returns a Lazy, so
 * neither view model is looked up until its value is first read. TeaserClickListener reads the
 * articles one when a row is tapped.
 */
package app.teaser;

import app.article.state.ArticlesViewModel;
import app.paywall.access.PaywallAccessViewModel;

import app.news.ui.EvroZaView;

import app.launch.LaunchCallback;

import newsviewholder.BaseTeaserArticleViewHolder;

import com.prirador.live.util.helper.BookmarksUiHelper;

import org.koin.java.KoinJavaComponent;

public final class TeaserViewHolder extends BaseTeaserArticleViewHolder {
    /**
     * Receives the articles that the row tap does not route to openArticle or to a web link.
     */
    public final LaunchCallback callback;
    public final BookmarksUiHelper helper;
    /**
     * Both lazies use SYNCHRONIZED mode; lazySecondary supplies the ArticlesViewModel that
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
        this.lazyPrimary = KoinJavaComponent.inject(PaywallAccessViewModel.class);
        this.lazySecondary = KoinJavaComponent.inject(ArticlesViewModel.class);
        // Marks the root view as clickable so it reports taps to the listener set on it.
        evroZaView.setClickable(true);
    }
}
