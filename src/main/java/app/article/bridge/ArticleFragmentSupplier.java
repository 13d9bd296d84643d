/*
 * No-argument callback that returns one parameter object from an ArticleFragment, picked by the
 * kind fixed at construction.
 */
package app.article.bridge;

import com.prirador.live.ui.article.ui.ArticleFragment;

import mi.a_2;

public final class ArticleFragmentSupplier implements a_2 {
    public final int kind;
    public final ArticleFragment fragment;

    public ArticleFragmentSupplier(ArticleFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Kind 0 yields article parameters, kind 1 adapter parameters, and any other value paywall
        // parameters. Each call invokes the static accessor again and caches nothing.
        switch (kind) {
            case 0:
                return ArticleFragment.articleParameters(fragment);
            case 1:
                return ArticleFragment.adapterParameters(fragment);
            default:
                return ArticleFragment.paywallParameters(fragment);
        }
    }
}
