package app.teaser;

import app.articles.ui.BaseViewHolder;

import app.news.ui.TeaserNin1View;

public final class CardViewHolder extends BaseViewHolder {
    /**
     * The base holder receives the same view; this field keeps it typed.
     */
    public final TeaserNin1View binding;

    public CardViewHolder(TeaserNin1View teaserNin1View) {
        super(teaserNin1View);
        this.binding = teaserNin1View;
    }
}
