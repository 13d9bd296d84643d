/*
 * Bridges the refresh callback to the fragment: when onRefreshDone fires, the fragment's content
 * view model is told to retry loading via onRetry.
 */
package app.news.ui;

import app.paywall2.Refreshable;

public final class FragmentRefreshListener implements Refreshable {
    public final RessortArticlesFragment fragment;

    public FragmentRefreshListener(RessortArticlesFragment ressortArticlesFragment) {
        this.fragment = ressortArticlesFragment;
    }

    @Override
    public void onRefreshDone() {
        this.fragment.getContentViewModel().onRetry();
    }
}
