/*
 * Holds the paywall screen state and turns user actions into analytics events, login prompts,
 * purchases or a B2B web page. Every state change goes through uiState: it copies the current
 * PaywallUiState with some values replaced and retries until i accepts the pair, reading the value
 * again on each try. uiStateFlow wraps the same holder for readers. The constructor starts a
 * PaywallCollector coroutine, and startPurchase records the chosen offer before it launches
 * PurchaseContinuation.
 */
package app.paywall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.prirador.live.R;
import com.prirador.live.ui._common.HbWebViewActivity;
import com.prirador.live.util.controller.ProductsController;
import com.prirador.live.util.controller.PurchaseController;
import com.prirador.live.util.helper.PriceHelper;
import com.prirador.shared.data.local.PreferencesDataSource;
import com.prirador.shared.domain.repository.PaywallRepository;

import java.util.Map;

import app.analytics.AnalyticsTracker;
import app.analytics.PianoAnalytics;
import app.auth2.AuthViewModel;

public final class PaywallViewModel extends ViewModel {
    public final PianoAnalytics analytics;
    public final PaywallRepository paywallRepository;
    public final PreferencesDataSource preferences;
    public final PriceHelper priceHelper;
    public final PurchaseController purchaseController;
    public final ProductsController productsController;
    public final kotlinx.coroutines.CoroutineDispatcher scope;
    public final AuthViewModel sessionManager;
    public final uk.o1_2 uiState;
    public final uk.z0_2 uiStateFlow;
    public boolean wasShown;

