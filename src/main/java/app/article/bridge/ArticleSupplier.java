/*
 * No-argument callback bound to one ArticleAdapter. It triggers the primary action for kind 0 and
 * the secondary action for any other kind, returning the handler's result.
 */
package app.article.bridge;

import com.prirador.live.ui.article.ui.ArticleAdapter;

import mi.a_2;

public final class ArticleSupplier implements a_2 {
    public final int kind;
    public final ArticleAdapter article;

    public ArticleSupplier(ArticleAdapter article, int kind) {
        this.kind = kind;
        this.article = article;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ArticleAdapter.onPrimaryAction(article);
            default:
                return ArticleAdapter.onSecondaryAction(article);
        }
    }
}
