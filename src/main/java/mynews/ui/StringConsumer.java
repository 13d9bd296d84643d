/*
 * One-argument callback that passes a received article link string to
 * ArticleLinkViewModel.setArticleLink. Both kinds do the same.
 */
package mynews.ui;

import app.article.detail.ArticleLinkViewModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class StringConsumer implements Function1 {
    public final int kind;
    public final ArticleLinkViewModel viewModel;

    public StringConsumer(ArticleLinkViewModel articleLinkViewModel, int i) {
        this.kind = i;
        this.viewModel = articleLinkViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        String articleLink = (String) obj;
        ArticleLinkViewModel articleLinkViewModel = this.viewModel;
        switch (i) {
            case 0:
                // getClass on the argument throws NullPointerException for a null link before the
                // view model is called.
                articleLink.getClass();
                ArticleLinkViewModel.setArticleLink(articleLinkViewModel, articleLink);
                return Unit.INSTANCE;
            default:
                articleLink.getClass();
                ArticleLinkViewModel.setArticleLink(articleLinkViewModel, articleLink);
                return Unit.INSTANCE;
        }
    }
}
