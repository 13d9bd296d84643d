/*
 * Receives values from the main activity's state flows and turns each into UI work on that
 * activity. The variant chosen at construction decides both the value type expected and the
 * reaction. Variants handle the OwnfigState, dialogs, podcast deletion, consent, article
 * navigation, the toolbar search button, swipe ads, main navigation requests and onboarding steps.
 * Several branches act on a request field and then write a copy of the state with that field
 * cleared back into its flow, so the same request is handled once. Every branch returns Unit
 * except two fallbacks that return null.
 */
package app.main;

import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.navigation.NavController;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prirador.live.MainActivity;
import com.prirador.live.R;
import com.prirador.live.ui._base.MaintenanceActivity;
import com.prirador.live.ui._common.HbComposeView;
import com.prirador.live.ui._common.ToolbarView;
import com.prirador.live.util.helper.NoOpActionCallback;
import com.prirador.live.util.helper.AnimationHelper;
import com.prirador.shared.domain.model.article.ArticleType;

import app.analytics.AnalyticsTracker;
import app.analytics.PianoAnalytics;
import app.article.detail.ArticlesState;
import app.dialogs.DialogState;
import app.dialogs.TopicsLoginRegisterDialog;
import app.navigation.DeeplinkTarget;
import app.navigation.NavigationState;
import app.navigation.NavigationViewModel;
import onboarding.OnboardingStep;
import app.paywall.ComposeLambda3;
import app.paywall2.NotificationView;
import app.purchase.PurchaseViewModel;
import app.startup.StartupViewModel;
import app.state.ContentState;
import app.state.EmptyState;
import app.state.Maintenance;
import app.state.OwnfigState;
import app.topic2.MyNewsViewModel;
import app.ui.common.AppUtils;

import consent.ConsentLayerAction;

import java.util.Collections;
import java.util.Map;

import jh.g_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import model.MessageSeverity;

import offer.OfferViewModel;

import podcast.ui.DownloadPodcastState;

import toolbar.ToolbarState;

import flow.o1_2;

public final class MainEventCollector implements FlowCollector {

    /**
     * Selects the switch branch in emit and so fixes the type emit casts its value to; a value of
     * another type fails with ClassCastException. Values 0 to 10 have their own branch, and any
     * other value takes the default branch, which expects a Boolean.
     */
    public final int variant;
    public final MainActivity activity;

