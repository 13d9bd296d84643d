/*
 * Watches the WebView of an ad, runs a script from the script provider in it, and passes what the
 * page returns to an AdWebListener. bindAd stores the ad and loads the script; for banners it also
 * watches the ad view for new children so a newly added WebView is found. attachWebView either
 * polls until the page has content or runs the script at once. After that a polling loop asks the
 * page for entries with window.getEntries(); once the parsed user-agent version is 85 or higher,
 * it opens a WebMessage channel whose messages arrive through MessageCallback instead. The current
 * webView, the ports, the futures list and the enabled, cancelled and loading flags are shared by
 * every step; release and onAdClosed cancel the work, and resetLoop clears the flags and counters.
 */
package p.haeg.adnetwork;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebMessage;
import android.webkit.WebMessagePort;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import p.haeg.adapter.AdLogger;
import p.haeg.adapter.AppUtils;

public class WebViewController {
    public WebView webView;
    public String script;
    public WebMessagePort port;
    public WebMessagePort secondPort;
    public ClientProvider clientHandler;
    public final boolean useDelay;
    public AdWebListener callback;
    public final AdFormat format;
    public WebAdData ad;
    /**
     * Every task on this pool is added to futures so resets can cancel it. Once shutdownNow runs,
     * scheduleCheck, scheduleDelayed and postCheck return without scheduling anything.
     */
    public final ScheduledExecutorService executor = Executors.newScheduledThreadPool(4);
    public final List<Future<?>> futures = new ArrayList<>();
    /**
     * A 2-second timer set on each scheduleRetry that calls callback.onClose; only release cancels
     * it.
     */
    public ScheduledFuture<?> reloadTask;
    /**
     * pollCount drives nextPollDelay and retryCount drives nextDelay; resetLoop sets both back to
     * zero.
     */
    public int pollCount = 0;
    public int retryCount = 0;
    /**
     * When enabled is false, most loop steps return at their first check.
     */
    public final AtomicBoolean enabled = new AtomicBoolean(true);
    /**
     * cancelled makes the next injectScript skip once and clear it; the loop steps also stop while
     * it is set.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * Set when a getEntries result arrives, and blocks further script injection until resetLoop
     * clears it.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Counts openPort retries after a failed channel creation, up to five; closePorts sets it back
     * to zero.
     */
    public int attempts = 0;
    public HierarchyWatcher hierarchyWatcher;

    public final ViewGroup.OnHierarchyChangeListener childChangeListener = new ViewGroup.OnHierarchyChangeListener() {
        @Override
        public void onChildViewAdded(View parent, View child) {
            // checkViewSafe is true only when a WebView was found under the new child and newly
            // attached, so unrelated children trigger nothing.
            if (checkViewSafe(child)) {
                TaskScheduler.getInstance().submit(new ActionTask(() -> dispatchView(child)));
            }
        }
        @Override
        public void onChildViewRemoved(View parent, View child) {
        }
        private void dispatchSet(Set set) {
            if (callback != null && ad != null && !set.isEmpty()) {
                callback.onSetResult(new WeakReference<>(webView), ad.getLocation(), set);
            }
        }
        private void dispatchView(View view) {
            if (!enabled.get()) return;
            if (ad != null) ad.onAdLoaded(webView);
            // Resources gathered from the added child are sent to the listener only when the set
            // is non-empty.
            AdResourceCollector.collect(view, 10, set -> dispatchSet(set));
        }
    };

