/*
 * Implements several unrelated callback and provider interfaces in one class. The int kind, fixed
 * at construction, chooses what createService and create return, and the other methods ignore it.
 * Its static helpers build parsed URLs, fetch the WebView CookieManager, and launch ad overlays
 * either through an explicit AdActivity intent or through IntentLauncher. The instance methods
 * cover SDK initialization logging, media data sources taken from ParcelFileDescriptor objects, a
 * local-versus-remote version comparison and a Registry lookup. Several callbacks have empty
 * bodies and do nothing when invoked.
 */
package app.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.telephony.TelephonyManager;
import android.webkit.CookieManager;

import androidx.fragment.app.FragmentActivity;

import tellara.AnimationEndListener;
import tellara.NamedThreadFactory;

import app.callbacks.ScreenState;

import app.launch.IntentLauncher;

import podcast.Podcast;

import app.trace.TraceSupport;

import app.callbacks3.MultiDispatcher;

import applog.AppLogger;

import helpers.ComposeNodeHelper;

import logging.LevelLogger;

import digest.ParseResult;

import registry.Registry;

import urlparser.UrlParser;

import url.InputBuffer;
import url.ParsedUrl;
import url.Scheme;

import factory.ObjectFactory;

import availability.AvailabilityChecker;
import availability.AvailabilityProvider;

import services.ServiceProvider;

import fragments.FragmentCallback;

import media.MediaHelper;

import datasource.DataSourceSetter;

import bitmaps.BitmapCallback;

import extraction.ExtractionContext;

import api.ApiRequest;
import api.PaywallOffer;

import adclient.AdClickListener;
import adclient.ClientSettings;

import adservices.AdServices;

import com.mibefen.sdk.engine.InitializationFailureReason;
import com.mibefen.sdk.engine.listeners.OnMibeFenInitializationCompleteListener;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.dk_2;
import com.google.android.gms.internal.ads.j0_2;
import com.google.android.gms.internal.ads.kc0;
import com.google.android.gms.internal.ads.m70;
import com.google.firebase.messaging.p_2;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Shared implementation of several interfaces; kind selects what the factory methods build.
public class AdFactory implements ObjectFactory, AvailabilityProvider, ServiceProvider, ApiRequest, PaywallOffer, FragmentCallback, MediaHelper, DataSourceSetter, OnMibeFenInitializationCompleteListener {
    /**
     * Static and volatile, so a reference written by one thread is seen by other threads without
     * extra locking.
     */
    public static volatile AdFactory instance;

    /**
     * Read only by createService, where 26 selects ExtractionContext, and by create, where 3
     * selects AnimationEndListener. Every other value takes each method's default branch.
     */
    public final int kind;

    public AdFactory(int i) {
        kind = i;
    }

    /**
     * The messaging component is not kept. Every instance built this way has kind 14, which takes
     * the default branch of both createService and create.
     */
    public AdFactory(p_2 messagingComponent) {
        kind = 14;
    }

    @Override
    public void onFragmentAttached(FragmentActivity fragmentActivity) { }

    /**
     * Copies the whole string into a fresh InputBuffer and hands that buffer to UrlParser.parse
     * with the flag unchanged. The result is whatever the parser returns for that buffer.
     */
    public static ParsedUrl parseUrl(String str, boolean flag) {
        Scheme scheme = UrlParser.DEFAULT_SCHEME;
        InputBuffer buffer = new InputBuffer();
        buffer.writeString(str);
        return UrlParser.parse(buffer, flag);
    }

    /**
     * Returns null without touching WebView when the process runs as uid 0 or 1000. Any Throwable
     * from CookieManager.getInstance is logged and reported under the name
     * ApiLevelUtil.getCookieManager, and the caller also gets null in that case. Callers therefore
     * must handle null on both paths.
     */
    public static CookieManager getCookieManager() {
        AdServices services = AdServices.INSTANCE;
        ScreenState screenState = services.screenState;
        int myUid = android.os.Process.myUid();
        if (myUid == 0 || myUid == 1000) {
            return null;
        }
        try {
            return CookieManager.getInstance();
        } catch (Throwable th) {
            LevelLogger.logError("Failed to obtain CookieManager.", th);
            services.errorReporter.report("ApiLevelUtil.getCookieManager", th);
            return null;
        }
    }

