/*
 * View holder whose item view is the given TopicHost, kept also as a typed field.
 */
package app.teaser;

import app.articles.ui.BaseViewHolder;

import resourcestate.TopicHost;

public final class ModelViewHolder extends BaseViewHolder {
    public final TopicHost model;

    public ModelViewHolder(TopicHost model) {
        super(model);
        this.model = model;
    }
}
