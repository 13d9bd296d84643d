/*
 * View holder around an HbComposeView that also stores two click callbacks, one for a stage and
 * one for an article, which StageClickHandler calls after tracking each click. The constructor
 * takes the stage callback before the article callback.
 */
package app.teaser;

import app.articles.ui.BaseViewHolder;

import app.news.ui.FragmentClickAction;

import com.prirador.live.ui._common.HbComposeView;

import kotlin.jvm.functions.Function1;

public final class ComposeViewHolder extends BaseViewHolder {
    public final HbComposeView composeView;
    public final Function1 onArticleClick;
    public final Function1 onStageClick;

    public ComposeViewHolder(HbComposeView hbComposeView, FragmentClickAction stageClick, FragmentClickAction articleClick) {
        super(hbComposeView);
        this.composeView = hbComposeView;
        this.onStageClick = stageClick;
        this.onArticleClick = articleClick;
    }
}
