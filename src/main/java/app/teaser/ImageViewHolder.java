/*
 * View holder around a TeaserOpenerView that also keeps the TeaserPlaceholder passed in at
 * creation, in the field named listener.
 */
package app.teaser;

import app.articles.ui.BaseViewHolder;

import app.news.ui.TeaserOpenerView;
import app.news.ui.TeaserPlaceholder;

public final class ImageViewHolder extends BaseViewHolder {
    public final TeaserOpenerView binding;
    public final TeaserPlaceholder listener;

    public ImageViewHolder(TeaserOpenerView teaserOpenerView, TeaserPlaceholder teaserPlaceholder) {
        super(teaserOpenerView);
        this.binding = teaserOpenerView;
        this.listener = teaserPlaceholder;
    }
}
