/*
 * Runs one of twenty-five unrelated suspend bodies, chosen by kind. The bodies cover picking a
 * paywall offer, starting collectors for fragments, activities and view models, editing pu0 maps,
 * switching web loading views, loading a PDF from a URL or stream, opening MainActivity with a
 * Uri, writing capping failure messages, running a block on the calling thread, handing
 * MutablePreferences to a callback, binding the audio player bar and preparing auth reporting.
 * invoke first calls create to build a fresh instance that holds the captured values, then calls
 * invokeSuspend on that instance. invokeSuspend casts first and second by kind and does its work
 * without suspending.
 */
package app.paywall;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ProgressBar;

import androidx.compose.runtime.MutableState;
import androidx.core.content.ContextCompat;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerControlView;

import com.github.evrirex.pdfviewer.PDFView;
import com.google.android.gms.internal.ads.mu0;
import com.google.android.gms.internal.ads.pu0;
import com.google.android.gms.internal.ads.ql1;
import com.prirador.live.MainActivity;
import com.prirador.live.R;
import com.prirador.live.ui._common.HbComposeView;
import com.prirador.live.ui._common.HbWebLoadingIndicatorView;
import com.prirador.live.ui._common.HbWebView;
import com.prirador.live.ui._common.PdfStreamActivity;
import com.prirador.live.ui.audio.AudioPlayerView;
import com.prirador.live.ui.bookmarks.ui.BookmarksFragment;
import com.prirador.live.ui.mynews.ui.MyNewsFragment;
import com.prirador.live.ui.podcasts.ui.PodcastEpisodesFragment;
import com.prirador.live.ui.renteza.RentezaFragment;
import com.prirador.live.ui.settings.privacy.ui.PrivacySettingsActivity;
import com.prirador.live.ui.web.WebViewFragment;
import com.prirador.live.util.extensions.ViewExtensionsKt;
import com.prirador.shared.data.local.PreferencesDataSource;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import app.trace.q1_2;
import app.topic2.MyNewsViewModel;
import app.bookmarks.ui.BookmarksCollector;
import app.sync.BaseActivity;
import podcasts.DownloadedPodcastsFragment;
import podcasts.LatestPodcastsFragment;
import podcasts.PodcastsStateCollector;
import podcasts.PlaybackStateCollector;
import podcasts.EpisodesCollectJob;
import app.renteza.RentezaObserverJob;
import app.paywall2.TaskDispatcher;
import app.account.AccountState;
import app.account.ExternalLinkAction;
import app.capping3.CappingManager;
import app.analytics2.TrackingEvent;
import app.auth2.AuthViewModel;
import app.consent.ConsentFlowCollector;
import app.consent.ConsentViewModel;
import app.privacy.PrivacySettingsLoadCoroutine;
import app.navigation.NavigationState;
import app.web.WebViewCollector;
import app.webstate.Fallback;
import app.webstate.Loaded;
import app.webstate.Loading;
import app.webstate.PurposeGrants;
import app.capping.CappingListener;
import audio.AudioPlayerState;

import rk.a2_2;

/**
 * Each instance is fixed to one kind at construction, so create, invoke and invokeSuspend must
 * keep the same case numbering or a body would cast the wrong captured objects.
 */
