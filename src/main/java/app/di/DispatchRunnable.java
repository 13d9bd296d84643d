/*
 * Runs one of many unrelated one-shot actions from a single Runnable. caseIndex, fixed at
 * construction, picks the branch in run, and target is the one object that branch acts on. Each
 * branch casts target to the type it expects, so pairing an index with a target of another type
 * throws ClassCastException when run executes. Most branches forward target to a static helper of
 * its class or call one method on it, while a few read app state first. Indices 0 to 28 have their
 * own branch, and any other value falls to the last one.
 */
package app.di;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.compose.material.ripple.RippleHostView;
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager;
import androidx.compose.ui.text.input.TextInputServiceAndroid;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.core.util.Consumer;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.PlayerNotificationManager;
import androidx.room.RoomTrackingLiveData;
import androidx.room.RoomTrackingLiveData$observer$1;
import androidx.window.area.WindowAreaControllerImpl;
import androidx.window.area.WindowAreaPresentationSessionCallback;
import androidx.window.area.WindowAreaSessionCallback;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi0;
import androidx.work.ListenableFutureKt;

import app.analytics.AnalyticsTracker;

import podcast.ui.DownloadStateTracker;
import podcast.ui.PodcastSeriesViewModel;
import podcast.ui.PodcastsRefreshScheduler;

import app.sync.BaseSettingsActivity;

import podcasts.LatestPodcastsFragment;
import podcasts.PodcastSeriesFragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.google.firebase.messaging.a0_2;
import com.prirador.live.service.NotificationRemovalService;
import com.prirador.live.ui.podcasts.ui.PodcastEpisodesFragment;
import com.prirador.live.util.controller.audio.AudioController;
import com.onesignal.common.threading.Waiter;
import com.onesignal.core.internal.application.impl.ApplicationService;
import com.onesignal.core.internal.purchases.impl.TrackGooglePurchase;
import com.onesignal.core.internal.startup.StartupService;
import com.onesignal.debug.internal.crash.OneSignalCrashUploaderWrapper;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

import jh.g_2;

import rk.g1_2;

import wn.e;

public final class DispatchRunnable implements Runnable {
    public final int caseIndex;
    public final Object target;

