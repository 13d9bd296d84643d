/*
 * Lets one Function2 class stand in for twenty-five two-argument callbacks, each of which needs
 * one captured object. The constructor stores the object and an int index. On each call, invoke
 * switches on the index, casts the captured object and both arguments to the chosen helper's
 * parameter types, and returns the helper's result. Many cases are Compose content bodies that
 * take a Composer and a boxed Integer, which is unboxed to int before the call. Others handle tab
 * binding, rectangle tests, state saving and string formatting.
 */
package nortavik;

import android.app.Application;
import android.content.Context;
import android.graphics.RectF;
import android.webkit.WebView;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;
import androidx.compose.ui.text.AndroidParagraph;
import androidx.compose.ui.text.TextInclusionStrategy;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaverKt;
import androidx.navigation3.scene.SinglePaneScene;

import com.google.android.material.tabs.TabLayout;
import com.prirador.live.MainActivity;
import com.prirador.live.data.models.helpscout.PodcastUiVO;
import com.prirador.live.ui._common.HbWebLoadingIndicatorView;
import com.prirador.live.ui.podcasts.ui.PodcastEpisodesFragment;
import com.prirador.live.ui.podcasts.ui.PodcastsFragment;
import com.prirador.live.ui.renteza.RentezaFragment;
import com.prirador.live.ui.search.ui.SearchFragment;
import com.prirador.live.ui.topic.TopicFragment;
import com.prirador.live.ui.web.WebViewFragment;

import app.antifraud.AntiFraudDialogFragment;
import app.ui.tables.TrackingLogScreenKt;
import consent.ConsentResolver;
import consent.ConsentSource;
import kotlin.jvm.functions.Function2;
import paywall.PaywallFragment;
import paywall.PaywallViewModel;
import podcasts.PodcastsViewModel;
import ui.base.BaseActivity;
import ui.base.BaseFragment;
import ui.common.compose.ComposableSingletons$HbDialogKt;

import java.util.List;
import java.util.Set;

/**
 * There is a single captured object, so every target helper here takes exactly that object plus
 * the two call arguments.
 */
public final class ForwardingFunction2 implements Function2 {
    // The captured object handed to the selected lambda body.
    public final Object target;
    // Selects which lambda body this instance forwards to.
    public final int switchIndex;

    /**
     * Neither the index nor the target type is checked. An index outside 0 to 23 falls to the
     * default branch when invoke runs.
     */
    public ForwardingFunction2(Object target, int index) {
        this.switchIndex = index;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int index = this.switchIndex;
        Object target = this.target;
        // Argument order is always the captured target first, then p1, then p2, so the helper's
        // parameter list must follow that order.
        switch (index) {
            case 0:
                return ParamFormatter.format((ParamFormatter) target, (String) p1, (List) p2);
            case 1:
                return SnapshotStateObserver.b((SnapshotStateObserver) target, (Set) p1, (Snapshot) p2);
            case 2:
                return AndroidParagraph.a((TextInclusionStrategy) target, (RectF) p1, (RectF) p2);
            case 3:
                // Case 3 binds its casts to locals before the call. A ClassCastException still
                // occurs before the saver helper runs, exactly as with the inline casts in the
                // other cases.
                SaverScope saverScope = (SaverScope) p1;
                MutableState mutableState = (MutableState) p2;
                return SavedStateHandleSaverKt.d((Saver) target, saverScope, mutableState);
            case 4:
                // The Composer cases unbox p2 with intValue. A null p2 therefore throws
                // NullPointerException here, before the content helper is entered.
                return PaywallFragment.onContent$lambda$11((PaywallFragment) target, (Composer) p1, ((Integer) p2).intValue());
            case 5:
                return PaywallViewModel.bindWebViewRef$lambda$5((WebView) target, (FragmentActivity) p1, (String) p2);
            case 6:
                return BaseActivity.renderBaseContent$lambda$7((BaseActivity) target, (Composer) p1, ((Integer) p2).intValue());
            case 7:
                return BaseFragment.renderContent$lambda$0((BaseFragment) target, (Composer) p1, ((Integer) p2).intValue());
            case 8:
                return PodcastsViewModel.onPodcastSelected$lambda$15((PodcastsViewModel) target, (PodcastUiVO) p1, (Function2) p2);
            case 9:
                return PodcastEpisodesFragment.renderEpisodes$lambda$0((PodcastEpisodesFragment) target, (PodcastUiVO) p1, (Function2) p2);
            case 10:
                // Cases 10 and 12 receive a TabLayout.Tab and an int unboxed from p2. As with the
                // Composer cases, a null second argument fails on unboxing.
                return PodcastsFragment.bindTabView$lambda$4((PodcastsFragment) target, (TabLayout.Tab) p1, ((Integer) p2).intValue());
            case 11:
                return HbWebLoadingIndicatorView.composeContent$lambda$8((HbWebLoadingIndicatorView) target, (Composer) p1, ((Integer) p2).intValue());
            case 12:
                return RentezaFragment.bindTabView$lambda$2((RentezaFragment) target, (TabLayout.Tab) p1, ((Integer) p2).intValue());
            case 13:
                // Unlike the Composer cases, case 13 keeps p1 as a boxed Integer, so a null p1 is
                // passed through instead of failing on unboxing.
                return il.u.a((il.s) target, (Integer) p1, (bi.g_2.b_2) p2);
            case 14:
                // Here the captured target is a String rather than an owning screen object. It is
                // passed first to the content helper, followed by the Composer and the unboxed
                // int.
                return ComposableSingletons$HbDialogKt.f74lambda2$lambda$1$lambda$0((String) target, (Composer) p1, ((Integer) p2).intValue());
            case 15:
                return SearchFragment.renderContent$lambda$0((SearchFragment) target, (Composer) p1, ((Integer) p2).intValue());
            case 16:
                return TopicFragment.renderContent$lambda$1((TopicFragment) target, (Composer) p1, ((Integer) p2).intValue());
            case 17:
                return WebViewFragment.renderContent$lambda$5((WebViewFragment) target, (Composer) p1, ((Integer) p2).intValue());
            case 18:
                // Cases 18 and 19 differ in their captured type, an Application in one and a
                // general Context in the other. Both cast the two call arguments and pass them on
                // unchanged.
                return pn.a_2.a((Application) target, (fo.a_2) p1, (ao.a_2) p2);
            case 19:
                return pn.a_2.b((Context) target, (fo.a_2) p1, (ao.a_2) p2);
            case 20:
                return MainActivity.deletePodcastDialog$lambda$4((MainActivity) target, (Composer) p1, ((Integer) p2).intValue());
            case 21:
                return AntiFraudDialogFragment.composeDialogContent$lambda$2((AntiFraudDialogFragment) target, (Composer) p1, ((Integer) p2).intValue());
            case 22:
                // The captured ConsentSource is paired with a String and a List supplied at call
                // time.
                return ConsentResolver.resolve$lambda$0((ConsentSource) target, (String) p1, (List) p2);
            case 23:
                return TrackingLogScreenKt.showClearIcon$lambda$12((MutableState) target, (Composer) p1, ((Integer) p2).intValue());
            // Index 24, and any other value outside 0 to 23, renders through SinglePaneScene.a
            // with the captured scene.
            default:
                return SinglePaneScene.a((SinglePaneScene) target, (Composer) p1, ((Integer) p2).intValue());
        }
    }
}