    /**
     * If the phone service is absent, getSystemService yields null and this call throws
     * NullPointerException instead of returning a network type.
     */
    public int getNetworkType2(Context context) {
        return ((TelephonyManager)context.getSystemService("phone")).getNetworkType();
    }
    /**
     * Chooses between two launch paths. When the parcel's n field is not 4, or its f field is set,
     * the parcel is wrapped in a Bundle inside an explicit AdActivity intent. Only when n is 4 and
     * f is null are the listeners notified and the launch handed to IntentLauncher. Example: n
     * equal to 4 with f null takes the listener path, while n equal to 4 with f set still starts
     * AdActivity.
     */
    public static final void launchAdOverlay(Context context, AdOverlayInfoParcel adOverlayInfoParcel, boolean shouldCallOnOverlayOpened, kc0 adTracker) {
        AdServices services;
        ScreenState screenState;
        if (adOverlayInfoParcel.n != 4 || adOverlayInfoParcel.f != null) {
            Intent intent = new Intent();
            intent.setClassName(context, "com.google.android.gms.ads.AdActivity");
            intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", adOverlayInfoParcel.p.g);
            intent.putExtra("shouldCallOnOverlayOpened", shouldCallOnOverlayOpened);
            Bundle bundle = new Bundle(1);
            bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", adOverlayInfoParcel);
            intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle);
            // A Context that is not an Activity gets an extra flag added before the intent is
            // started. An Activity context launches the intent as built.
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            // The ClientSettings flag chooses the tracked start, which also receives adTracker and
            // the parcel's t_2 value, over plain startActivity. Both paths return before the
            // listeners below.
            if (((Boolean)ClientSettings.INSTANCE.flags.get(dk_2.pe)).booleanValue()) {
                services = AdServices.INSTANCE;
                screenState = services.screenState;
                ScreenState.startActivityTracked(context, intent, adTracker, adOverlayInfoParcel.t_2);
                return;
            } else {
                services = AdServices.INSTANCE;
                screenState = services.screenState;
                ScreenState.startActivity(context, intent);
                return;
            }
        }
        // Each listener is optional and is called only when non-null. Both run before the overlay
        // launch.
        AdClickListener clickListener = adOverlayInfoParcel.e;
        if (clickListener != null) {
            clickListener.onAdClicked();
        }
        m70 overlayListener = adOverlayInfoParcel.x;
        if (overlayListener != null) {
            overlayListener.E();
        }
        Activity activity = adOverlayInfoParcel.g.k();
        Podcast podcast = adOverlayInfoParcel.d;
        // The activity context is used only when a podcast is present, has useActivityContext set,
        // and an activity is available. Otherwise the caller's context is kept. Example: a podcast
        // asking for the activity context while the activity is null falls back to context.
        Context launchContext = podcast != null && podcast.useActivityContext && activity != null ? activity : context;
        IntentLauncher launcher = AdServices.INSTANCE.intentLauncher;
        // A null podcast is passed through as is, and its callback argument becomes null instead
        // of being read from it.
        IntentLauncher.launchOverlay(launchContext, podcast, adOverlayInfoParcel.l, podcast != null ? podcast.callback : null, adTracker, adOverlayInfoParcel.t_2);
    }

    @Override
    public void onFailure(InitializationFailureReason initializationFailureReason) {
        // Joins a fixed prefix with the readable reason and logs it at error level. The failure is
        // neither retried nor rethrown.
        AppLogger.log.e(ComposeNodeHelper.concat("MibeFen SDK Initialization Failed: ", initializationFailureReason.getReadableHumanReason()));
    }

    @Override
    public void onSuccess() {
        AppLogger.log.d("MibeFen SDK Initialized Successfully");
    }

    @Override
    public void setRetrieverSource(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        // obj must be a ParcelFileDescriptor. Any other type throws ClassCastException before the
        // retriever is given a source.
        mediaMetadataRetriever.setDataSource(((ParcelFileDescriptor) obj).getFileDescriptor());
    }

    public void onActivityCreated(Activity activity) {
    }

    /**
     * Reports 0 whatever state the AudioManager is in, because the argument is never read.
     */
    public int getAudioMode(AudioManager audioManager) {
        return 0;
    }

    @Override
    public j0_2 checkAvailability(Context context, String str, AvailabilityChecker checker) {
        j0_2 result = new j0_2();
        int local = checker.getLocalVersion(context, str);
        result.a = local;
        if (local == 0) {
            result.b = checker.getRemoteVersion(context, str, true);
        } else {
            result.b = checker.getRemoteVersion(context, str, false);
        }
        int localVersion = result.a;
        int remoteVersion = result.b;
        // 0 when both versions are 0; -1 when the local version is at least the remote one, else 1
        if (localVersion == 0 && remoteVersion == 0) {
            result.c = 0;
        } else if (localVersion >= remoteVersion) {
            result.c = -1;
        } else {
            result.c = 1;
        }
        return result;
    }

    @Override
    public Object createService() {
        switch (kind) {
            case 26: {
                return new ExtractionContext();
            }
            default:
                ExecutorService s = Executors.newSingleThreadExecutor(new NamedThreadFactory(1));
                TraceSupport.checkProvidesNotNull(s);
                return s;
        }
    }

    @Override
    public Object create() {
        switch (kind) {
            case 3: {
                return new AnimationEndListener();
            }
            default:
                ParseResult BigInstant2;
                try {
                    BigInstant2 = new ParseResult(MessageDigest.getInstance("SHA-256"));
                } catch (NoSuchAlgorithmException e) {
                    // A missing SHA-256 provider is handed to MultiDispatcher.throwRuntime. Null
                    // is returned only if that call comes back normally.
                    MultiDispatcher.throwRuntime(e);
                    BigInstant2 = null;
                }
                return BigInstant2;
        }
    }

    @Override
    public void onDone() { }

    @Override
    public Object get() {
        // Returns the same object Registry.getInstance gives, after it has been passed to the
        // helper call on the next line.
        Registry BigInstant7 = Registry.getInstance();
        com.bumptech.glide.e.g(BigInstant7);
        return BigInstant7;
    }

    @Override
    public void setDataSource(MediaExtractor mediaExtractor, Object obj) throws IOException {
        mediaExtractor.setDataSource(((ParcelFileDescriptor) obj).getFileDescriptor());
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, BitmapCallback callback) { }
}