    public PaywallViewModel(PurchaseController purchaseController, ProductsController productsController, PaywallRepository paywallRepository, AuthViewModel authViewModel, PriceHelper priceHelper, PreferencesDataSource preferencesDataSource, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher) {
        PianoAnalytics pianoAnalytics = PianoAnalytics.INSTANCE;
        coroutineDispatcher.getClass();
        this.analytics = pianoAnalytics;
        this.purchaseController = purchaseController;
        this.productsController = productsController;
        this.paywallRepository = paywallRepository;
        this.sessionManager = authViewModel;
        this.priceHelper = priceHelper;
        this.preferences = preferencesDataSource;
        this.scope = coroutineDispatcher;
        // The initial state has an empty list, empty strings, every boolean false, null in both
        // object slots, and InitialContent as its last value.
        uk.o1_2 c = uk.q.c(new PaywallUiState(kotlin.collections.CollectionsKt.emptyList(), "", false, false, null, null, false, false, false, "", "", "", false, false, InitialContent.INSTANCE));
        this.uiState = c;
        this.uiStateFlow = new uk.z0_2(c);
        // PaywallCollector is handed to CoroutineLauncher.launch at construction time, together
        // with the view model scope and the injected dispatcher.
        coroutines.CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), coroutineDispatcher, null, new PaywallCollector(this, null, 0), 2);
    }

    public static final void startLoading(PaywallViewModel paywallViewModel) {
        uk.o1_2 mutableStateFlow = paywallViewModel.uiState;
        Object value;
        // The loop has an empty body and keeps reading and copying until i accepts. The only value
        // passed to copy that is not null or false is true, in the third slot.
        while (!mutableStateFlow.i(value = mutableStateFlow.getValue(),
                PaywallUiState.copy((PaywallUiState) value, null, null, true, false, null, null, false, false, false, null, null, null, false, false, null, 32755))) {}
    }

    /**
     * Null checks on context and audioMode run first. After that, nothing is sent when
     * PianoAnalytics.enabled is false.
     */
    public static void trackPaywallShown(Context context, AudioMode audioMode, boolean z) {
        context.getClass();
        audioMode.getClass();
        PianoAnalytics pianoAnalytics = PianoAnalytics.INSTANCE;
        boolean textToSpeech = audioMode == AudioMode.TEXT_TO_SPEECH;
        if (!PianoAnalytics.enabled) {
            return;
        }
        kotlin.Pair[] pairs = new kotlin.Pair[1];
        AnalyticsTracker tracker = (AnalyticsTracker) PianoAnalytics.getTracker(context, null);
        // The map starts with event_classification=paywall. It may then gain an audio placement,
        // and it always gains an mv_test value.
        pairs[0] = u3.b_2.h(tracker, "event_classification", "paywall");
        Map map = kh.i0_2.u(pairs);
        if (textToSpeech) {
            map.put("event_placement", "content-audio_frontend_standard");
        }
        // Example: for TEXT_TO_SPEECH with z true, event_placement is first set to the audio value
        // and then overwritten here, giving mv_test=composer and
        // event_placement=content_composer_examplenews. With z false, the audio placement stays
        // and mv_test=fallback.
        if (z) {
            map.put("mv_test", "composer");
            map.put("event_placement", "content_composer_examplenews");
        } else {
            map.put("mv_test", "fallback");
        }
        tracker.sendEvent("shown.layer", kh.i0_2.A(map));
    }

    /**
     * Dispatches on the action type: Subscribe, LoginRequest and RemoteConfig.INSTANCE each return
     * early, and any other action reaches the final call.
     */
    public final void onAction(ComponentActivity activity, ViewState action) {
        activity.getClass();
        action.getClass();
        if (action instanceof Subscribe) {
            Subscribe subscribe = (Subscribe) action;
            PaywallOffer paywallOffer = subscribe.offer;
            AudioMode audioMode = subscribe.trackingOrigin;
            // The continue event is tracked only when the action carries an origin. A null origin
            // skips analytics but not the purchase or login path.
            if (audioMode != null) {
                this.analytics.trackPaywallContinue(activity, audioMode == AudioMode.TEXT_TO_SPEECH, paywallOffer.buttonLabel, "");
            }
            // Logged-in users go straight to startPurchase. For other users, the state is copied
            // with the offer and a true value after it, and no purchase starts.
            if (this.sessionManager.account.isUserLoggedIn()) {
                startPurchase(activity, paywallOffer);
                return;
            }
            uk.o1_2 mutableStateFlow = this.uiState;
            Object value;
            PaywallUiState updateState;
            do {
                value = mutableStateFlow.getValue();
                updateState = PaywallUiState.copy((PaywallUiState) value, null, null, false, false, null, subscribe.offer, true, false, false, null, null, null, false, false, null, 32671);
            } while (!mutableStateFlow.i(value, updateState));
            return;
        }
        boolean z = false;
        if (action instanceof LoginRequest) {
            LoginRequest loginRequest = (LoginRequest) action;
            PianoAnalytics pianoAnalytics = this.analytics;
            String str2 = loginRequest.offer.buttonLabel;
            AudioMode audioMode2 = loginRequest.trackingOrigin;
            // z starts false and becomes true only for TEXT_TO_SPEECH, so a null origin counts as
            // not audio.
            if (audioMode2 == AudioMode.TEXT_TO_SPEECH) {
                z = true;
            }
            pianoAnalytics.trackLoginClick(activity, str2, z);
            this.sessionManager.requireLogin(activity, true);
            return;
        }
        if (action.equals(RemoteConfig.INSTANCE)) {
            // The B2B URL is read through uiStateFlow at tap time and passed to HbWebViewActivity
            // along with a localized title.
            String str3 = ((PaywallUiState) this.uiStateFlow.d.getValue()).b2bOfferUrl;
            Intent intent = new Intent(activity, HbWebViewActivity.class);
            intent.putExtra("extra_url", str3);
            intent.putExtra("extra_title", activity.getString(R.string.subscription_b2b));
            activity.startActivity(intent);
            return;
        }
        qm.m0_2.p();
    }

    /**
     * Writes a copy in which every value passed is null or false, using this method's own mask
     * value and the same retry loop.
     */
    public final void resetUiState() {
        uk.o1_2 mutableStateFlow = this.uiState;
        Object value;
        PaywallUiState updateState;
        do {
            value = mutableStateFlow.getValue();
            updateState = PaywallUiState.copy((PaywallUiState) value, null, null, false, false, null, null, false, false, false, null, null, null, false, false, null, 32703);
        } while (!mutableStateFlow.i(value, updateState));
    }

    /**
     * Passes z in the fourteenth slot of copy; the loop retries with a fresh read until i accepts
     * the result.
     */
    public final void setBusy(boolean z) {
        uk.o1_2 mutableStateFlow = this.uiState;
        Object value;
        PaywallUiState updateState;
        do {
            value = mutableStateFlow.getValue();
            updateState = PaywallUiState.copy((PaywallUiState) value, null, null, false, false, null, null, false, false, false, null, null, null, z, false, null, 28671);
        } while (!mutableStateFlow.i(value, updateState));
    }

    /**
     * The offer and a true flag are stored before PurchaseContinuation is launched, so the state
     * already holds the chosen offer when the purchase coroutine is handed off with the injected
     * dispatcher.
     */
    public final void startPurchase(Activity activity, PaywallOffer paywallOffer) {
        uk.o1_2 mutableStateFlow = this.uiState;
        Object value;
        PaywallUiState updateState;
        do {
            value = mutableStateFlow.getValue();
            updateState = PaywallUiState.copy((PaywallUiState) value, null, null, false, false, null, paywallOffer, false, true, false, null, null, null, false, false, null, 32591);
        } while (!mutableStateFlow.i(value, updateState));
        coroutines.CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), this.scope, null, new PurchaseContinuation(this, activity, paywallOffer, null, 0), 2);
    }
}
