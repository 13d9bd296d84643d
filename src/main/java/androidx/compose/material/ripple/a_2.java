/*
 * Packs one deferred action into a Runnable. The constructor stores a target object and a selector
 * index, and run() casts the target to the type that index expects and passes it to a static
 * callback, so one class serves many posted tasks across UI, media, window, messaging and app
 * code. The creator must pair the index and target correctly; a mismatched pair fails with
 * ClassCastException when run() executes, not at construction. Every index other than 0 to 28,
 * negatives included, falls to the default branch. Only cases 16 and 17 do work inline; case 16
 * writes an in-memory string queue back to shared preferences.
 */
package androidx.compose.material.ripple;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.activity.result.b_2;
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager;
import androidx.compose.ui.text.input.TextInputServiceAndroid;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.core.util.Consumer;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.room.RoomTrackingLiveData;
import androidx.room.RoomTrackingLiveData$observer$1;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.window.area.WindowAreaControllerImpl;
import androidx.window.area.WindowAreaPresentationSessionCallback;
import androidx.window.area.WindowAreaSessionCallback;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi0;
import androidx.work.ListenableFutureKt;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.google.firebase.messaging.b0_2;
import com.google.firebase.messaging.m;
import com.prirador.live.service.NotificationRemovalService;
import com.prirador.live.ui.podcasts.ui.PodcastEpisodesFragment;
import com.prirador.live.util.extensions.ViewExtensionsKt;
import com.onesignal.common.threading.Waiter;
import com.onesignal.core.internal.application.impl.ApplicationService;
import com.onesignal.core.internal.purchases.impl.TrackGooglePurchase;
import com.onesignal.core.internal.startup.StartupService;
import com.onesignal.debug.internal.crash.OneSignalCrashUploaderWrapper;

import app.analytics.PianoTracker;

import podcast.PodcastPresenterImpl;

import kotlinx.coroutines.Job;

import ui.base.BaseActivityLegacy;

import podcasts.PodcastSeriesFragment;
import podcasts.PodcastSeriesPage;

import java.util.ArrayDeque;

// Runs one of several posted tasks, chosen by the index given to the constructor.
public final class a_2 implements Runnable {
    /**
     * Selector fixed at construction; values 0 through 28 pick a named branch in run(), and every
     * other value picks the last one.
     */
    public final int d_3;
    /**
     * Target of the action, held untyped and cast in run() to whatever type the selector demands,
     * so it must match d_3.
     */
    public final Object e_3;

    /**
     * Argument order is target then index, the reverse of the field order; nothing is checked
     * here, so a wrong pairing only shows up when run() executes.
     */
    public a_2(Object obj, int i) {
        this.d_3 = i;
        this.e_3 = obj;
    }

    @Override
    public final void run() {
        // Each branch returns right after its call, so exactly one action runs per invocation.
        switch (this.d_3) {
            case 0:
                RippleHostView.a((RippleHostView) this.e_3);
                return;
            case 1:
                AndroidContentCaptureManager.a((AndroidContentCaptureManager) this.e_3);
                return;
            case 2:
                TextInputServiceAndroid.a((TextInputServiceAndroid) this.e_3);
                return;
            case 3:
                Carousel.a((Carousel) this.e_3);
                return;
            case 4:
                DefaultAnalyticsCollector.R((DefaultAnalyticsCollector) this.e_3);
                return;
            case 5:
                AdsMediaSource.d((AdsMediaSource) this.e_3);
                return;
            case 6:
                DefaultTrackSelector.c((DefaultTrackSelector) this.e_3);
                return;
            case 7:
                // Case 7 hands the LiveData itself to a static method on its observer class rather
                // than on RoomTrackingLiveData.
                RoomTrackingLiveData$observer$1.a((RoomTrackingLiveData) this.e_3);
                return;
            case 8:
                // Cases 8 and 9 receive the session callback itself as the target, not the
                // controller.
                WindowAreaControllerImpl.c((WindowAreaPresentationSessionCallback) this.e_3);
                return;
            case 9:
                WindowAreaControllerImpl.b((WindowAreaSessionCallback) this.e_3);
                return;
            case 10:
                WindowAreaControllerImpl.RearDisplaySessionConsumer.b((WindowAreaControllerImpl.RearDisplaySessionConsumer) this.e_3);
                return;
            case 11:
                ExtensionWindowBackendApi0.a((Consumer) this.e_3);
                return;
            case 12:
                ListenableFutureKt.e((Job) this.e_3);
                return;
            case 13:
                MaterialButton.a((MaterialButton) this.e_3);
                return;
            case 14:
                CarouselLayoutManager.a((CarouselLayoutManager) this.e_3);
                return;
            case 15:
                ((MaterialBackOrchestrator) this.e_3).startListeningForBackCallbacksWithPriorityOverlay();
                return;
            case 16:
                // Case 16 persists the queue held in an m built by its preferences constructor: h
                // is the ArrayDeque, e the SharedPreferences, f the storage key and g the
                // separator.
                m queue = (m) this.e_3;
                // Locking the deque stops concurrent changes during iteration and uses the same
                // lock that m.b holds while loading, so the string always reflects one consistent
                // queue.
                synchronized ((ArrayDeque) queue.h) {
                    SharedPreferences.Editor editor = ((SharedPreferences) queue.e).edit();
                    String key = (String) queue.f;
                    StringBuilder builder = new StringBuilder();
                    // Every entry is followed by the separator, the last one included.
                    for (String entry : (ArrayDeque<String>) queue.h) {
                        builder.append(entry);
                        builder.append((String) queue.g);
                    }
                    // apply() writes asynchronously. For entries a and b with separator , the
                    // stored value is a,b, and m.b later splits it back, dropping the empty
                    // trailing piece; an empty queue stores an empty string, which m.b loads as no
                    // items.
                    editor.putString(key, builder.toString()).apply();
                }
                return;
            case 17:
                // Case 17 warns under the FirebaseMessaging tag with the action of the intent held
                // by the target, then calls d with null on the target's b field.
                b0_2 intentTask = (b0_2) this.e_3;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + intentTask.a.getAction() + " finishing.");
                intentTask.b.d((Object) null);
                return;
            case 18:
                ViewExtensionsKt.runPostedTask((SwipeRefreshLayout) this.e_3);
                return;
            case 19:
                ApplicationService.a((Waiter) this.e_3);
                return;
            case 20:
                TrackGooglePurchase.a((TrackGooglePurchase) this.e_3);
                return;
            case 21:
                StartupService.a((StartupService) this.e_3);
                return;
            case 22:
                OneSignalCrashUploaderWrapper.a((OneSignalCrashUploaderWrapper) this.e_3);
                return;
            case 23:
                NotificationRemovalService.runPostedTask((NotificationRemovalService) this.e_3);
                return;
            case 24:
                PianoTracker.runPostedTask((PianoTracker) this.e_3);
                return;
            case 25:
                PodcastPresenterImpl.runPostedTask((b_2) this.e_3);
                return;
            case 26:
                BaseActivityLegacy.runPostedTask((BaseActivityLegacy) this.e_3);
                return;
            case 27:
                PodcastSeriesFragment.runPostedTask((PodcastSeriesFragment) this.e_3);
                return;
            case 28:
                PodcastEpisodesFragment.runPostedTask((PodcastEpisodesFragment) this.e_3);
                return;
            // Selector 29 and every unlisted value, negatives included, reach this branch, so an
            // out-of-range index runs this action rather than failing.
            default:
                PodcastSeriesPage.runPostedTask((PodcastSeriesPage) this.e_3);
                return;
        }
    }
}
