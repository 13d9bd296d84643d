/*
 * Supplies two author page callbacks in one type, and the variant picks between them. Variant 0 is
 * the composable content body. It resolves the fragment's content, article link and lifecycle view
 * models, remembers two AuthorNavigation callbacks and one social link callback, and hands them
 * all to AuthorPageHost. Any other variant handles a social media link tap: it sends an analytics
 * click event when tracking is on, then opens the URL in an external browser. Variant 0 creates
 * the variant 1 instance, so the first path wires up the second.
 */
package app.fragments;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.analytics.AnalyticsTracker;
import app.analytics.PianoAnalytics;
import app.article.detail.ArticleLinkViewModel;
import audio.FragmentLifecycleHook;
import app.author.ui.AuthorPageScreenKt;
import app.signature.AdSdkResolver;
import app.sync3.ContentViewModel;

import com.prirador.live.data.models.content.SocialMediaType;
import com.prirador.live.ui.author.ui.AuthorPageFragment;
import com.prirador.shared.utils.extensions.ViewExtensionsKt;

import jh.g_2;

import kh.i0_2;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AuthorPageActions implements Function2 {
    public final int variant;
    public final AuthorPageFragment fragment;

    public AuthorPageActions(AuthorPageFragment authorPageFragment, int i) {
        this.variant = i;
        this.fragment = authorPageFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The second argument holds the composer's change flags. When their low two bits
                // equal 2, the composer may skip this call, and the else branch keeps the previous
                // output through skipToGroupEnd.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // The trace event is only opened while a composition trace is in progress,
                        // and it is closed by the matching traceEventEnd after the host call.
                        ComposerKt.traceEventStart(-295737013, intValue, -1, "com.prirador.live.ui.author.ui.AuthorPageFragment.onCreateContentView.<anonymous>.<anonymous> (AuthorPageFragment.kt:40)");
                    }
                    AuthorPageFragment authorPageFragment = this.fragment;
                    ContentViewModel contentViewModel = (ContentViewModel) ((g_2) authorPageFragment.contentViewModelLazy).getValue();
                    ArticleLinkViewModel articleLinkViewModel = (ArticleLinkViewModel) ((g_2) authorPageFragment.articleLinkViewModelLazy).getValue();
                    FragmentLifecycleHook fragmentLifecycleHook = (FragmentLifecycleHook) ((g_2) authorPageFragment.lifecycleHookLazy).getValue();
                    // Each of the three callbacks is cached in a composer slot. It is rebuilt only
                    // when the fragment instance changed or the slot is still empty, so
                    // recomposition hands the host the same objects. The three remember blocks
                    // read slots in order, so reordering them would mix up the cached values.
                    boolean changedInstance = composer.changedInstance(authorPageFragment);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new AuthorNavigation(authorPageFragment, 0);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function1 function1 = (Function1) rememberedValue;
                    boolean changedInstance2 = composer.changedInstance(authorPageFragment);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        rememberedValue2 = new AuthorNavigation(authorPageFragment, 1);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    Function1 function12 = (Function1) rememberedValue2;
                    boolean changedInstance3 = composer.changedInstance(authorPageFragment);
                    Object rememberedValue3 = composer.rememberedValue();
                    if (changedInstance3 || rememberedValue3 == Composer.Companion.getEmpty()) {
                        rememberedValue3 = new AuthorPageActions(authorPageFragment, 1);
                        composer.updateRememberedValue(rememberedValue3);
                    }
                    // The host receives 0 as its own change flags.
                    AuthorPageScreenKt.AuthorPageHost(contentViewModel, articleLinkViewModel, fragmentLifecycleHook, function1, function12, (Function2) rememberedValue3, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                String url = (String) obj;
                SocialMediaType socialMediaType = (SocialMediaType) obj2;
                // Both arguments are null-checked first, so a null URL or null type throws before
                // any tracking or navigation.
                url.getClass();
                socialMediaType.getClass();
                AuthorPageFragment authorPageFragment2 = this.fragment;
                ContentViewModel contentViewModel2 = (ContentViewModel) ((g_2) authorPageFragment2.contentViewModelLazy).getValue();
                Context requireContext = authorPageFragment2.requireContext();
                requireContext.getClass();
                contentViewModel2.getClass();
                contentViewModel2.dispatcher.getClass();
                // Analytics depends only on the global tracking flag, and the browser opens in
                // either case.
                if (PianoAnalytics.trackingEnabled) {
                    Pair[] pairs = new Pair[2];
                    AnalyticsTracker tracker = (AnalyticsTracker) PianoAnalytics.buildTracker(requireContext, null);
                    // The event is sent as "click.action" with two entries: classification
                    // "follow", and the platform of the tapped social media type.
                    pairs[0] = AdSdkResolver.createTrackedPair(tracker, "event_classification", "follow");
                    pairs[1] = new Pair("event_label_detail", socialMediaType.getPlatform());
                    tracker.trackEvent("click.action", i0_2.t(pairs));
                }
                // requireContext throws if the fragment is no longer attached, so this second
                // lookup can fail independently of the first.
                Context requireContext2 = authorPageFragment2.requireContext();
                requireContext2.getClass();
                ViewExtensionsKt.openExternalBrowser(requireContext2, url);
                return Unit.INSTANCE;
        }
    }
}
