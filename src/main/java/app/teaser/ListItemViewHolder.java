/*
 * View holder that keeps its TeaserGalleryView both as the item view and as a typed field.
 */
package app.teaser;

import app.articles.ui.BaseViewHolder;


public final class ListItemViewHolder extends BaseViewHolder {
    public final TeaserGalleryView binding;

    public ListItemViewHolder(TeaserGalleryView teaserGalleryView) {
        super(teaserGalleryView);
        this.binding = teaserGalleryView;
    }
}