    public MainEventCollector(MainActivity mainActivity, int i) {
        this.variant = i;
        this.activity = mainActivity;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        int i = this.variant;
        Unit unit2 = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                OwnfigState ownfigState = (OwnfigState) obj;
                // A null config state is skipped, and the call still returns Unit.
                if (ownfigState != null) {
                    if (ownfigState instanceof EmptyState) {
                        // isResetting is cleared before recreate, so a set flag triggers one
                        // recreate. Without a pending reset, the startup configuration runs
                        // instead.
                        if (mainActivity.isResetting) {
                            mainActivity.isResetting = false;
                            mainActivity.recreate();
                        } else {
                            mainActivity.getStartupManager().doStartupConfiguration(mainActivity);
                        }
                    } else if (ownfigState instanceof Maintenance) {
                        Intent intent = new Intent(mainActivity, MaintenanceActivity.class);
                        Maintenance maintenance = (Maintenance) ownfigState;
                        // The maintenance screen receives its title, body and url as extras, and
                        // this activity finishes, so back does not return to it.
                        intent.putExtra("maintenanceTitle", maintenance.title);
                        intent.putExtra("maintenanceBody", maintenance.body);
                        intent.putExtra("maintenanceUrl", maintenance.url);
                        mainActivity.startActivity(intent);
                        mainActivity.finish();
                    } else {
                        // ContentState also opens MaintenanceActivity, but without extras. Any
                        // other OwnfigState subtype calls qm.m0_2.p() and returns null rather than
                        // Unit.
                        if (!(ownfigState instanceof ContentState)) {
                            qm.m0_2.p();
                            return null;
                        }
                        mainActivity.startActivity(new Intent(mainActivity, MaintenanceActivity.class));
                        mainActivity.finish();
                    }
                }
                return unit2;
            case 1:
                AppUtils appUtils = ((DialogState) obj).dialog;
                // Only a TopicsLoginRegisterDialog is handled; other dialog values pass through
                // with no effect.
                if (appUtils instanceof TopicsLoginRegisterDialog) {
                    String str = ((TopicsLoginRegisterDialog) appUtils).topicTitle;
                    MyNewsViewModel myNewsViewModel = (MyNewsViewModel) ((g_2) mainActivity.lifecycleRegistry).getValue();
                    myNewsViewModel.getClass();
                    myNewsViewModel.tracker.getClass();
                    if (PianoAnalytics.trackingEnabled) {
                        ((AnalyticsTracker) PianoAnalytics.buildTracker(mainActivity, null)).trackEvent("shown.layer", (Map<String, String>) Collections.singletonMap("event_classification", "regwall"));
                    }
                    HbComposeView hbComposeView = (HbComposeView) mainActivity.getBinding().hbComposeView;
                    // A fresh view state from createViewState is set before setContent, and the
                    // podcast branch below uses the same order. The topic title and the activity
                    // are handed to the composable.
                    hbComposeView.viewState = hbComposeView.createViewState();
                    ((HbComposeView) mainActivity.getBinding().hbComposeView).setContent(ComposableLambdaKt.composableLambdaInstance(-542659237, true, new androidx.compose.foundation.text.input.internal.selection.j(str, mainActivity, 15)));
                }
                return unit2;
            case 2:
                DownloadPodcastState downloadPodcastState = (DownloadPodcastState) obj;
                // The delete dialog needs both the flag and a podcast id; the flag alone shows
                // nothing.
                if (downloadPodcastState.shouldShowDeleteDialog && downloadPodcastState.deletablePodcastId != null) {
                    HbComposeView hbComposeView2 = (HbComposeView) mainActivity.getBinding().hbComposeView;
                    hbComposeView2.viewState = hbComposeView2.createViewState();
                    ((HbComposeView) mainActivity.getBinding().hbComposeView).setContent(ComposableLambdaKt.composableLambdaInstance(938707165, true, new ComposeLambda3(mainActivity, 20)));
                }
                return unit2;
            case 3:
                // Only true triggers the consent check; false is ignored.
                if (((Boolean) obj).booleanValue()) {
                    mainActivity.checkTopStoriesConsent();
                }
                return unit2;
            case 4:
                ArticlesState articlesState = (ArticlesState) obj;
                // The triple carries a String in d, its ArticleType in e and a Boolean in f.
                jh.o triple = articlesState.shouldNavigateToArticle;
                if (triple != null) {
                    String str2 = (String) triple.d;
                    ArticleType articleType = (ArticleType) triple.e;
                    boolean booleanValue = ((Boolean) triple.f).booleanValue();
                    NavController navController = mainActivity.navController;
                    if (navController != null) {
                        // navigateToArticle$default uses mask 8, binary 1000, so the fourth
                        // parameter, passed as null, takes its default. The last argument is the
                        // Boolean from the triple.
                        NavigationViewModel.navigateToArticle$default(mainActivity.getAdConsentViewModel(), navController, str2, articleType, null, booleanValue, 8);
                    }
                    // The request is cleared even when navController is null, so it is dropped and
                    // not retried later. Mask 30, binary 11110, replaces only the first property,
                    // with null.
                    o1_2 stateFlowImpl = mainActivity.getSettingsStore().mutableArticlesState;
                    Object value;
                    do {
                        value = stateFlowImpl.getValue();
                    } while (!stateFlowImpl.i(value, ArticlesState.copy$default((ArticlesState) value, null, false, null, null, false, 30)));
                } else if (articlesState.shouldShowGiveawayArticleError) {
                    NotificationView notificationView = (NotificationView) ((g_2) mainActivity.infoBannerHandler).getValue();
                    RelativeLayout relativeLayout = (RelativeLayout) mainActivity.getBinding().notificationContainer;
                    String string = mainActivity.getString(R.string.article_retrieval_failed_title);
                    // The banner goes into notificationContainer with ERROR severity and the
                    // failed-retrieval title and message strings.
                    notificationView.show(relativeLayout, MessageSeverity.ERROR, string, mainActivity.getString(R.string.article_retrieval_failed_message), new NoOpActionCallback(25));
                    // Mask 29, binary 11101, leaves bit 1 clear, so only the second property is
                    // set to false and the error is shown once.
                    o1_2 stateFlowImpl2 = mainActivity.getSettingsStore().mutableArticlesState;
                    Object value2;
                    do {
                        value2 = stateFlowImpl2.getValue();
                    } while (!stateFlowImpl2.i(value2, ArticlesState.copy$default((ArticlesState) value2, null, false, null, null, false, 29)));
                }
                return unit2;
            case 5:
                // When search was clicked, the activity navigates to the SEARCH destination with
                // arguments built by the navigation view model. It then resets the navigation
                // helper whether or not a navController exists.
                if (((ToolbarState) obj).onSearchClicked) {
                    NavController navController2 = mainActivity.navController;
                    if (navController2 != null) {
                        NavigationViewModel adConsentViewModel2 = mainActivity.getAdConsentViewModel();
                        adConsentViewModel2.getClass();
                        navController2.navigate(DeeplinkTarget.SEARCH.destinationId, adConsentViewModel2.buildArguments(navController2));
                    }
                    mainActivity.getNavigationHelper().reset();
                }
                return unit2;
            case 6:
                if (((Boolean) obj).booleanValue()) {
                    // On true, the consent layer is shown with false as its flag, and the purchase
                    // view model's billingReadyState is set to false through k.
                    mainActivity.getConsentManager().showConsentLayer(mainActivity, false);
                    PurchaseViewModel purchaseViewModel = (PurchaseViewModel) ((g_2) mainActivity.purchaseController).getValue();
                    o1_2 stateFlowImpl3 = purchaseViewModel.billingReadyState;
                    Boolean bool2 = Boolean.FALSE;
                    stateFlowImpl3.getClass();
                    stateFlowImpl3.k(null, bool2);
                }
                return unit2;
            case 7:
                String str5 = (String) obj;
                // A non-null string hides the pre-swipe ad on both the bottom bar and the toolbar,
                // passing the string along. Null shows the post-swipe ad again, but only while the
                // current destination is a core one, as computed by NavDestinationListener.
                if (str5 != null) {
                    AnimationHelper.INSTANCE.hidePreSwipeAd((BottomNavigationView) mainActivity.getBinding().bottomNavigation, str5);
                    AnimationHelper.INSTANCE.hidePreSwipeAd((ToolbarView) mainActivity.getBinding().toolbar, str5);
                } else if (((NavigationState) mainActivity.getAdConsentViewModel().state.d.getValue()).isCurrentNavDestinationCore) {
                    AnimationHelper animationHelper = AnimationHelper.INSTANCE;
                    BottomNavigationView bottomNavigationView = (BottomNavigationView) mainActivity.getBinding().bottomNavigation;
                    animationHelper.showPostSwipeAd(bottomNavigationView);
                    animationHelper.showPostSwipeAd((ToolbarView) mainActivity.getBinding().toolbar);
                }
                return unit2;
            case 8:
                MainState mainState = (MainState) obj;
                Integer num = mainState.shouldNavigateToResId;
                // A resource id takes precedence; the URI is used only when no id is set.
                if (num != null) {
                    NavController navController3 = mainActivity.navController;
                    if (navController3 != null) {
                        navController3.navigate(num.intValue());
                    }
                    o1_2 stateFlowImpl4 = mainActivity.getStatusViewModel().mainStateFlow;
                    while (true) {
                        Object value3 = stateFlowImpl4.getValue();
                        // Mask 25, binary 11001, keeps the first, fourth and fifth properties. The
                        // false passed first is therefore ignored, and the second and third
                        // properties are set to null.
                        if (stateFlowImpl4.i(value3, MainState.copy$default((MainState) value3, false, null, null, null, 25))) {
                            break;
                        }
                    }
                } else {
                    Uri uri2 = mainState.shouldNavigateToUri;
                    if (uri2 != null) {
                        NavController navController4 = mainActivity.navController;
                        if (navController4 != null) {
                            navController4.navigate(uri2);
                        }
                        // Same clearing as in the id branch, so either kind of request is handled
                        // once.
                        o1_2 stateFlowImpl5 = mainActivity.getStatusViewModel().mainStateFlow;
                        while (true) {
                            Object value4 = stateFlowImpl5.getValue();
                            if (stateFlowImpl5.i(value4, MainState.copy$default((MainState) value4, false, null, null, null, 25))) {
                                break;
                            }
                        }
                    }
                }
                return unit2;
            case 9:
                ConsentLayerAction consentLayerAction = (ConsentLayerAction) obj;
                // The action is forwarded to the consent manager together with the OfferViewModel
                // held in settingsFeature.
                mainActivity.getConsentManager().handleAction(mainActivity, (OfferViewModel) ((g_2) mainActivity.settingsFeature).getValue(), consentLayerAction);
                return unit2;
            case 10:
                OnboardingStep onboardingStep = (OnboardingStep) obj;
                // The step is passed to wn.e.a.d before the null check, so a null step also
                // produces a message.
                wn.e.a.d("Show onboarding step: " + onboardingStep);
                if (onboardingStep != null) {
                    // OnboardingStepMap turns the ordinal into a branch. Ordinal 0 maps to 1 and
                    // shows the consent layer with true, and ordinal 1 maps to 2 and runs the
                    // notification path. Any ordinal without an entry reads 0 and falls to the
                    // qm.m0_2.p() branch, which returns null.
                    int i10 = OnboardingStepMap.$EnumSwitchMapping$0[onboardingStep.ordinal()];
                    if (i10 == 1) {
                        mainActivity.getConsentManager().showConsentLayer(mainActivity, true);
                    } else if (i10 == 2) {
                        StartupViewModel startupViewModel = (StartupViewModel) ((g_2) mainActivity.pushNotificationsLazy).getValue();
                        startupViewModel.getClass();
                        // Permission is requested before the push notification settings are
                        // updated, and the step is then set to PUSH.
                        startupViewModel.startupHelper.askForNotificationPermission(mainActivity);
                        startupViewModel.notificationChannelController.updatePushNotifications();
                        mainActivity.getPlayerViewModel().setStep(OnboardingStep.PUSH);
                    } else {
                        qm.m0_2.p();
                        return null;
                    }
                }
                return unit2;
            default:
                // On false, setStep is called with CMP_LAYER only when the step already holds
                // CMP_LAYER, so the same value is passed back to setStep.
                if (!((Boolean) obj).booleanValue()) {
                    if (mainActivity.getPlayerViewModel().onboardingState.d.getValue() == OnboardingStep.CMP_LAYER) {
                        mainActivity.getPlayerViewModel().setStep(OnboardingStep.CMP_LAYER);
                    }
                }
                return unit2;
        }
    }
}