public final class ActionContinuation extends qh.SuspendLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Values 0 to 23 have their own case in every switch; any other value falls to the default
     * branch, and create always rebuilds such an instance as kind 24.
     */
    public final int kind;
    /**
     * Holds either the first captured value or, for kinds built with the three-argument
     * constructor, the receiver later passed to create; it is not final because create assigns it
     * after construction.
     */
    public Object first;
    /**
     * Every kind sets this, and it is the object the body acts on, such as the fragment whose
     * collectors it starts or the callback it invokes.
     */
    public final Object second;

    /**
     * Used by create for the kinds whose bodies read two captured values: 0, 10, 11, 13, 14, 16,
     * 17, 18 and 22.
     */
    public ActionContinuation(Object obj, Object obj2, kotlin.coroutines.Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Leaves first null until create stores the receiver there, so an instance built this way must
     * pass through create before its body runs, or the body would cast a null first.
     */
    public ActionContinuation(Object obj, kotlin.coroutines.Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.second = obj;
    }

    /**
     * Always returns a new instance and leaves this one unchanged. Two-value kinds copy first and
     * second and ignore obj; the other kinds copy only second and store obj in first, where
     * invokeSuspend expects the scope, pu0, PurposeGrants, MutablePreferences or Pair receiver.
     */
    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new ActionContinuation((PaywallState) this.first, (MutableState) this.second, continuation, 0);
            case 1:
                ActionContinuation actionContinuation = new ActionContinuation((PaywallBottomSheet) this.second, continuation, 1);
                actionContinuation.first = obj;
                return actionContinuation;
            case 2:
                ActionContinuation actionContinuation2 = new ActionContinuation((BookmarksFragment) this.second, continuation, 2);
                actionContinuation2.first = obj;
                return actionContinuation2;
            case 3:
                ActionContinuation actionContinuation3 = new ActionContinuation((BaseActivity) this.second, continuation, 3);
                actionContinuation3.first = obj;
                return actionContinuation3;
            case 4:
                ActionContinuation actionContinuation4 = new ActionContinuation((DownloadedPodcastsFragment) this.second, continuation, 4);
                actionContinuation4.first = obj;
                return actionContinuation4;
            case 5:
                ActionContinuation actionContinuation5 = new ActionContinuation((LatestPodcastsFragment) this.second, continuation, 5);
                actionContinuation5.first = obj;
                return actionContinuation5;
            case 6:
                ActionContinuation actionContinuation6 = new ActionContinuation((PodcastEpisodesFragment) this.second, continuation, 6);
                actionContinuation6.first = obj;
                return actionContinuation6;
            case 7:
                ActionContinuation actionContinuation7 = new ActionContinuation((String) this.second, continuation, 7);
                actionContinuation7.first = obj;
                return actionContinuation7;
            case 8:
                ActionContinuation actionContinuation8 = new ActionContinuation((mu0) this.second, continuation, 8);
                actionContinuation8.first = obj;
                return actionContinuation8;
            case 9:
                ActionContinuation actionContinuation9 = new ActionContinuation((HbWebLoadingIndicatorView) this.second, continuation, 9);
                actionContinuation9.first = obj;
                return actionContinuation9;
            case 10:
                // Kind 10 keeps the activity in first and the stream in second, while kind 11
                // below keeps them in the reverse order.
                return new ActionContinuation((PdfStreamActivity) this.first, (InputStream) this.second, continuation, 10);
            case 11:
                return new ActionContinuation((String) this.first, (PdfStreamActivity) this.second, continuation, 11);
            case 12:
                ActionContinuation actionContinuation10 = new ActionContinuation((RentezaFragment) this.second, continuation, 12);
                actionContinuation10.first = obj;
                return actionContinuation10;
            case 13:
                return new ActionContinuation((MyNewsFragment) this.first, (HbComposeView) this.second, continuation, 13);
            case 14:
                return new ActionContinuation((AccountState) this.first, (kotlin.jvm.functions.Function1) this.second, continuation, 14);
            case 15:
                ActionContinuation actionContinuation11 = new ActionContinuation((WebViewFragment) this.second, continuation, 15);
                actionContinuation11.first = obj;
                return actionContinuation11;
            case 16:
                return new ActionContinuation((Context) this.first, (Uri) this.second, continuation, 16);
            case 17:
                return new ActionContinuation((Application) this.first, (q1_2) this.second, continuation, 17);
            case 18:
                return new ActionContinuation((CappingManager) this.first, (TrackingEvent) this.second, continuation, 18);
            case 19:
                ActionContinuation actionContinuation12 = new ActionContinuation((androidx.activity.result.b_2) this.second, continuation, 19);
                actionContinuation12.first = obj;
                return actionContinuation12;
            case 20:
                ActionContinuation actionContinuation13 = new ActionContinuation((kotlin.jvm.functions.Function1) this.second, continuation, 20);
                actionContinuation13.first = obj;
                return actionContinuation13;
            case 21:
                ActionContinuation actionContinuation14 = new ActionContinuation((AudioPlayerView) this.second, continuation, 21);
                actionContinuation14.first = obj;
                return actionContinuation14;
            case 22:
                return new ActionContinuation((AuthViewModel) this.first, (Context) this.second, continuation, 22);
            case 23:
                ActionContinuation actionContinuation15 = new ActionContinuation((ConsentViewModel) this.second, continuation, 23);
                actionContinuation15.first = obj;
                return actionContinuation15;
            // Kind 24 and every unmatched kind end here, so an unknown kind is rebuilt as the
            // PrivacySettingsActivity body.
            default:
                ActionContinuation actionContinuation16 = new ActionContinuation((PrivacySettingsActivity) this.second, continuation, 24);
                actionContinuation16.first = obj;
                return actionContinuation16;
        }
    }

    /**
     * Casts obj to the receiver type that kind expects and obj2 to the continuation, then runs the
     * body at once on the new instance; a receiver of the wrong type fails here with
     * ClassCastException before the body starts.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            // For kinds that only have side effects, the body's result is discarded and Unit is
            // returned.
            case 0:
                ActionContinuation actionContinuation = (ActionContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                actionContinuation.invokeSuspend(unit);
                return unit;
            case 1:
                ActionContinuation actionContinuation2 = (ActionContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
                kotlin.Unit unit2 = kotlin.Unit.INSTANCE;
                actionContinuation2.invokeSuspend(unit2);
                return unit2;
            case 2:
                ActionContinuation actionContinuation3 = (ActionContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
                kotlin.Unit unit3 = kotlin.Unit.INSTANCE;
                actionContinuation3.invokeSuspend(unit3);
                return unit3;
            case 3:
                ActionContinuation actionContinuation4 = (ActionContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
                kotlin.Unit unit4 = kotlin.Unit.INSTANCE;
                actionContinuation4.invokeSuspend(unit4);
                return unit4;
            case 4:
                ActionContinuation actionContinuation5 = (ActionContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
                kotlin.Unit unit5 = kotlin.Unit.INSTANCE;
                actionContinuation5.invokeSuspend(unit5);
                return unit5;
            case 5:
                ActionContinuation actionContinuation6 = (ActionContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
                kotlin.Unit unit6 = kotlin.Unit.INSTANCE;
                actionContinuation6.invokeSuspend(unit6);
                return unit6;
            case 6:
                ActionContinuation actionContinuation7 = (ActionContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
                kotlin.Unit unit7 = kotlin.Unit.INSTANCE;
                actionContinuation7.invokeSuspend(unit7);
                return unit7;
            case 7:
                // Kinds 7, 8, 17, 19 and 22 return the body's result directly, so the caller gets
                // the rebuilt pu0, the kh.t.V0 value, the block's value or the reporter instead of
                // Unit.
                return ((ActionContinuation) create((pu0) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
            case 8:
                return ((ActionContinuation) create((pu0) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
            case 9:
                ActionContinuation actionContinuation8 = (ActionContinuation) create((PurposeGrants) obj, (kotlin.coroutines.Continuation) obj2);
                kotlin.Unit unit8 = kotlin.Unit.INSTANCE;
                actionContinuation8.invokeSuspend(unit8);
                return unit8;
            case 10:
                ActionContinuation actionContinuation9 = (ActionContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
                kotlin.Unit unit9 = kotlin.Unit.INSTANCE;
                actionContinuation9.invokeSuspend(unit9);
                return unit9;
            case 11:
                ActionContinuation actionContinuation10 = (ActionContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
                kotlin.Unit unit10 = kotlin.Unit.INSTANCE;
                actionContinuation10.invokeSuspend(unit10);
                return unit10;
            case 12:
                ActionContinuation actionContinuation11 = (ActionContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
                kotlin.Unit unit11 = kotlin.Unit.INSTANCE;
                actionContinuation11.invokeSuspend(unit11);
                return unit11;
            case 13:
                ActionContinuation actionContinuation12 = (ActionContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
                kotlin.Unit unit12 = kotlin.Unit.INSTANCE;
                actionContinuation12.invokeSuspend(unit12);
                return unit12;
            case 14:
                ActionContinuation actionContinuation13 = (ActionContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
                kotlin.Unit unit13 = kotlin.Unit.INSTANCE;
                actionContinuation13.invokeSuspend(unit13);
                return unit13;
            case 15:
                ActionContinuation actionContinuation14 = (ActionContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
                kotlin.Unit unit14 = kotlin.Unit.INSTANCE;
                actionContinuation14.invokeSuspend(unit14);
                return unit14;
            case 16:
                ActionContinuation actionContinuation15 = (ActionContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
                kotlin.Unit unit15 = kotlin.Unit.INSTANCE;
                actionContinuation15.invokeSuspend(unit15);
                return unit15;
            case 17:
                return ((ActionContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
            case 18:
                ActionContinuation actionContinuation16 = (ActionContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
                kotlin.Unit unit16 = kotlin.Unit.INSTANCE;
                actionContinuation16.invokeSuspend(unit16);
                return unit16;
            case 19:
                return ((ActionContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
            case 20:
                ActionContinuation actionContinuation17 = (ActionContinuation) create((MutablePreferences) obj, (kotlin.coroutines.Continuation) obj2);
                kotlin.Unit unit17 = kotlin.Unit.INSTANCE;
                actionContinuation17.invokeSuspend(unit17);
                return unit17;
            case 21:
                ActionContinuation actionContinuation18 = (ActionContinuation) create((kotlin.Pair) obj, (kotlin.coroutines.Continuation) obj2);
                kotlin.Unit unit18 = kotlin.Unit.INSTANCE;
                actionContinuation18.invokeSuspend(unit18);
                return unit18;
            case 22:
                return ((ActionContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
            case 23:
                ActionContinuation actionContinuation19 = (ActionContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
                kotlin.Unit unit19 = kotlin.Unit.INSTANCE;
                actionContinuation19.invokeSuspend(unit19);
                return unit19;
            default:
                ActionContinuation actionContinuation20 = (ActionContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
                kotlin.Unit unit20 = kotlin.Unit.INSTANCE;
                actionContinuation20.invokeSuspend(unit20);
                return unit20;
        }
    }

    /**
     * Each branch first calls throwOnFailure, so a failed resumption value is thrown before any
     * work is done. Branches that break fall through to the shared Unit return; the others return
     * their own value.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            switch (this.kind) {
                case 0:
                    kotlin.ResultKt.throwOnFailure(obj);
                    // Only a non-null result of kh.v_2.p0 on the offers replaces the state value,
                    // so a null result leaves the previously selected offer in place.
                    PaywallOffer paywallOffer = (PaywallOffer) kh.v_2.p0(((PaywallState) this.first).offers);
                    if (paywallOffer != null) {
                        ((MutableState) this.second).setValue(paywallOffer);
                    }
                    break;
                case 1:
                    kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.first;
                    kotlin.ResultKt.throwOnFailure(obj);
                    PaywallBottomSheet paywallBottomSheet = (PaywallBottomSheet) this.second;
                    // Both blocks are bound to the same bottom sheet and started in the scope that
                    // create stored in first; this body does nothing else.
                    coroutines.CoroutineLauncher.launch(coroutineScope, null, null, new CoroutineBlock(paywallBottomSheet, null, 0), 3);
                    coroutines.CoroutineLauncher.launch(coroutineScope, null, null, new ViewStateCollector(paywallBottomSheet, null), 3);
                    break;
                case 2:
                    kotlinx.coroutines.CoroutineScope coroutineScope2 = (kotlinx.coroutines.CoroutineScope) this.first;
                    kotlin.ResultKt.throwOnFailure(obj);
                    BookmarksFragment bookmarksFragment = (BookmarksFragment) this.second;
                    // The trailing 0 and 1 tell apart the two BookmarksCollector instances for the
                    // same fragment; the same pattern of numbered instances is used by the
                    // podcast, Renteza, web view, consent and privacy branches.
                    coroutines.CoroutineLauncher.launch(coroutineScope2, null, null, new BookmarksCollector(bookmarksFragment, null, 0), 3);
                    coroutines.CoroutineLauncher.launch(coroutineScope2, null, null, new BookmarksCollector(bookmarksFragment, null, 1), 3);
                    break;
                case 3:
                    kotlinx.coroutines.CoroutineScope coroutineScope3 = (kotlinx.coroutines.CoroutineScope) this.first;
                    kotlin.ResultKt.throwOnFailure(obj);
                    BaseActivity baseActivity = (BaseActivity) this.second;
                    coroutines.CoroutineLauncher.launch(coroutineScope3, null, null, new CoroutineBlock(baseActivity, null, 2), 3);
                    break;
                case 4:
                    kotlinx.coroutines.CoroutineScope coroutineScope4 = (kotlinx.coroutines.CoroutineScope) this.first;
                    kotlin.ResultKt.throwOnFailure(obj);
                    DownloadedPodcastsFragment downloadedPodcastsFragment = (DownloadedPodcastsFragment) this.second;
                    coroutines.CoroutineLauncher.launch(coroutineScope4, null, null, new PodcastsStateCollector(downloadedPodcastsFragment, null, 0), 3);
                    coroutines.CoroutineLauncher.launch(coroutineScope4, null, null, new PodcastsStateCollector(downloadedPodcastsFragment, null, 1), 3);
                    break;
                case 5:
                    kotlinx.coroutines.CoroutineScope coroutineScope5 = (kotlinx.coroutines.CoroutineScope) this.first;
                    kotlin.ResultKt.throwOnFailure(obj);
                    LatestPodcastsFragment latestPodcastsFragment = (LatestPodcastsFragment) this.second;
                    coroutines.CoroutineLauncher.launch(coroutineScope5, null, null, new PlaybackStateCollector(latestPodcastsFragment, null, 0), 3);
                    coroutines.CoroutineLauncher.launch(coroutineScope5, null, null, new PlaybackStateCollector(latestPodcastsFragment, null, 1), 3);
                    break;
                case 6:
                    kotlinx.coroutines.CoroutineScope coroutineScope6 = (kotlinx.coroutines.CoroutineScope) this.first;
                    kotlin.ResultKt.throwOnFailure(obj);
                    PodcastEpisodesFragment podcastEpisodesFragment = (PodcastEpisodesFragment) this.second;
                    coroutines.CoroutineLauncher.launch(coroutineScope6, null, null, new EpisodesCollectJob(podcastEpisodesFragment, null, 0), 3);
                    coroutines.CoroutineLauncher.launch(coroutineScope6, null, null, new EpisodesCollectJob(podcastEpisodesFragment, null, 1), 3);
                    // This fragment gets three EpisodesCollectJob instances, numbered 0 to 2, all
                    // started in the received scope.
                    coroutines.CoroutineLauncher.launch(coroutineScope6, null, null, new EpisodesCollectJob(podcastEpisodesFragment, null, 2), 3);
                    break;
                case 7:
                    kotlin.ResultKt.throwOnFailure(obj);
                    ql1 builder = ((pu0) this.first).r();
                    // Wrapping the map from A() in unmodifiableMap and calling getClass acts as a
                    // null check: a null map throws NullPointerException before the builder is
                    // touched.
                    Collections.unmodifiableMap(((pu0) builder.e).A()).getClass();
                    String str = (String) this.second;
                    // getClass throws NullPointerException on a null key, so a null key never
                    // reaches remove.
                    str.getClass();
                    // b() is called on the builder before the map from D() is edited, and c() is
                    // called after; the value c() returns, not first, is what this kind hands
                    // back.
                    builder.b();
                    ((pu0) builder.e).D().remove(str);
                    return (pu0) builder.c();
                case 8:
                    kotlin.ResultKt.throwOnFailure(obj);
                    ql1 builder2 = ((pu0) this.first).r();
                    // The same null check on the map from A() runs before the put.
                    Collections.unmodifiableMap(((pu0) builder2.e).A()).getClass();
                    mu0 entry = (mu0) this.second;
                    // The entry is stored under the key from its own C(); getClass rejects a null
                    // key before b() or the put runs.
                    String key = entry.C();
                    key.getClass();
                    builder2.b();
                    ((pu0) builder2.e).D().put(key, entry);
                    return (pu0) builder2.c();
                case 9:
                    PurposeGrants purposeGrants = (PurposeGrants) this.first;
                    kotlin.ResultKt.throwOnFailure(obj);
                    // The view's binding supplies the three views: f_2 is the HbComposeView, g the
                    // ProgressBar and h_2 the HbWebView.
                    com.google.firebase.messaging.p_2 viewBinding = ((HbWebLoadingIndicatorView) this.second).binding;
                    // On every emission, the compose view follows the Fallback test and the
                    // progress bar follows the Loading test.
                    ViewExtensionsKt.showIf((HbComposeView) viewBinding.f_2, purposeGrants instanceof Fallback);
                    ProgressBar progressBar = (ProgressBar) viewBinding.g;
                    ViewExtensionsKt.showIf(progressBar, purposeGrants instanceof Loading);
                    // The web view is made invisible instead of being passed to showIf, and any
                    // state that is not Loaded, including Fallback and Loading, makes it
                    // invisible.
                    if (purposeGrants instanceof Loaded) {
                        ViewExtensionsKt.show((HbWebView) viewBinding.h_2);
                    } else {
                        ViewExtensionsKt.makeInvisible((HbWebView) viewBinding.h_2);
                    }
                    break;
                case 10:
                    kotlin.ResultKt.throwOnFailure(obj);
                    PdfStreamActivity pdfStreamActivity = (PdfStreamActivity) this.first;
                    // Binding field f_2 holds the PDFView the document is drawn into.
                    PDFView pdfView = (PDFView) pdfStreamActivity.getBinding().f_2;
                    InputStream inputStream = (InputStream) this.second;
                    // The stream is placed in the source's d field; this body does not close it.
                    c2.b_2 source = new c2.b_2();
                    source.d = inputStream;
                    // Every option is assigned before a() is called once at the end;
                    // TaskDispatcher kind 0 receives the activity, and d2.a_2.WIDTH is the only
                    // enum-valued option set.
                    x1.e configurator = new x1.e(pdfView, source);
                    configurator.b = 0;
                    configurator.q = true;
                    configurator.p = true;
                    configurator.n = true;
                    configurator.d = false;
                    configurator.g = true;
                    configurator.e = false;
                    configurator.h = false;
                    configurator.m = d2.a_2.WIDTH;
                    configurator.k = new TaskDispatcher(pdfStreamActivity, 0);
                    configurator.l = new com.google.firebase.messaging.k();
                    configurator.a();
                    break;
                case 11:
                    // Kind 11 reads the activity from second and the URL string from first.
                    PdfStreamActivity pdfStreamActivity2 = (PdfStreamActivity) this.second;
                    kotlin.ResultKt.throwOnFailure(obj);
                    try {
                        // A malformed URL or a failed connection throws into the catch below
                        // instead of failing the coroutine.
                        URLConnection connection = new URL((String) this.first).openConnection();
                        // The header has to be set before getInputStream, because URLConnection
                        // rejects request properties once connected; its value comes from
                        // getWebBasicAuth, read through the activity's lazy preferencesDataSource.
                        connection.setRequestProperty("Authorization", ((PreferencesDataSource) ((kotlin.Lazy) pdfStreamActivity2.preferencesDataSource).getValue()).getWebBasicAuth());
                        // getInputStream runs in this coroutine before the launch; the open stream
                        // is then passed with the activity to AdDataExtractor kind 9, launched in
                        // rk.a1_2.d, and is not closed here.
                        coroutines.CoroutineLauncher.launch(rk.a1_2.d, null, null, new AdDataExtractor(pdfStreamActivity2, connection.getInputStream(), null, 9), 3);
                        break;
                    } catch (Exception e) {
                        wn.e.a.e(e);
                        break;
                    }
                case 12:
                    kotlinx.coroutines.CoroutineScope coroutineScope7 = (kotlinx.coroutines.CoroutineScope) this.first;
                    kotlin.ResultKt.throwOnFailure(obj);
                    RentezaFragment rentezaFragment = (RentezaFragment) this.second;
                    coroutines.CoroutineLauncher.launch(coroutineScope7, null, null, new RentezaObserverJob(rentezaFragment, null, 0), 3);
                    coroutines.CoroutineLauncher.launch(coroutineScope7, null, null, new RentezaObserverJob(rentezaFragment, null, 1), 3);
                    coroutines.CoroutineLauncher.launch(coroutineScope7, null, null, new RentezaObserverJob(rentezaFragment, null, 2), 3);
                    break;
                case 13:
                    kotlin.ResultKt.throwOnFailure(obj);
                    // The view model comes from the fragment's lazy sharedState, so the first
                    // access here may be the one that creates it.
                    MyNewsViewModel value = (MyNewsViewModel) ((kotlin.Lazy) ((MyNewsFragment) this.first).sharedState).getValue();
                    Context context = ((HbComposeView) this.second).getContext();
                    // getClass is only a null check: a view with no context throws
                    // NullPointerException before refreshTopics runs.
                    context.getClass();
                    value.refreshTopics(context);
                    break;
                case 14:
                    kotlin.ResultKt.throwOnFailure(obj);
                    // isInAppPurchase is a nullable Boolean; when it is null the callback is never
                    // called, and when it is true or false the callback receives an
                    // ExternalLinkAction carrying that value.
                    Boolean bool = ((AccountState) this.first).isInAppPurchase;
                    if (bool != null) {
                        ((kotlin.jvm.functions.Function1) this.second).invoke(new ExternalLinkAction(bool.booleanValue()));
                    }
                    break;
                case 15:
                    kotlinx.coroutines.CoroutineScope coroutineScope8 = (kotlinx.coroutines.CoroutineScope) this.first;
                    kotlin.ResultKt.throwOnFailure(obj);
                    WebViewFragment webViewFragment = (WebViewFragment) this.second;
                    coroutines.CoroutineLauncher.launch(coroutineScope8, null, null, new WebViewCollector(webViewFragment, null, 0), 3);
                    coroutines.CoroutineLauncher.launch(coroutineScope8, null, null, new WebViewCollector(webViewFragment, null, 1), 3);
                    break;
                case 16:
                    kotlin.ResultKt.throwOnFailure(obj);
                    Context context2 = (Context) this.first;
                    // MainActivity is started with the given Uri as its data; setFlags replaces
                    // any existing flags on the intent rather than adding to them.
                    Intent intent = new Intent(context2, (Class<?>) MainActivity.class);
                    Uri uri = (Uri) this.second;
                    intent.setFlags(335544320);
                    intent.setData(uri);
                    context2.startActivity(intent);
                    break;
                case 17:
                    kotlin.ResultKt.throwOnFailure(obj);
                    // Returns kh.t.V0 called with the application, the name third_party_licenses
                    // and the e and f fields of q1_2; invoke passes this value straight back.
                    return kh.t.V0((Application) this.first, "third_party_licenses", ((q1_2) this.second).e, ((q1_2) this.second).f);
                case 18:
                    kotlin.ResultKt.throwOnFailure(obj);
                    // The list holds WeakReferences, so a reference whose listener has been
                    // collected yields null and is skipped.
                    ArrayList<WeakReference> listeners = ((CappingManager) this.first).listeners;
                    TrackingEvent trackingEvent = (TrackingEvent) this.second;
                    for (WeakReference weakReference : listeners) {
                        if (((CappingListener) weakReference.get()) != null) {
                            // One message is written per live reference, always built from the
                            // same code; with three references of which one was cleared, wn.e.a.d
                            // gets the same text twice, and the listeners themselves are not
                            // called.
                            String message = TrackingEvent.messageFor(trackingEvent.code);
                            wn.e.a.d("Capping operation failed: ".concat(message));
                        }
                    }
                    break;
                case 19:
                    kotlin.ResultKt.throwOnFailure(obj);
                    // The context of the scope stored by create is passed through rk.d0_2.u and
                    // rk.d0_2.x, and the result goes into the state object's i field before the
                    // loop reads any state.
                    kotlin.coroutines.CoroutineContext coroutineContext = ((kotlinx.coroutines.CoroutineScope) this.first).getCoroutineContext();
                    androidx.activity.result.b_2 block = (androidx.activity.result.b_2) this.second;
                    try {
                        if (false) {
                            throw (InterruptedException) null;
                        }
                        a2_2 threadState = new a2_2();
                        threadState.i = rk.d0_2.x(rk.d0_2.u(coroutineContext), true, threadState);
                        // The loop reads the state through the shared field updater. A value of 0
                        // is confirmed by compareAndSet, which retries if the value changed; 2 and
                        // 3 go straight on; any other value is passed to a2_2.l and the branch
                        // ends in a throw.
                        AtomicIntegerFieldUpdater stateUpdater = a2_2.j;
                        while (true) {
                            int currentState = stateUpdater.get(threadState);
                            if (currentState != 0) {
                                if (currentState != 2 && currentState != 3) {
                                    a2_2.l(currentState);
                                    throw null;
                                }
                            } else if (!stateUpdater.compareAndSet(threadState, currentState, 0)) {
                                continue;
                            }
                            // block.invoke runs on the calling thread and its value becomes the
                            // body's result; threadState.k() is in finally, so it runs whether the
                            // block returns or throws.
                            try {
                                return block.invoke();
                            } finally {
                                threadState.k();
                            }
                        }
                    } catch (InterruptedException interrupted) {
                        throw new CancellationException("Blocking call was interrupted due to parent cancellation").initCause(interrupted);
                    }
                case 20:
                    kotlin.ResultKt.throwOnFailure(obj);
                    ((kotlin.jvm.functions.Function1) this.second).invoke((MutablePreferences) this.first);
                    break;
                case 21:
                    kotlin.Pair pair = (kotlin.Pair) this.first;
                    kotlin.ResultKt.throwOnFailure(obj);
                    // The pair's d holds the player state and its e holds the navigation state.
                    AudioPlayerState playerState = (AudioPlayerState) pair.d;
                    boolean isCoreDestination = ((NavigationState) pair.e).isCurrentNavDestinationCore;
                    AudioPlayerView audioPlayerView = (AudioPlayerView) this.second;
                    // The bar shows only when the player is visible and the destination's core
                    // flag equals this view's onCoreDestination. For example, a visible player on
                    // a core destination (true) with onCoreDestination false is a mismatch, so the
                    // view is hidden and nothing else is updated.
                    boolean matchesDestination = isCoreDestination == audioPlayerView.onCoreDestination;
                    if (!playerState.visible || !matchesDestination) {
                        ViewExtensionsKt.hide(audioPlayerView);
                        return kotlin.Unit.INSTANCE;
                    }
                    PlayerControlView playerControlView = (PlayerControlView) audioPlayerView.binding.f;
                    // The control view gets the audio service's current player before the icon and
                    // texts are set, and the view is shown last.
                    Player player = (Player) AudioPlayerView.viewModelOf(audioPlayerView).audioService.audioPlayer().getValue();
                    playerControlView.setPlayer(player);
                    // A playing state selects ic_pause_button; any other state selects
                    // ic_play_button.
                    Drawable drawable = playerState.playing ? ContextCompat.getDrawable(audioPlayerView.getContext(), R.drawable.ic_pause_button) : ContextCompat.getDrawable(audioPlayerView.getContext(), R.drawable.ic_play_button);
                    audioPlayerView.playPauseButton.setImageDrawable(drawable);
                    audioPlayerView.titleView.setText(playerState.title);
                    audioPlayerView.subtitleView.setText(playerState.subtitle);
                    ViewExtensionsKt.show(audioPlayerView);
                    break;
                case 22:
                    kotlin.ResultKt.throwOnFailure(obj);
                    AuthViewModel authViewModel = (AuthViewModel) this.first;
                    // The context goes to consentManager.b before the user id is set on the
                    // instance from r5.c.a().
                    authViewModel.consentManager.b((Context) this.second);
                    r5.c reporter = r5.c.a();
                    String accountId = authViewModel.preferencesDataSource.getAccountId();
                    // A missing account id is replaced by an empty string before setUserId, so
                    // that call is never given null.
                    if (accountId == null) {
                        accountId = "";
                    }
                    reporter.a.setUserId(accountId);
                    // The same reporter instance is returned, and invoke passes it back to the
                    // caller.
                    return reporter;
                case 23:
                    kotlinx.coroutines.CoroutineScope coroutineScope9 = (kotlinx.coroutines.CoroutineScope) this.first;
                    kotlin.ResultKt.throwOnFailure(obj);
                    ConsentViewModel consentViewModel = (ConsentViewModel) this.second;
                    // Three ConsentFlowCollector instances, numbered 0 to 2, are started for the
                    // view model in the received scope.
                    coroutines.CoroutineLauncher.launch(coroutineScope9, null, null, new ConsentFlowCollector(consentViewModel, null, 0), 3);
                    coroutines.CoroutineLauncher.launch(coroutineScope9, null, null, new ConsentFlowCollector(consentViewModel, null, 1), 3);
                    coroutines.CoroutineLauncher.launch(coroutineScope9, null, null, new ConsentFlowCollector(consentViewModel, null, 2), 3);
                    break;
                default:
                    // Handles kind 24 and any other kind without its own case, starting
                    // PrivacySettingsLoadCoroutine 0 and 1 for the activity.
                    kotlinx.coroutines.CoroutineScope coroutineScope10 = (kotlinx.coroutines.CoroutineScope) this.first;
                    kotlin.ResultKt.throwOnFailure(obj);
                    PrivacySettingsActivity privacySettingsActivity = (PrivacySettingsActivity) this.second;
                    coroutines.CoroutineLauncher.launch(coroutineScope10, null, null, new PrivacySettingsLoadCoroutine(privacySettingsActivity, null, 0), 3);
                    coroutines.CoroutineLauncher.launch(coroutineScope10, null, null, new PrivacySettingsLoadCoroutine(privacySettingsActivity, null, 1), 3);
                    break;
            }
            return kotlin.Unit.INSTANCE;
        } catch (Throwable th) {
            // rethrow never returns normally; the throw keyword is there only so the compiler sees
            // the branch end.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable pass through a method that declares
        // only T; because of erasure, the cast is not checked at run time.
        throw (T) thrown;
    }
}
