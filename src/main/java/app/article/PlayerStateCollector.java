/*
 * Flow collector bound to an ArticleFragment, with classId choosing the reaction. Case 0 takes a
 * Boolean. When it is true while the article still waits for its data, the collector sets loading
 * and starts deeplink handling with the cmsId from the navigation arguments. Any other classId
 * reacts to a PlayerAudioState by refreshing the audio state of the lazily created
 * FragmentLifecycleHook held in consentViewModel.
 */
package app.article;

import android.content.Context;

import app.article.detail.ArticleDetailViewModel;
import app.article.detail.ArticleState;

import audio.FragmentLifecycleHook;

import base.LazyValue;
import base.Unit;

import com.prirador.live.ui.article.ui.ArticleFragment;
import com.prirador.live.util.controller.audio.PlayerAudioState;

import continuation.Continuation;

import flow.FlowCollector;

public final class PlayerStateCollector implements FlowCollector {
    public final int classId;
    public final ArticleFragment fragment;

    public PlayerStateCollector(ArticleFragment articleFragment, int i) {
        this.classId = i;
        this.fragment = articleFragment;
    }

    public final Object emit(Object obj, Continuation continuation) {
        switch (this.classId) {
            case 0:
                if (((Boolean) obj).booleanValue()) {
                    ArticleFragment articleFragment = this.fragment;
                    // Both conditions must hold, so a false emission, or true while the data is no
                    // longer pending, returns Unit without loading.
                    if (((ArticleState) articleFragment.getDetailViewModel().stateFlow.flow.getValue()).isArticleDataLoadingPending) {
                        articleFragment.getDetailViewModel().setLoading(true);
                        ArticleDetailViewModel detailViewModel = articleFragment.getDetailViewModel();
                        Context requireContext = articleFragment.requireContext();
                        detailViewModel.handleDeeplink(requireContext, ((ArticleFragmentArgs) articleFragment.navArgs.getValue()).cmsId);
                    }
                }
                return Unit.INSTANCE;
            default:
                PlayerAudioState playerAudioState = (PlayerAudioState) obj;
                ((FragmentLifecycleHook) ((LazyValue) this.fragment.consentViewModel).getValue()).refreshAudioState();
                return Unit.INSTANCE;
        }
    }
}
