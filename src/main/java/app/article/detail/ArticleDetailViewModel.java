/*
 * Keeps the article detail screen's ArticleState in a MutableStateFlow and changes it only through
 * read-then-compareAndSet loops. Each loop passes ArticleState.copy a few new positions and keeps
 * the rest. ArticleTypeCollector drives showArticle and showLoading. handleDeeplink either flags
 * the state or, once billing reports ready, starts a SuspendTask and keeps it in deeplinkJob.
 * onCleared cancels the stored jobs. The constructor seeds the state and starts two
 * ConsentSyncLambda tasks on the given dispatcher.
 */
package app.article.detail;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.analytics.AnalyticsConfig;
import app.background.SuspendTask;
import app.capping.ArticleCacheStore;
import app.metering.MeteringState;
import app.paywall.PaywallViewModel;
import app.topics.TopicPageMapper;

import com.prirador.live.data.models.content.ImageVO;
import com.prirador.live.util.controller.ProductsController;
import com.prirador.live.util.controller.PurchaseController;
import com.prirador.live.util.helper.ConsentHelper;
import com.prirador.live.util.helper.DeeplinkHelper;
import com.prirador.live.util.helper.EmailConfirmationViewModel;
import com.prirador.live.util.helper.ImageLoadingHelper;
import com.prirador.shared.domain.model.article.ArticleType;
import com.prirador.shared.utils.NetworkHelper;

import java.util.Map;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.adapters.k0;

import rk.d0_2;
import rk.n1_2;
import rk.u1_2;

import ui.detail.DetailVideoViewImageData;

public final class ArticleDetailViewModel extends ViewModel {
    public u1_2 deeplinkJob;
    public u1_2 loadJob;
    public boolean isLoading;
    public final ConsentHelper consentHelper;
    public final ArticleCacheStore userStore;
    public final ArticleLinkViewModel linkViewModel;
    public final NetworkHelper networkHelper;
    public final DeeplinkHelper deeplinkHelper;
    public final TopicPageMapper articleRepository;
    public final ImageLoadingHelper imageLoadingHelper;
    public final AnalyticsConfig config;
    public final PaywallViewModel analytics;
    public final PurchaseController purchaseController;
    public final ProductsController productsController;
    public final EmailConfirmationViewModel emailConfirmation;
    public final k0 converter;
    public final CoroutineDispatcher scope;
    /**
     * Every write below retries until compareAndSet succeeds on the value it read, so a concurrent
     * change forces a retry rather than being lost.
     */
    public final MutableStateFlow state;
    public final uk.z0_2 stateFlow;

