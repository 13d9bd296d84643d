/*
 * Base for per-ad handlers that each track one ad object from a mediation response. A handler
 * holds the ad weakly, records whether it was loaded or blocked, and owns the event bus, coroutine
 * scope, incident reporter and loaders used for that ad. initAd queues the subclass listeners plus
 * the block listener and registers them on the bus. restart tears everything down through
 * releaseResources2 and then runs initAd again; destroy does the same teardown, drops its
 * references and cancels the scope. requestAd builds a MediationAdSession and asks AdInfoProvider
 * for a loader, following redirects for up to five passes, while subclasses supply loading,
 * showing, listener registration and the ad data.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdResult;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.AdStateResult;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding;
import com.mibefen.sdk.engine.listeners.AHListener;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.CoroutineScope;
import p.haeg.adapter.AdIncidentReporter;
import kotlin.Unit;

public abstract class AppListenerAdHandler<T> implements TrackedAd {

    /**
     * Set when an ON_AD_BLOCKED event arrives whose reasons fail AdBlockChecker.check;
     * releaseResources2 clears it together with blocked.
     */
    public final AtomicBoolean loaded = new AtomicBoolean(false);

    public final AtomicBoolean blocked = new AtomicBoolean(false);

    public AHListener listener;

    /**
     * Weak so the handler does not keep the ad alive; get() can return null once the ad is
     * collected or after destroy clears it.
     */
    public WeakReference<T> adRef;

    public String adUnitId;

    public AdNetworkListener adNetworkHandler;

    public final AdFormat adFormat;

    public RewardInterceptor<?, ?> adLoader;

    /**
     * Registrations queued by registerListeners and addBlockedListener; initAd hands them all to
     * eventRegistry, and resetForegroundListeners unregisters and clears them.
     */
    public final List<EventBusParams<?>> pendingListeners;

    /**
     * resetForegroundListeners replaces this with a fresh main scope and destroy sets it to null,
     * so code holding an older scope must not reuse it.
     */
    public CoroutineScope scope = ScopeProvider.INSTANCE.createMainScope();

    public AdIncidentReporter tracker = new AdIncidentReporter();

    public EventBus eventRegistry;

    public InAppBidding bidding;

    public AppListenerAdHandler(@NonNull MediationParams response) {
        this.listener = response.getListener();
        // The cast is unchecked, so an ad object of the wrong type only fails later, when
        // something reads adRef as T.
        this.adRef = new WeakReference<>((T) response.getAdObject());
        this.adFormat = response.getAdFormat();
        this.pendingListeners = new ArrayList<>();
        this.eventRegistry = new EventBus(scope);
        this.bidding = response.getInAppBidding();

        // Records SUCCESS_INIT for this format in the shared loader cache; a null format leaves
        // the cache untouched.
        if (adFormat != null) {
            AdUnitRegistry.INSTANCE.getCachedLoaders().put(adFormat, IntegrationStatus.SUCCESS_INIT);
        }
    }

    public void onStartAd() {

    }

    public abstract void loadAdInternal();

    public abstract void showAdInternal();

    /**
     * Both listener sources must fill pendingListeners before registerAll runs; entries added
     * after this call are not registered until the next initAd.
     */
    public void initAd() {
        registerListeners();
        addBlockedListener();
        if (eventRegistry != null) {
            eventRegistry.registerAll(pendingListeners);
        }
    }

    /**
     * releaseResources2 must come first: it empties pendingListeners and replaces the bus, so
     * initAd does not register the same listeners twice.
     */
    public void restart() {
        releaseResources2();
        initAd();
    }


    public abstract void registerListeners();

    /**
     * Returns the handler to its pre-load state by clearing both flags, releasing the network
     * handler and both loaders, and rebuilding the listener bus. Unlike destroy, it keeps
     * listener, adRef and bidding, and only resets tracker.
     */
    public final void releaseResources2() {
        blocked.set(false);
        loaded.set(false);
        if (adNetworkHandler != null) {
            adNetworkHandler.release();
            adNetworkHandler = null;
        }
        if (tracker != null) {
            tracker.reset();
        }
        releaseLoader();

        if (adLoader != null) {
            adLoader.clearReferences();
            adLoader = null;
        }
        resetForegroundListeners();
    }

    /**
     * The scope and bus are rebuilt only while eventRegistry is non-null. Either way, the
     * activity-changed and activity-stopped events are unregistered by type on the shared
     * foreground bus.
     */
    public final void resetForegroundListeners() {
        if (eventRegistry != null) {
            eventRegistry.unregisterAll(pendingListeners);
            eventRegistry.releaseResources();
            pendingListeners.clear();
            ScopeProvider.INSTANCE.cancelScope(scope);
            scope = ScopeProvider.INSTANCE.createMainScope();
            eventRegistry = new EventBus(scope);
        }

        EventBus foregroundListenerHandler = AdNetworkProtocolRegistry.INSTANCE.getForegroundEventBus();
        if (foregroundListenerHandler != null) {
            foregroundListenerHandler.unregisterEvent(AdEventType.APP_ON_FOREGROUND_ACTIVITY_CHANGED);
            foregroundListenerHandler.unregisterEvent(AdEventType.APP_ON_FOREGROUND_ACTIVITY_STOPPED);
        }
    }

    /**
     * Runs the subclass load and then the subclass show, synchronously and in that order.
     */
    public void loadAd() {
        loadAdInternal();
        showAdInternal();
    }

    public void onStopAd() {

    }

    public void onResetAd() {

    }

    public void onPreload() {

    }

    /**
     * Each pass releases the previous loader, builds a session carrying the last redirect data and
     * asks AdInfoProvider for a new loader. A pending redirect in that loader's data switches the
     * mediator to AdSdk.NONE and makes the adapter name the next creative id; otherwise the loop
     * stops. For example, two redirects followed by a plain response take three passes. extraData
     * is changed in place, and requestHandle is left holding the last loader.
     */
    public void requestAd(Object adNetworkAdRequest, MediatorExtraData extraData, String creativeId) {
        ScarBiddingRedirectData lastResponse = null;
        for (int attempt = 1; attempt <= 5; attempt++) {
            releaseLoader();
            MediationAdSession nextRequest = createAdRequest(adNetworkAdRequest, extraData, creativeId);
            nextRequest.setLoader(lastResponse);
            requestHandle = AdInfoProvider.INSTANCE.createLoader(nextRequest);
            lastResponse = RedirectDataProvider.getRedirectData(requestHandle);
            if (lastResponse != null && lastResponse.consumeRedirectPending()) {
                extraData.setMediatorSdk(AdSdk.NONE);
                creativeId = lastResponse.getAdapterName();
            } else {
                break;
            }
        }
    }


    @NonNull
    public MediationAdSession createAdRequest(@NonNull Object adNetworkAdRequest, @NonNull MediatorExtraData extraData, @NonNull String creativeId) {
        MediationAdSession request = new MediationAdSession(tracker, extraData, adNetworkAdRequest, eventRegistry, listener, bidding);
        request.setCreativeId(creativeId);
        return request;
    }

    @NonNull
    public AdResult getAdResult() {
        // Without a network handler the result is UNKNOWN.
        return adNetworkHandler != null ? adNetworkHandler.getResult() : new AdResult(AdStateResult.UNKNOWN);
    }

    public AdResult getDefaultResult() {
        return new AdResult(AdStateResult.UNKNOWN);
    }

    public void stop() {
        if (adNetworkHandler != null) {
            adNetworkHandler.stopFeatures();
        }
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }


    @Nullable
    public abstract Object getAdData();

    public boolean isLoaded() {
        return loaded.get();
    }

    public boolean isBlocked() {
        return blocked.get();
    }

    public boolean isBusy() {
        return isLoaded() || isBlocked();
    }

    public boolean isAdActive() {
        // The loader's getAdRef() is used as the active flag; with no loader the ad counts as
        // inactive.
        return adLoader != null ? adLoader.getAdRef() : false;
    }

    /**
     * Returns false without showing when the ad is already loaded or its loader reports active.
     */
    public boolean tryShow(Object ad) {
        if (isLoaded() || isAdActive()) return false;
        showAd(ad);
        return true;
    }

    public final void showAd(Object ad) {
        if (adLoader != null) {
            adLoader.getConfig();
        }
    }

    @Override
    public @NonNull String toString() {
        return "MH{" +
                "adFormat=" + adFormat +
                ", ANH=" + adNetworkHandler +
                '}';
    }

    /**
     * Re-runs the subclass show before the network handler is told it has resumed.
     */
    public void onAdResume() {
        showAdInternal();
        if (adNetworkHandler != null) {
            adNetworkHandler.onResumed();
        }
    }

    public void onAdPause() {
        if (adNetworkHandler != null) {
            adNetworkHandler.onPaused();
        }
    }

    public void updateAd(@Nullable Object ad) {

    }

    @Override
    public Object getAdObject() {
        return getAdData();
    }

    /**
     * Final teardown. Afterwards listener, tracker, eventRegistry, bidding and scope are null, so
     * the handler is not meant for further calls.
     */
    @Override
    public void destroy() {
        releaseResources2();
        listener = null;
        Reference<T> ref = adRef;
        if (ref != null) {
            ref.clear();
        }
        bidding = null;
        tracker = null;
        if (eventRegistry != null) {
            eventRegistry.releaseResources();
            eventRegistry = null;
        }
        ScopeProvider.INSTANCE.cancelScope(scope);
        scope = null;
    }

    /**
     * Reports AD_NETWORK_NOT_SUPPORTED and returns true only when no loader details exist. The ad
     * passed may be null if adRef was cleared.
     */
    public boolean notifyNotLoaded(@Nullable AdLoaderBase details, @NonNull AdFormat format) {
        if (details == null) {
            tracker.reportNotVerified(
                    adRef.get(),
                    format,
                    AdSdk.NONE,
                    adUnitId,
                    DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED,
                    (listener)
            );
            return true;
        } else {
            return false;
        }
    }

    /**
     * Loader from the latest requestAd pass; releaseLoader frees and nulls it before each new pass
     * and during teardown.
     */
    public AdLoaderBase requestHandle;

    public final void releaseLoader() {
        if (requestHandle != null) {
            requestHandle.release();
            requestHandle = null;
        }
    }

    /**
     * Queues the block handler rather than registering it; registration happens in initAd.
     */
    public final void addBlockedListener() {
        pendingListeners.add(new EventBusParams<>(
                AdEventType.ON_AD_BLOCKED,
                this::onAdBlocked
        ));
    }

    /**
     * Every ON_AD_BLOCKED event sets exactly one flag: a passing check marks the ad blocked, and
     * any other outcome marks it loaded. It returns Unit to fit the Kotlin callback type.
     */
    public Unit onAdBlocked(@Nullable AdBlockReason[] reasons) {
        if (AdBlockChecker.check(reasons)) {
            blocked.set(true);
        } else {
            loaded.set(true);
        }
        return Unit.INSTANCE;
    }
}
