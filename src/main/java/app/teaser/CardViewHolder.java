package app.teaser;

import app.articles.ui.BaseViewHolder;


public final class CardViewHolder extends BaseViewHolder {
    /**
     * The base holder receives the same view; this field keeps it typed.
     */
    public final TeaserNin1View2 binding;

    public CardViewHolder(TeaserNin1View2 teaserNin1View) {
        super(teaserNin1View);
        this.binding = teaserNin1View;
    }
}