    /**
     * Sets the first three positions: article null, the second false and the third true. 16376 is
     * 16383 with only bits 0, 1 and 2 cleared, matching those three arguments.
     */
    public static final void showLoading(ArticleDetailViewModel articleDetailViewModel) {
        Object value;
        MutableStateFlow mutableStateFlow = articleDetailViewModel.state;
        do {
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, ArticleState.copy((ArticleState) value, null, false, true, false, null, null, false, false, null, null, false, false, 16376)));
    }

    /**
     * Uses the same positions and the same mask 16376 as showLoading, but stores the article and
     * sets the third position to false.
     */
    public static final void showArticle(ArticleDetailViewModel articleDetailViewModel, ArticleType article) {
        Object value;
        MutableStateFlow mutableStateFlow = articleDetailViewModel.state;
        do {
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, ArticleState.copy((ArticleState) value, article, false, false, false, null, null, false, false, null, null, false, false, 16376)));
    }

    /**
     * Prefers descriptionHtml and falls back to descriptionText; a value that is not a String
     * counts as absent. Example: {descriptionHtml: 5, descriptionText: "Hi"} returns "Hi", and a
     * map with neither returns null. The map itself must not be null.
     */
    public static String getDescription(Map map) {
        String str;
        Object obj = map.get("descriptionHtml");
        if (obj instanceof String) {
            str = (String) obj;
        } else {
            str = null;
        }
        if (str != null) {
            return str;
        }
        Object obj2 = map.get("descriptionText");
        if (obj2 instanceof String) {
            return (String) obj2;
        }
        return null;
    }

    /**
     * Returns null for a null map; otherwise it always builds a DetailVideoViewImageData, with
     * null for each missing part.
     */
    public final DetailVideoViewImageData parseVideoImage(Map videoMap) {
        if (videoMap == null) {
            return null;
        }
        ImageVO imageVO;
        // A conversion failure on the image entry sends its message to wn.e.a.e and leaves the
        // image null, so subtitle and url still come through.
        try {
            imageVO = (ImageVO) this.converter.a(ImageVO.class).c(videoMap.get("image"));
        } catch (Exception e) {
            wn.e.a.e("Failed to parse DetailVideoImageData: " + e.getMessage());
            imageVO = null;
        }
        Object obj = videoMap.get("subtitle");
        Object url = videoMap.get("url");
        // subtitle and url are kept only when they are Strings; any other type becomes null.
        return new DetailVideoViewImageData(imageVO, obj instanceof String ? (String) obj : null, url instanceof String ? (String) url : null);
    }

    public final void handleDeeplink(Context context, String url) {
        Object value;
        Object value2;
        // While billing is not initialized, only position 11 becomes true and no task starts; mask
        // 14335 is 16383 with bit 11 cleared.
        if (!((Boolean) this.purchaseController.isBillingClientInitialized().getValue()).booleanValue()) {
            MutableStateFlow mutableStateFlow = this.state;
            do {
                value2 = mutableStateFlow.getValue();
            } while (!mutableStateFlow.compareAndSet(value2, ArticleState.copy((ArticleState) value2, null, false, false, false, null, null, false, false, null, null, true, false, 14335)));
        } else {
            // With billing ready, position 11 is reset to false before the task starts.
            MutableStateFlow mutableStateFlow2 = this.state;
            do {
                value = mutableStateFlow2.getValue();
            } while (!mutableStateFlow2.compareAndSet(value, ArticleState.copy((ArticleState) value, null, false, false, false, null, null, false, false, null, null, false, false, 14335)));
            // The earlier deeplinkJob gets cancel(null) before the field is overwritten, so a
            // stored task is never dropped without being cancelled.
            n1_2 cancellableJob = this.deeplinkJob;
            if (cancellableJob != null) {
                cancellableJob.cancel(null);
            }
            CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
            // Passes viewModelScope, the injected dispatcher and a SuspendTask holding this, the
            // context and the url to d0_2.C, and keeps the result.
            this.deeplinkJob = d0_2.C(viewModelScope, this.scope, null, new SuspendTask(this, context, url, null, 9), 2);
        }
    }

    /**
     * Changes only position 6, the flag the constructor starts as true; 16383 minus 64 gives
     * 16319, which clears just bit 6.
     */
    public final void setLoading(boolean isLoading) {
        Object value;
        MutableStateFlow mutableStateFlow;
        do {
            mutableStateFlow = this.state;
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, ArticleState.copy((ArticleState) value, null, false, false, false, null, null, isLoading, false, null, null, false, false, 16319)));
    }

    /**
     * Changes only position 10, which starts as MeteringState.NONE; 16383 minus 1024 gives 15359.
     */
    public final void setViewState(MeteringState viewState) {
        Object value;
        MutableStateFlow mutableStateFlow;
        do {
            mutableStateFlow = this.state;
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, ArticleState.copy((ArticleState) value, null, false, false, false, null, null, false, false, null, viewState, false, false, 15359)));
    }

    @Override
    public final void onCleared() {
        n1_2 cancellableJob = this.deeplinkJob;
        if (cancellableJob != null) {
            cancellableJob.cancel(null);
        }
        n1_2 cancellableJob2 = this.loadJob;
        if (cancellableJob2 != null) {
            cancellableJob2.cancel(null);
        }
        super.onCleared();
    }

    public ArticleDetailViewModel(ConsentHelper consentHelper, ArticleCacheStore userStore, ArticleLinkViewModel linkViewModel, NetworkHelper networkHelper, DeeplinkHelper deeplinkHelper, TopicPageMapper articleRepository, ImageLoadingHelper imageLoadingHelper, PaywallViewModel paywallViewModel, PurchaseController purchaseController, ProductsController productsController, EmailConfirmationViewModel emailConfirmationViewModel, k0 converter, CoroutineDispatcher dispatcher) {
        this.consentHelper = consentHelper;
        this.userStore = userStore;
        this.linkViewModel = linkViewModel;
        this.networkHelper = networkHelper;
        this.deeplinkHelper = deeplinkHelper;
        this.articleRepository = articleRepository;
        this.imageLoadingHelper = imageLoadingHelper;
        this.config = AnalyticsConfig.INSTANCE;
        this.analytics = paywallViewModel;
        this.purchaseController = purchaseController;
        this.productsController = productsController;
        this.emailConfirmation = emailConfirmationViewModel;
        this.converter = converter;
        this.scope = dispatcher;
        // The initial state has 14 positions: position 6 starts true, position 10 is
        // MeteringState.NONE, and the rest are empty or false.
        this.state = StateFlowKt.MutableStateFlow(new ArticleState(null, false, false, false, null, null, true, false, false, null, MeteringState.NONE, false, false, false));
        this.stateFlow = new uk.z0_2(this.state);
        // The two ConsentSyncLambda tasks, labels 0 and 1, are started last, after every field
        // they could read from this has been set.
        d0_2.C(ViewModelKt.getViewModelScope(this), dispatcher, null, new ConsentSyncLambda(this, null, 0), 2);
        d0_2.C(ViewModelKt.getViewModelScope(this), dispatcher, null, new ConsentSyncLambda(this, null, 1), 2);
    }
}