    public final ControllerListener lifecycleListener = new ControllerListener() {
        @Override
        public void onAdClosed(@Nullable ActionTask closeTask) {
            // The flags are set first so steps already queued return at their checks during
            // teardown.
            enabled.set(false);
            cancelled.set(true);
            for (int i = 0; i < futures.size(); i++) {
                if (futures.get(i) != null) {
                    futures.get(i).cancel(true);
                }
            }
            futures.clear();
            // Shutdown cannot be undone, so later scheduling calls on this controller return at
            // their isShutdown check.
            executor.shutdownNow();
            if (ad != null && ad.getView() != null) {
                if(hierarchyWatcher != null){
                    hierarchyWatcher.detach();
                    hierarchyWatcher = null;
                }
                ad.getView().setOnHierarchyChangeListener(null);
            }
            // This goes by the Chrome major version in the stored user agent (85 or higher), not
            // by the Android API level. Below that, or with no WebView, the reference is dropped.
            // closeTask is dispatched at once in every case.
            if (webView != null && isChromeAtLeast85()) {
                stopWebView();
            } else {
                webView = null;
            }
            if (closeTask != null) {
                TaskScheduler.getInstance().dispatchClose(closeTask);
            }
        }

        @Override
        public void onUri(@Nullable Uri uri) {
            if (uri != null) {
                reportUrl(uri.toString());
            }
        }

        @Override
        public void onUrl(@Nullable String url) {
            reportUrl(url);
        }

        @Override
        public void onTimeoutEvent() {
            // resetAll is handed to TaskScheduler with a 10 ms delay.
            TaskScheduler.getInstance().submit(new ActionTask(() -> resetAll()), 10, TimeUnit.MILLISECONDS);
        }

        private void resetAll() {
            if (clientHandler != null) {
                clientHandler.release();
                clientHandler = null;
            }
            if (callback != null) {
                callback.onStop();
            }
            // callback is cleared before resetLoop, so after onStop the listener does not also get
            // onCleared.
            callback = null;
            ad = null;
            resetLoop(true);
        }
    };

    public WebViewController(@NonNull AdWebListener callback, @NonNull AdFormat format, boolean useDelay) {
        this.callback = callback;
        this.format = format;
        this.useDelay = useDelay;
    }

