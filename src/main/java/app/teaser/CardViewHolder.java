/*
 * List view holder that keeps its TeaserNin1CardView both as the item view and as a typed field.
 */
package app.teaser;

import app.articles.ui.BaseViewHolder;


public final class CardViewHolder extends BaseViewHolder {
    public final TeaserNin1CardView binding;

    public CardViewHolder(TeaserNin1CardView teaserNin1View) {
        super(teaserNin1View);
        this.binding = teaserNin1View;
    }
}
