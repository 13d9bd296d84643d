/*
 * Adapts one ArticleAdapter to a two-argument callback whose behaviour is fixed at construction by
 * kind. invoke casts both arguments to the types the chosen static ArticleAdapter method takes and
 * returns that method's result. An argument of the wrong type fails with ClassCastException at
 * call time, not at construction.
 */
package app.article.bridge;

import androidx.compose.runtime.Composer;

import com.prirador.live.ui.article.ui.ArticleAdapter;

import mi.p_2;

public final class ArticleBiFunction implements p_2 {
    public final int kind;
    public final ArticleAdapter article;

    public ArticleBiFunction(ArticleAdapter article, int kind) {
        this.kind = kind;
        this.article = article;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Kinds 0 and 1 take two strings, and kinds 2 and 3 take a Composer plus an int. Any other
        // value, negatives included, falls to the media-with-title handler.
        switch (kind) {
            case 0:
                {
                    String s = (String) first;
                    String s1 = (String) second;
                    return ArticleAdapter.onLinkWithTitleClicked(article, s, s1);
                }
            case 1:
                {
                    String s = (String) first;
                    String s1 = (String) second;
                    return ArticleAdapter.onShareWithTitleClicked(article, s, s1);
                }
            case 2:
                {
                    Composer composer = (Composer) first;
                    // Unboxing the second argument throws NullPointerException if it is null.
                    int intValue = (Integer) second;
                    return ArticleAdapter.headerContent(article, composer, intValue);
                }
            case 3:
                {
                    Composer composer = (Composer) first;
                    int intValue = (Integer) second;
                    return ArticleAdapter.footerContent(article, composer, intValue);
                }
            default:
                {
                    String s = (String) first;
                    String s1 = (String) second;
                    return ArticleAdapter.onMediaWithTitleClicked(article, s, s1);
                }
        }
    }
}