    public final boolean isChromeAtLeast85() {
        // The version comes from the stored user agent, which updateUserAgent refreshes on each
        // page result.
        int chromeVersion = ViewWrapper.parseChromeMajor(AdIdProvider.INSTANCE.getUserAgent());
        return chromeVersion >= 85;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public final void scheduleCheck() {
        if (executor.isShutdown()) {
            return;
        }
        // Zero delay: the pool thread only hands openPort to runOnMainThread, since WebView calls
        // must come from the UI thread.
        ScheduledFuture<?> task = executor.schedule(() -> scheduleEntries(), 0, TimeUnit.MILLISECONDS);
        futures.add(task);
    }

    public final void stopWebView() {
        if (webView == null) {
            return;
        }
        AppUtils.runOnMainThread(() -> closePort());
    }

    private void closePort() {
        // A detached WebView cannot run the page's closePort, so the ports are closed and the
        // reference dropped at once.
        if (webView == null || !webView.isAttachedToWindow()) {
            closePorts();
            webView = null;
            return;
        }
        // Shared by the page's answer and the 1000 ms fallback: the answer sets it before
        // clearing, and onClosed returns early once it is set.
        final AtomicBoolean isClosed = new AtomicBoolean(false);
        webView.evaluateJavascript("window.closePort();", result -> onTimeout(isClosed, result));
        // Falls back to clearing the ports if the page does not answer in time
        TaskScheduler.getInstance().submit(() -> onClosed(isClosed), 1000);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void closePorts() {
        try {
            if (port != null) {
                // The callback is removed before closing, so no message is handled while the port
                // shuts down.
                port.setWebMessageCallback(null);
                try {
                    port.close();
                } catch (Exception e) {
                    // no-op
                }
                port = null;
            }
            if (secondPort != null) {
                try {
                    secondPort.close();
                } catch (Exception e) {
                    // no-op
                }
                secondPort = null;
            }
        } catch (Exception e) {
            AdLogger.logError(e);
        } finally {
            // Reset in finally so the next openPort gets its full five retries even if closing
            // threw.
            attempts = 0;
        }
    }

    private void clearView() {
        closePorts();
        webView = null;
    }

    private void pollEntries() {
        injectScript();
    }

    private void openPort() {
        if (webView == null || !enabled.get() || cancelled.get()) return;
        // A message channel yields a pair of linked ports; with fewer than two, up to five retries
        // are made 100 ms apart and then it stops.
        WebMessagePort[] ports = webView.createWebMessageChannel();
        if (ports == null || ports.length < 2) {
            if (attempts < 5) {
                attempts += 1;
                TaskScheduler.getInstance().submit(new ActionTask(() -> openPort()), 100, TimeUnit.MILLISECONDS);
            }
            return;
        }
        // Any earlier channel is closed before the new pair is stored; this also resets attempts.
        closePorts();
        port = ports[0];
        secondPort = ports[1];
        // secondPort is handed to the page with the "ge_request" message, and this side listens on
        // port.
        WebMessage handshake = new WebMessage("ge_request", new WebMessagePort[]{secondPort});
        webView.postWebMessage(handshake, Uri.EMPTY);
        // Messages are delivered on a Handler bound to the main looper.
        port.setWebMessageCallback(new MessageCallback(this), new android.os.Handler(android.os.Looper.getMainLooper()));
    }

    private void evaluateEntries() {
        try {
            if (webView != null && enabled.get() && !cancelled.get()) {
                webView.evaluateJavascript("window.getEntries();", result -> handleResult(result));
            }
        } catch (Exception e) {
            // no-op
        }
    }

    private void requestEntries() {
        AppUtils.runOnMainThread(() -> evaluateEntries());
    }

    private void scheduleEntries() {
        AppUtils.runOnMainThread(() -> openPort());
    }

    public final void handleResult(@Nullable String jsonStr) {
        try {
            if (webView == null || !enabled.get() || cancelled.get() || callback == null) return;
            // From here on injectScript returns early until resetLoop clears loading.
            loading.set(true);
            updateUserAgent(webView);
            // evaluateJavascript returns a JSON-encoded value, so an undefined or null page value
            // arrives as the text "null"; it is reported with no frame URL.
            if (jsonStr == null || jsonStr.equalsIgnoreCase("null")) {
                callback.onResult(new WeakReference<>(webView), null, true);
                return;
            }
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Example: {"location":"a","entries":[1]} reports "a" and sends the array on; a
            // missing location reports "" and a missing entries array sends nothing.
            String frameUrl = jsonObj.optString("location", "");
            callback.onResult(new WeakReference<>(webView), frameUrl, true);
            JSONArray array = jsonObj.optJSONArray("entries");
            if (array != null) {
                TaskScheduler.getInstance().submit(new ActionTask(() -> notifyEntries(array)));
            }
        } catch (JSONException e) {
            AdLogger.logError(e);
        } finally {
            // finally also runs after the early returns and after a parse error, so the next round
            // is always requested; scheduleRetry itself stops when verification is disabled or no
            // WebView is held.
            scheduleRetry();
        }
    }

    public final void scheduleRetry() {
        if (VerificationManager.INSTANCE.isDisabled() || webView == null) {
            return;
        }
        // From version 85 the loop switches to the message port; below that getEntries is asked
        // again with no delay.
        if (isChromeAtLeast85()) {
            scheduleCheck();
        } else {
            scheduleDelayed(0);
        }
        reloadTask = TaskScheduler.getInstance().schedule(new ActionTask(() -> notifyCallbackDone()), 2, TimeUnit.SECONDS);
    }

    private void closeWebView(boolean fullClose) {
        if (clientHandler != null) {
            if (webView != null) {
                // The handler's client is put back on the WebView before the handler is released.
                webView.setWebViewClient(clientHandler.getClient());
            }
            clientHandler.release();
            clientHandler = null;
        }
        if (webView == null) {
            return;
        }
        // Only a full close on version 85 or higher asks the page to close its port; otherwise the
        // reference is simply dropped.
        if (fullClose && isChromeAtLeast85()) {
            stopWebView();
        } else {
            webView = null;
        }
    }

    private void onTimeout(AtomicBoolean isClosed, String forAction) {
        isClosed.set(true);
        TaskScheduler.getInstance().submit(new ActionTask(() -> clearView()));
    }

    private void onClosed(AtomicBoolean isClosed) {
        if (isClosed.get()) {
            return;
        }
        closePorts();
        webView = null;
    }

    public final void reportUrl(@Nullable String url) {
        AppUtils.runOnMainThread(() -> reportBlockedUrl(url));
    }

    private void notifyEntries(JSONArray entries) {
        if (callback != null && ad != null) {
            callback.onJsonEntries(new WeakReference<>(webView), ad.getLocation(), entries);
        }
    }

    public final void injectScript() {
        // cancelled blocks exactly one injection and is cleared here, while loading keeps blocking
        // until resetLoop.
        if (cancelled.get() || loading.get()) {
            cancelled.set(false);
            return;
        }
        if (webView != null && enabled.get()) {
            // JavaScript and DOM storage are switched on for the ad's WebView before the script
            // runs.
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setJavaScriptEnabled(true);
            // The script's result goes to notifyBlocked, which also schedules the next poll.
            webView.evaluateJavascript(script, result -> notifyBlocked(result));
        }
    }

    public final void updateUserAgent(@Nullable WebView view) {
        if (AdIdProvider.INSTANCE.isEnabled() && view != null) {
            AdIdProvider.INSTANCE.setUserAgent(view.getSettings().getUserAgentString());
        }
    }

    private void evaluateJs(String js) {
        if (callback != null && ad != null) {
            callback.onStrResult(new WeakReference<>(webView), ad.getLocation(), js);
        }
    }

    public final int nextDelay() {
        // The index is clamped, so once retryCount passes the table's last index the last delay
        // repeats for every later call.
        int safeIndex = Math.min(retryCount, DelayTable.RETRY_DELAYS.length - 1);
        retryCount++;
        return DelayTable.RETRY_DELAYS[safeIndex];
    }

    public final long nextPollDelay() {
        // Calls 0 to 19 use POLL_DELAYS[0], calls 20 to 39 use POLL_DELAYS[1], and past the last
        // segment its value repeats.
        int segment = Double.valueOf(Math.floor((double) pollCount++ / 20)).intValue();
        int safeSegment = Math.min(segment, DelayTable.POLL_DELAYS.length - 1);
        return DelayTable.POLL_DELAYS[safeSegment];
    }

    private void notifySet(Set set) {
        if (callback != null && ad != null) {
            callback.onSetResult(new WeakReference<>(webView), ad.getLocation(), set);
        }
    }

    public final void scheduleDelayed(long delay) {
        if (executor.isShutdown()) {
            return;
        }
        ScheduledFuture<?> task = executor.schedule(() -> requestEntries(), delay, TimeUnit.MILLISECONDS);
        futures.add(task);
    }

    public void onPageReady() {
        // Clears the script and loads it again, then empties webView so the same view counts as
        // new for setWebView; if attaching fails the old reference is restored.
        resetLoop(true);
        loadScript();
        if (callback != null) {
            callback.onReset();
        }
        WebView current = webView;
        webView = null;
        if (!checkAndAttach(current)) {
            webView = current;
        }
    }

    public void onWebViewChanged(@Nullable WebView view) {
        if (isNewWebView(view)) {
            // Keeps the loaded script but cancels pending work and zeroes the counters before
            // attaching the new view.
            resetLoop(false);
            notifyAdLoaded(view);
            checkAndAttach(view);
        }
    }

    public WebView currentWebView() {
        return webView;
    }

    private void onContentChecked(WebView view, int retries, String result) {
        // Any answer other than "true" counts as not ready and is checked again with the next
        // backoff delay.
        if (result == null || !result.equalsIgnoreCase("true")) {
            postCheck(view, retries + 1, nextDelay());
            return;
        }
        sendDelayedReport(view);
    }

    private void waitForContent(WebView view, int retries) {
        if (!enabled.get() || view == null || cancelled.get()) return;
        // Asks the page whether its head or body has any child nodes yet
        view.evaluateJavascript("(document.head && document.head.childNodes.length > 0 || document.body && document.body.childNodes.length > 0)",
                result -> onContentChecked(view, retries, result));
    }

    private void postWaitForContent(WebView view, int retries) {
        AppUtils.runOnMainThread(() -> waitForContent(view, retries));
    }

    public void release() {
        // The callback is dropped first so nothing reaches the listener during teardown;
        // reloadTask is cancelled without interrupting it.
        callback = null;
        enabled.set(false);
        cancelled.set(true);
        loading.set(false);
        for (int i = 0; i < futures.size(); i++) {
            if (futures.get(i) != null) {
                futures.get(i).cancel(true);
            }
        }
        if (reloadTask != null && !reloadTask.isDone()) {
            reloadTask.cancel(false);
        }
        futures.clear();
        executor.shutdownNow();
        if (ad != null && ad.getView() != null) {
            if(hierarchyWatcher != null){
                hierarchyWatcher.detach();
                hierarchyWatcher = null;
            }
            ad.getView().setOnHierarchyChangeListener(null);
        }
        // The full close runs later through runOnMainThread, so it reads webView at that time.
        scheduleClose(true);
        ad = null;
    }

    public final void sendDelayedReport(@NonNull WebView view) {
        AppUtils.runOnMainThread(() -> pollEntries());
    }

    public final void postCheck(@NonNull WebView view, int retries, int delay) {
        // Retries start at 0 and stop above 20, so at most 21 content checks are made.
        if (view == null || retries > 20 || executor.isShutdown()) {
            return;
        }
        ScheduledFuture<?> future = executor.schedule(() -> postWaitForContent(view, retries), delay, TimeUnit.MILLISECONDS);
        futures.add(future);
    }

    public final void resetLoop(boolean resetScript) {
        if (resetScript) {
            script = null;
        }
        enabled.set(true);
        cancelled.set(false);
        loading.set(false);
        for (int i = 0; i < futures.size(); i++) {
            // Pending tasks are cancelled with interruption before the counters are zeroed.
            futures.get(i).cancel(true);
        }
        futures.clear();
        pollCount = 0;
        retryCount = 0;
        if (callback != null) {
            callback.onCleared();
        }
    }

    public final boolean setWebView(@Nullable WebView view) {
        if (view == null) {
            return false;
        }
        if (webView == null) {
            webView = view;
            return true;
        }
        // The same view returns false, so nothing is attached twice.
        if (webView.equals(view)) {
            return false;
        }
        // The old view is closed without the port round trip, and cancelled makes the old loop's
        // next injection skip.
        scheduleClose(false);
        cancelled.set(true);
        loading.set(false);
        webView = view;
        return true;
    }

    public final boolean isNewWebView(@Nullable WebView view) {
        if (!enabled.get() || view == null) {
            return false;
        }
        if (webView == null) {
            return true;
        }
        return !webView.equals(view);
    }

    public final boolean attachWebView(WebView view) {
        if (!setWebView(view)) {
            return false;
        }
        // With useDelay the script waits until the page reports content; otherwise it runs at once
        // through runOnMainThread.
        if (useDelay) {
            postCheck(view, 0, nextDelay());
            return true;
        }
        sendDelayedReport(view);
        return true;
    }

    private void notifyCallbackDone() {
        if (callback != null) {
            callback.onClose();
        }
    }

    private void notifyBlocked(String url) {
        // A non-blank script result goes to the listener as text; the next poll is scheduled
        // either way.
        if (!ViewWrapper.isBlank(url) && enabled.get()) {
            TaskScheduler.getInstance().submit(new ActionTask(() -> evaluateJs(url)));
        }
        scheduleDelayed(nextPollDelay());
    }

    public final void loadScript() {
        script = AdSdkManager.INSTANCE.getScriptProvider().getScript();
    }

    private void reportBlockedUrl(String url) {
        if (url == null || !enabled.get() || webView == null || callback == null) {
            return;
        }
        // A reported URL is sent as onResult with no frame URL and false, then as a one-element
        // set.
        callback.onResult(new WeakReference<>(webView), null, false);
        Set blockedUrls = new HashSet();
        blockedUrls.add(url);
        TaskScheduler.getInstance().submit(new ActionTask(() -> notifySet(blockedUrls)));
    }

    public final void notifyAdLoaded(Object payload) {
        if (ad != null) {
            ad.onAdLoaded(payload);
        }
        if (callback != null) {
            callback.onAdReady();
        }
    }

    public void resume() {
        // Closes the current WebView fully and restarts the loop with the same script.
        scheduleClose(true);
        resetLoop(false);
    }

    public final void scheduleClose(boolean pause) {
        AppUtils.runOnMainThread(() -> closeWebView(pause));
    }

    private class MessageCallback extends WebMessagePort.WebMessageCallback {
        private final WebViewController controller;
        MessageCallback(WebViewController controller) {
            this.controller = controller;
        }

        private void dispatchMessage(String data) {
            if (controller.callback != null && controller.ad != null) {
                controller.callback.onStrResult(new WeakReference<>(controller.webView), controller.ad.getLocation(), data);
            }
        }

        @Override
        public void onMessage(WebMessagePort port, WebMessage message) {
            try {
                if (message == null ||
                        ViewWrapper.isBlank(message.getData()) ||message.getData().equalsIgnoreCase("ge_response")) {
                    return;
                }
                String payload = message.getData();
                TaskScheduler.getInstance().submit(new ActionTask(() -> dispatchMessage(payload)));
            } catch (Exception e) {
                //no op
            }
        }
    };

    public boolean checkSet(@NonNull Set<String> set) {
        if (callback != null && ad != null){
            return callback.onSetResult(new WeakReference<>(webView), ad.getLocation(), set);
        }
        return false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public boolean checkViewSafe(@Nullable View view) {
        if(view != null && enabled.get() && !TextUtils.isEmpty(script)){
            // The WebView is searched for inside the given view; attachWebView returns false when
            // none is found or it is already held.
            return attachWebView(ViewWrapper.findWebView(view));
        }
        return false;
    }

    public boolean checkAndAttach(@NonNull WebView view) {
        if(enabled.get() && !TextUtils.isEmpty(script)){
            return attachWebView(view);
        }
        return false;
    }

    public void bindAd(@NonNull WebAdData ad) {
        this.ad = ad;
        loadScript();
        // Only banners get the hierarchy watcher and an immediate attach.
        if(AdFormat.BANNER == format) {
            attachHierarchyListener();
            // An immediate attach needs a loaded script and an ad view that is attached and holds
            // a WebView.
            if (enabled.get() && script != null && ad.getView() != null && ad.isAttached()) {
                WebView view = ViewWrapper.findWebView(ad.getView());
                if (view != null) {
                    notifyAdLoaded(view);
                    attachWebView(view);
                }
            }
        }
    }

    public boolean shouldReload() {
        // True only with useDelay set and before any entries result has arrived.
        return !loading.get() && useDelay;
    }

    public final void attachHierarchyListener() {
        if (ad.getView() == null) {
            return;
        }
        if(hierarchyWatcher != null){
            // The old watcher is detached and the view's listener cleared first, so only the new
            // watcher stays set.
            hierarchyWatcher.detach();
        }
        hierarchyWatcher = HierarchyWatcher.create(childChangeListener);
        ad.getView().setOnHierarchyChangeListener(null);
        ad.getView().setOnHierarchyChangeListener(hierarchyWatcher);
    }
}
