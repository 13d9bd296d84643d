/*
 * No-argument callback bound to an ArticleFragment, where classId picks the action. Case 0 opens
 * the paywall dialog in default audio mode, case 1 starts loading the article from its cmsId
 * navigation argument, and any other value navigates up.
 */
package app.article;

import android.content.Context;

import androidx.navigation.fragment.FragmentKt;

import app.article.detail.ArticleDetailViewModel;
import app.paywall.AudioMode;

import base.Unit;

import com.prirador.live.ui.article.ui.ArticleFragment;

import functions.VoidAction;

public final class ArticleFragmentAction implements VoidAction {
    public final int classId;
    public final ArticleFragment fragment;

    public ArticleFragmentAction(ArticleFragment articleFragment, int i) {
        this.classId = i;
        this.fragment = articleFragment;
    }

    public final Object invoke() {
        switch (this.classId) {
            case 0:
                this.fragment.showPaywallDialog(true, AudioMode.DEFAULT, false);
                return Unit.INSTANCE;
            case 1:
                ArticleFragment articleFragment = this.fragment;
                // Loading is switched on before handleDeeplink is called, so the view model
                // reports loading for the whole request made with the cmsId from the navigation
                // arguments.
                articleFragment.getDetailViewModel().setLoading(true);
                ArticleDetailViewModel detailViewModel = articleFragment.getDetailViewModel();
                Context requireContext = articleFragment.requireContext();
                detailViewModel.handleDeeplink(requireContext, ((ArticleFragmentArgs) articleFragment.navArgs.getValue()).cmsId);
                return Unit.INSTANCE;
            default:
                FragmentKt.findNavController(this.fragment).navigateUp();
                return Unit.INSTANCE;
        }
    }
}