    /**
     * Takes the target first and the index second. Nothing checks that the two match, so the
     * caller must choose them together.
     */
    public DispatchRunnable(Object obj, int i) {
        this.caseIndex = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                NotificationRemovalService notificationRemovalService = (NotificationRemovalService) this.target;
                int i = NotificationRemovalService.stableMarker;
                Object lazy = notificationRemovalService.audioController;
                // While audio is still playing, the service's playback hook runs instead, so the
                // notification is only removed once playback has stopped.
                if (((AudioController) ((g_2) lazy).getValue()).isPlaying()) {
                    notificationRemovalService.onPlaybackActive();
                } else {
                    e.a.d("NotificationRemovalService removing notification");
                    PlayerNotificationManager notificationManager = ((AudioController) ((g_2) lazy).getValue()).getNotificationManager();
                    // The manager may be null, in which case detaching the player is skipped, but
                    // the Wi-Fi and wake locks are released either way.
                    if (notificationManager != null) {
                        notificationManager.setPlayer(null);
                    }
                    ((AudioController) ((g_2) lazy).getValue()).releaseWifiAndWakeLocks();
                }
                return;
            case 1:
                // Indices 1 to 13 hand target to a static method of the class named in the cast;
                // these cases only route, and the work lives in those methods.
                RippleHostView.a((RippleHostView) this.target);
                return;
            case 2:
                AndroidContentCaptureManager.a((AndroidContentCaptureManager) this.target);
                return;
            case 3:
                TextInputServiceAndroid.a((TextInputServiceAndroid) this.target);
                return;
            case 4:
                Carousel.a((Carousel) this.target);
                return;
            case 5:
                DefaultAnalyticsCollector.R((DefaultAnalyticsCollector) this.target);
                return;
            case 6:
                AdsMediaSource.d((AdsMediaSource) this.target);
                return;
            case 7:
                DefaultTrackSelector.c((DefaultTrackSelector) this.target);
                return;
            case 8:
                RoomTrackingLiveData$observer$1.a((RoomTrackingLiveData) this.target);
                return;
            case 9:
                WindowAreaControllerImpl.c((WindowAreaPresentationSessionCallback) this.target);
                return;
            case 10:
                WindowAreaControllerImpl.b((WindowAreaSessionCallback) this.target);
                return;
            case 11:
                WindowAreaControllerImpl.RearDisplaySessionConsumer.b((WindowAreaControllerImpl.RearDisplaySessionConsumer) this.target);
                return;
            case 12:
                ExtensionWindowBackendApi0.a((Consumer) this.target);
                return;
            case 13:
                ListenableFutureKt.e((g1_2) this.target);
                return;
            // Cases 14 to 16 call a single method on target directly. For 16 this releases every
            // thread waiting on the latch once its count reaches zero.
            case 14:
                ((AnalyticsTracker) this.target).trackingQueue.onProcessed();
                return;
            case 15:
                ((androidx.activity.result.b_2) this.target).invoke();
                return;
            case 16:
                ((CountDownLatch) this.target).countDown();
                return;
            case 17:
                BaseSettingsActivity baseSettingsActivity = (BaseSettingsActivity) this.target;
                // Reads the toolbar root view's current width, which is 0 if that view has not
                // been laid out yet, and stores it as the UI width.
                baseSettingsActivity.getStartupHelper().setUiWidth(baseSettingsActivity.getToolbarHolder().rootView.getWidth());
                return;
            case 18:
                // Cases 18 to 20 cast a fragment's controller, presenter or series view model to a
                // fixed type; any other runtime type fails with ClassCastException.
                LatestPodcastsFragment latestPodcastsFragment = (LatestPodcastsFragment) this.target;
                ((PodcastsRefreshScheduler) latestPodcastsFragment.getController()).start();
                return;
            case 19:
                ((DownloadStateTracker) ((PodcastEpisodesFragment) this.target).getPresenter()).onDownloadStart();
                return;
            case 20:
                PodcastSeriesFragment podcastSeriesFragment = (PodcastSeriesFragment) this.target;
                ((DownloadStateTracker) (PodcastSeriesViewModel) ((g_2) podcastSeriesFragment.seriesViewModel).getValue()).onDownloadStart();
                return;
            case 21:
                // Cases 21, 22 and 26 to 28 again only route target to a static helper.
                MaterialButton.a((MaterialButton) this.target);
                return;
            case 22:
                CarouselLayoutManager.a((CarouselLayoutManager) this.target);
                return;
            case 23:
                MaterialBackOrchestrator materialBackOrchestrator = (MaterialBackOrchestrator) this.target;
                materialBackOrchestrator.startListeningForBackCallbacksWithPriorityOverlay();
                return;
            case 24:
                // Joins the strings queued in h and appends the separator from g after each one,
                // so items a and b with separator , give a,b, with a trailing separator. The
                // result is stored under the key in f_2 in the SharedPreferences held by e_3.
                bj.g_2 preferencesQueue = (bj.g_2) this.target;
                StringBuilder sb = new StringBuilder();
                // Building and writing both happen inside the lock on the deque, and commit writes
                // synchronously, so the lock is held for the whole write.
                synchronized (((ArrayDeque) preferencesQueue.h)) {
                    SharedPreferences.Editor edit = ((SharedPreferences) preferencesQueue.e_3).edit();
                    String str = (String) preferencesQueue.f_2;
                    Iterator<String> it = ((ArrayDeque<String>) preferencesQueue.h).iterator();
                    while (it.hasNext()) {
                        sb.append(it.next());
                        sb.append((String) preferencesQueue.g);
                    }
                    edit.putString(str, sb.toString()).commit();
                }
                return;
            case 25:
                final a0_2 request = (a0_2) this.target;
                // Warns with the action read from request.a, then passes null to request.b.d.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.a.getAction() + " finishing.");
                request.b.d(null);
                return;
            case 26:
                com.onesignal.core.internal.application.impl.ApplicationService.a((Waiter) this.target);
                return;
            case 27:
                TrackGooglePurchase.a((TrackGooglePurchase) this.target);
                return;
            case 28:
                StartupService.a((StartupService) this.target);
                return;
            default:
                // Reached for index 29 and for any index with no case above.
                OneSignalCrashUploaderWrapper.a((OneSignalCrashUploaderWrapper) this.target);
                return;
        }
    }
}
