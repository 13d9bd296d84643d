/*
 * Holds back one of two article actions for a fixed fragment and article type until invoke is
 * called, then returns that action's result.
 */
package com.prirador.live.ui.article.ui;

import com.prirador.shared.domain.model.article.ArticleType;

import mi.a_2;

public final class ArticleSupplier implements a_2 {
    public final int type;
    public final ArticleFragment fragment;
    public final ArticleType articleType;

    /**
     * The int code is the last constructor argument but is stored first, so check the argument
     * order when creating an instance.
     */
    public ArticleSupplier(ArticleFragment fragment, ArticleType articleType, int i) {
        this.type = i;
        this.fragment = fragment;
        this.articleType = articleType;
    }

    @Override // mi.a_2
    public final Object invoke() {
        // The type selects which article action this instance stands for.
        switch (this.type) {
            case 0:
                return TopicScreenContent.navigateToArticleType(this.fragment, this.articleType);
            // Any code other than 0 lands here, so 1, 2 and -1 all show the article type.
            default:
                return ArticleTypeContent.showArticleType(this.fragment, this.articleType);
        }
    }

}
