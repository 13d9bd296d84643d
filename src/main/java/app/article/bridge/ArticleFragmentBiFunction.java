/*
 * Two-argument callback bound to one ArticleFragment. Kind 0 renders the fragment content from a
 * Composer and an int, and every other kind reports a paywall result.
 */
package app.article.bridge;

import androidx.compose.runtime.Composer;

import com.prirador.live.ui.article.ui.ArticleFragment;

import paywall.PaywallSource;

import mi.p_2;

public final class ArticleFragmentBiFunction implements p_2 {
    public final int kind;
    public final ArticleFragment fragment;

    public ArticleFragmentBiFunction(ArticleFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Any kind other than 0 expects a Boolean and a PaywallSource, so Composer arguments sent
        // with the wrong kind fail with ClassCastException.
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) first;
                    int intValue = (Integer) second;
                    return ArticleFragment.fragmentContent(fragment, composer, intValue);
                }
            default:
                {
                    // The Boolean is unboxed, so a null first argument throws
                    // NullPointerException.
                    boolean booleanValue = (Boolean) first;
                    PaywallSource paywallSource = (PaywallSource) second;
                    return ArticleFragment.onPaywallResult(fragment, booleanValue, paywallSource);
                }
        }
    }
}
