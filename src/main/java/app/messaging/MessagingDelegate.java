/*
 * Bundles many unrelated roles in one class: kind picks the role, and delegate holds the object
 * that role works on. The notification reader (kind 20) pulls typed values from a copied Bundle
 * and falls back from the "gcm.n." key prefix to the "gcm.notification." one. The kind 1 role
 * turns an HTTP response into either a callback value or a ComposerException. Other roles find a
 * pooled connection, resume a continuation, clear restored shared preferences, write a
 * varint-length-prefixed message, and route podcast refresh and overlay events. Most methods cast
 * delegate to the type they need, so calling one on an instance built for another role fails at
 * that cast.
 */
package app.messaging;

import app.adapters.ErrorReporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Base64;
import android.util.JsonWriter;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.capping.PodcastCache;

import collections.CollectionUtils;

import com.google.android.gms.internal.ads.dk_2;
import com.google.android.gms.internal.ads.fw;
import com.google.android.gms.internal.ads.gz;
import com.google.android.gms.internal.ads.my;
import com.google.android.gms.internal.ads.na_2;
import com.google.android.gms.internal.ads.s01;
import com.google.android.gms.internal.ads.zzasx;
import com.prirador.live.ui.podcasts.ui.PodcastEpisodesFragment;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import app.config.PageLoader;
import config.PageLoaderHolder;

import continuation.ContinuationHolder;

import di.ValueFactory;
import di.ValueSupplier;

import encoding.StringEncoder;

import exchange.ConnectOutcome;
import exchange.ConnectionPlan;
import exchange.ConnectionPlanner;
import exchange.ParseResult;
import exchange.PooledConnection;

import flags.FlagRegistry;

import imaging.ImageOptions;

import io.piano.android.composer.ComposerException;
import io.piano.android.composer.ExceptionListener;
import io.piano.android.composer.model.Data;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.MissingFormatArgumentException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import json.Digests;
import json.JsonLog;
import json.JsonSerializable;

import lang.EmptyActions;
import lang.Exceptions;
import lang.LazyValue;
import lang.ResultUtils;
import lang.UnitValue;

import locks.Lockable;

import tellara.SignalConfig;

import org.json.JSONArray;
import org.json.JSONException;

import payload.PayloadMessage;

import pdf.PdfSource;

import podcast.OverlayController;
import app.podcast.PodcastDownloader;

import podcasts.LatestPodcastsFragment;
import podcasts.PodcastSeriesFragment;

import podcastui.BasePresenter;
import podcast.ui.DownloadStateTracker;
import podcast.ui.PodcastsRefreshScheduler;

import proto.ReverseWriter;

import app.paywall2.Refreshable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import sink.BufferedStreamSink;
import sink.ChunkBuffer;
import sink.Deadline;
import sink.StreamSink;

import tasks.CompletionListener;
import tasks.PendingResult;
import tasks.PendingResultImpl;

import text.EntryJoiner;
import text.TokenIterator;
import text.TokenSource;
import text.Tokenizable;

import app.collect.immutable.NamedDaemonThreadFactory;

import util.ComposerRequest;
import util.ErrorMessages;
import util.ResultCallback;

public class MessagingDelegate implements Callback, gz, PdfSource, na_2, ValueFactory, Refreshable, Lockable, CompletionListener, com.bumptech.glide.b_2, JsonSerializable, ParseResult, Tokenizable {
    // Selects which of the roles below this instance serves.
    public final int kind;

    /**
     * Backing object of the current role, whose runtime type is fixed by the constructor used: for
     * example a Bundle for kind 20, a ResultCallback for kind 1, SharedPreferences for kind 21, or
     * any object handed to the two-argument constructor.
     */
    public Object delegate;

    // Kind 1's listener for a failed request; the result callback stays in delegate.
    public ExceptionListener exceptionListener;

    /**
     * Stores obj unchanged under kind i, so the caller must pass the type that this kind's methods
     * cast delegate to, such as a ReentrantLock for lock and unlock or a File for openDocument.
     */
    public MessagingDelegate(Object obj, int i) {
        this.kind = i;
        this.delegate = obj;
    }

    /**
     * Kind 26 starts with an empty LinkedHashSet; any other kind gets a new PayloadMessage, which
     * is what writeToStream expects.
     */
    public MessagingDelegate(int i) {
        this.kind = i;
        if (i != 26) {
            this.delegate = new PayloadMessage();
        } else {
            this.delegate = new LinkedHashSet();
        }
    }

    /**
     * There are no core threads, no thread cap, and a SynchronousQueue that holds no tasks, so
     * each submitted task runs on an idle thread or on a newly started one; idle threads end after
     * 60 seconds.
     */
    public MessagingDelegate(NamedDaemonThreadFactory namedDaemonThreadFactory) {
        this.kind = 15;
        this.delegate = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), namedDaemonThreadFactory);
    }

    /**
     * Sets only kind and leaves delegate null.
     */
    public MessagingDelegate(int i, boolean z) {
        this.kind = i;
    }

    /**
     * Both "1" and "true" in any letter case count as true; a missing key gives null, which both
     * tests reject, so the result is false.
     */
    public boolean getBooleanParam(String str) {
        String param = getParam(str);
        return "1".equals(param) || Boolean.parseBoolean(param);
    }

    /**
     * For key str2, a literal value wins; otherwise str2 + "_loc_key" names a string resource
     * looked up in package str, formatted with the str2 + "_loc_args" JSON array when that array
     * parses. For example, with no "gcm.n.body" value, "gcm.n.body_loc_key" = "welcome" and
     * "gcm.n.body_loc_args" = ["3"] give the "welcome" resource formatted with "3". A null return
     * tells the caller to use its own default.
     */
    public String getLocalizedString(Resources resources, String str, String str2) {
        String param = getParam(str2);
        if (!TextUtils.isEmpty(param)) {
            return param;
        }
        String param2 = getParam(str2.concat("_loc_key"));
        if (TextUtils.isEmpty(param2)) {
            return null;
        }
        // getIdentifier returns 0 when the package has no string resource of that name.
        int identifier = resources.getIdentifier(param2, "string", str);
        if (identifier == 0) {
            Log.w("NotificationParams", stripNotificationPrefix(str2.concat("_loc_key")) + " resource not found: " + str2 + " Default value will be used.");
            return null;
        }
        // Missing or malformed arguments leave strArr null, so the resource is returned
        // unformatted.
        JSONArray jsonArrayParam = getJsonArrayParam(str2.concat("_loc_args"));
        String[] strArr = null;
        if (jsonArrayParam != null) {
            int length = jsonArrayParam.length();
            String[] strArr2 = new String[length];
            for (int i = 0; i < length; i++) {
                strArr2[i] = jsonArrayParam.optString(i);
            }
            strArr = strArr2;
        }
        if (strArr == null) {
            return resources.getString(identifier);
        }
        // A format string that needs more arguments than the array supplies throws
        // MissingFormatArgumentException, which is logged and turned into null.
        try {
            return resources.getString(identifier, strArr);
        } catch (MissingFormatArgumentException e) {
            Log.w("NotificationParams", "Missing format argument for " + stripNotificationPrefix(str2) + ": " + Arrays.toString(strArr) + " Default value will be used.", e);
            return null;
        }
    }

    /**
     * delegate must be a ReentrantLock; each lock needs a matching unlock from the same thread,
     * and unlock from a thread that doesn't hold the lock throws IllegalMonitorStateException.
     */
    @Override
    public void lock() {
        ((ReentrantLock) this.delegate).lock();
    }

    @Override
    public void unlock() {
        ((ReentrantLock) this.delegate).unlock();
    }

    /**
     * Keeps its own copy of the bundle, so keys later put into the caller's bundle are not seen by
     * getParam or filterBundle.
     */
    public MessagingDelegate(Bundle bundle) {
        this.kind = 20;
        this.delegate = new Bundle(bundle);
    }

    /**
     * Snapshots the config values into a new map and makes it read-only, so later changes to
     * signalConfig.values are not reflected and writes through delegate throw
     * UnsupportedOperationException.
     */
    public MessagingDelegate(SignalConfig signalConfig) {
        this.kind = 17;
        this.delegate = Collections.unmodifiableMap(new HashMap(signalConfig.values));
    }

    public MessagingDelegate(ComposerRequest composerRequest, ResultCallback callback, ExceptionListener exceptionListener) {
        this.kind = 1;
        // The callback and the exception listener are kept; the request is not stored.
        this.delegate = callback;
        this.exceptionListener = exceptionListener;
    }

    /**
     * If the key is absent and starts with "gcm.n.", the same key with the "gcm.notification."
     * prefix is tried and used only when present. For example, with only "gcm.notification.title"
     * set, getParam("gcm.n.title") returns that value; with neither set the result is null.
     */
    public String getParam(String str) {
        Bundle bundle = (Bundle) this.delegate;
        if (!bundle.containsKey(str) && str.startsWith("gcm.n.")) {
            String str2 = str;
            if (!str.startsWith("gcm.n.")) {
                str2 = str;
            } else {
                str2 = str.replace("gcm.n.", "gcm.notification.");
            }
            if (bundle.containsKey(str2)) {
                str = str2;
            }
        }
        return bundle.getString(str);
    }

    /**
     * Returns null for a missing or empty value and for text that isn't a decimal int: "42" gives
     * 42, while "42px" is logged and gives null.
     */
    public Integer getIntegerParam(String str) {
        String param = getParam(str);
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        try {
            return Integer.valueOf(Integer.parseInt(param));
        } catch (NumberFormatException unused) {
            Log.w("NotificationParams", "Couldn't parse value of " + stripNotificationPrefix(str) + "(" + param + ") into an int");
            return null;
        }
    }

    /**
     * Same rule as getIntegerParam: a missing value gives null silently, and unparseable JSON
     * gives null with a warning.
     */
    public JSONArray getJsonArrayParam(String str) {
        String param = getParam(str);
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        try {
            return new JSONArray(param);
        } catch (JSONException unused) {
            Log.w("NotificationParams", "Malformed JSON for key " + stripNotificationPrefix(str) + ": " + param + ", falling back to default");
            return null;
        }
    }

    /**
     * Kind 10 restarts the latest-podcasts refresh and kind 11 re-registers the episodes
     * presenter's callbacks. Every other kind treats delegate as a PodcastSeriesFragment whose
     * lazily held view model re-registers its callbacks.
     */
    @Override
    public void onRefreshDone() {
        switch (this.kind) {
            case 10:
                LatestPodcastsFragment latestPodcastsFragment = (LatestPodcastsFragment) this.delegate;
                PodcastsRefreshScheduler podcastsRefreshScheduler = (PodcastsRefreshScheduler) latestPodcastsFragment.getController();
                // removeCallbacksAndMessages(null) drops every pending post on the scheduler's
                // handler before it is stopped, so nothing already queued there runs after this
                // point.
                podcastsRefreshScheduler.handler.removeCallbacksAndMessages(null);
                podcastsRefreshScheduler.stop();
                PodcastCache podcastCache = podcastsRefreshScheduler.store;
                podcastCache.syncedPodcasts.add(podcastsRefreshScheduler.onListRemovedCallback);
                podcastCache.downloadQueue.add(podcastsRefreshScheduler.onRemovedCallback);
                podcastCache.restartFetch();
                return;
            case 11:
                ((DownloadStateTracker) ((PodcastEpisodesFragment) this.delegate).getPresenter()).registerCallbacks();
                return;
            default:
                PodcastSeriesFragment podcastSeriesFragment = (PodcastSeriesFragment) this.delegate;
                ((DownloadStateTracker) (BasePresenter) ((LazyValue) podcastSeriesFragment.seriesViewModel).getValue()).registerCallbacks();
                return;
        }
    }

    /**
     * Returns a copy holding only the "from" key and keys starting with "google.c.a.". The loop
     * walks the original's key set and removes from the copy, so the set being iterated is never
     * modified and the original keeps all its keys.
     */
    public Bundle filterBundle() {
        Bundle bundle2 = new Bundle((Bundle) this.delegate);
        for (String str : ((Bundle) this.delegate).keySet()) {
            if (!str.startsWith("google.c.a.") && !str.equals("from")) {
                bundle2.remove(str);
            }
        }
        return bundle2;
    }

    @Override
    public ConnectionPlanner getWorker() {
        return (ConnectionPlanner) this.delegate;
    }

    /**
     * Keeps planning until the call is canceled. A plan that isn't ready gets a TCP start and, if
     * that gave neither a next plan nor an error, a finished connect. A next plan is pushed to the
     * front of deferredPlans and the loop repeats, while a ready or connected plan yields the
     * connection through handleSuccess.
     */
    @Override
    public PooledConnection findConnection() {
        try {
            IOException firstError = null;
            while (!((ConnectionPlanner) this.delegate).call.canceled) {
                try {
                    ConnectionPlan plan = ((ConnectionPlanner) this.delegate).plan();
                    if (!plan.isReady()) {
                        ConnectOutcome outcome = plan.startTcp();
                        if (outcome.nextPlan == null && outcome.error == null) {
                            outcome = plan.finishConnect();
                        }
                        ConnectionPlan nextPlan = outcome.nextPlan;
                        Throwable error = outcome.error;
                        if (error != null) {
                            // An IOException from either step is caught below and counted against
                            // the routes; any other throwable leaves the loop and is rethrown by
                            // the outer catch.
                            throw error;
                        }
                        if (nextPlan != null) {
                            ((ConnectionPlanner) this.delegate).deferredPlans.addFirst(nextPlan);
                            continue;
                        }
                    }
                    return plan.handleSuccess();
                } catch (IOException e) {
                    if (firstError == null) {
                        firstError = e;
                    } else {
                        Exceptions.addSuppressed(firstError, e);
                    }
                    // While a route is left, the error is kept and the loop tries again. Otherwise
                    // the first error is thrown, carrying the later ones as suppressed: if one
                    // route is refused and the next times out with none left, the refusal is
                    // thrown with the timeout suppressed in it.
                    if (!((ConnectionPlanner) this.delegate).hasMoreRoutes(null)) {
                        throw firstError;
                    }
                }
            }
            // Reached only when the call was canceled before a connection was returned.
            ErrorReporter.failIo("Canceled");
            return null;
        } catch (Throwable undeclared) {
            // Rethrows the original throwable unchanged, so callers see the IOException itself
            // rather than a wrapper.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public void g(zzasx zzasxVar) {
        ((fw) this.delegate).b(zzasxVar);
    }

    @Override
    public PdfDocument openDocument(PdfiumCore pdfiumCore) throws FileNotFoundException {
        return pdfiumCore.newDocument(ParcelFileDescriptor.open((File) this.delegate, 268435456), null);
    }

    @Override
    public ImageOptions build() {
        // Returns the same stored ImageOptions instance on every call rather than building a new
        // one.
        return (ImageOptions) this.delegate;
    }

    @Override
    public Iterator findMatches(TokenSource tokenSource, CharSequence charSequence) {
        return new TokenIterator(this, tokenSource, charSequence, 0);
    }

    @Override
    public void onFailure(Call call, Throwable e) {
        // Existing ComposerExceptions pass through as they are and any other failure is wrapped,
        // so the listener always receives a ComposerException.
        ComposerException composerException = e instanceof ComposerException ? (ComposerException) e : new ComposerException(e);
        this.exceptionListener.onException(composerException);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Success needs a 2xx response, a non-null body and an empty list in the body's field b;
        // only then does the callback get field a. For example, a 500 response becomes a
        // ComposerException around an HttpException, and a body whose b holds two messages becomes
        // one exception whose message joins them with a newline.
        ResultCallback callback = (ResultCallback) this.delegate;
        Object result;
        try {
            if (!response.isSuccessful()) {
                throw new ComposerException(new HttpException(response));
            }
            Object body = response.body();
            if (body == null) {
                throw new ComposerException();
            }
            Data data = (Data) body;
            List list = data.b;
            if (!((Collection) list).isEmpty()) {
                throw new ComposerException(CollectionUtils.joinToString((Iterable) list, "\n", null, null, ErrorMessages.FORMATTER, 30));
            }
            callback.invoke(data.a);
            result = UnitValue.INSTANCE;
        } catch (Throwable th) {
            // An exception thrown by the callback itself is also caught here and handed to the
            // exception listener the same way as a response error.
            result = new EmptyActions(th);
        }
        // Any failure recorded above reaches the listener as a ComposerException, wrapped only if
        // it isn't one already.
        Throwable error = ResultUtils.exceptionOrNull(result);
        if (error != null) {
            ComposerException composerException = error instanceof ComposerException ? (ComposerException) error : new ComposerException(error);
            this.exceptionListener.onException(composerException);
        }
    }

    @Override
    public void onComplete(PendingResult pendingResult) {
        // An error takes priority and is passed to the continuation as a failure value. Otherwise
        // a canceled result cancels the continuation, and a normal one resumes it with the result.
        Exception error = pendingResult.getError();
        if (error == null) {
            // This cast requires every result that completes here without an error to be a
            // PendingResultImpl.
            boolean canceled = ((PendingResultImpl) pendingResult).canceled;
            ContinuationHolder continuationHolder = (ContinuationHolder) this.delegate;
            if (canceled) {
                continuationHolder.cancel(null);
                return;
            }
            continuationHolder.resumeWith(pendingResult.getResult());
            return;
        }
        ((ContinuationHolder) this.delegate).resumeWith(new EmptyActions(error));
    }

    /**
     * Detects a restore: the marker file lives in the no-backup directory, which Android leaves
     * out of backups. A missing marker alongside non-empty preferences therefore means the
     * preferences came back from a restore, and they are cleared. When the marker already exists
     * nothing is checked; when it can't be created, the error is logged at debug level and the
     * preferences are kept.
     */
    public MessagingDelegate(Context context) {
        this.kind = 21;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
        this.delegate = sharedPreferences;
        File noBackupFilesDir = ContextCompat.getNoBackupFilesDir(context);
        File file = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
        if (file.exists()) {
            return;
        }
        try {
            if (file.createNewFile()) {
                boolean isEmpty;
                synchronized (this) {
                    isEmpty = sharedPreferences.getAll().isEmpty();
                }
                if (!isEmpty) {
                    Log.i("FirebaseMessaging", "App restored, clearing state");
                    synchronized (this) {
                        // commit writes the cleared preferences synchronously, so the constructor
                        // returns only after the old values are gone from disk.
                        sharedPreferences.edit().clear().commit();
                    }
                }
            }
        } catch (IOException e) {
            if (Log.isLoggable("FirebaseMessaging", 3)) {
                Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
            }
        }
    }

    /**
     * Removes the six-character "gcm.n." prefix for log messages, so "gcm.n.title" becomes
     * "title"; any other key, including one with the "gcm.notification." prefix, is returned
     * unchanged.
     */
    public static String stripNotificationPrefix(String str) {
        return str.startsWith("gcm.n.") ? str.substring(6) : str;
    }

    /**
     * Checks "gcm.n.e" and then "gcm.notification.e"; only the exact string "1" in either key
     * gives true, so "true" does not.
     */
    public static boolean isNotificationEnabled(Bundle bundle) {
        return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    @Override // com.google.android.gms.internal.ads.na_2
    public void d(int code, String name, String detail, boolean flag) {
        my myVar = ((OverlayController) this.delegate).listener;
        if (myVar != null) {
            myVar.Y();
        }
    }

    @Override
    public Object get() {
        // Each call asks the supplier for a PageLoader and wraps it in a new PageLoaderHolder;
        // nothing is cached here.
        PageLoader pageLoader = (PageLoader) ((ValueSupplier) this.delegate).get();
        return new PageLoaderHolder(pageLoader);
    }

    /**
     * Writes entries as key=value joined by the joiner's separator, with none before the first
     * entry or after the last. For entries a→1 and b→2 with separator ", ", this appends "a=1,
     * b=2". An empty iterator appends nothing.
     */
    public void appendEntries(StringBuilder sb, Iterator it) throws IOException {
        EntryJoiner joiner = (EntryJoiner) this.delegate;
        if (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            sb.append(EntryJoiner.toText(entry.getKey()));
            sb.append((CharSequence) "=");
            sb.append(EntryJoiner.toText(entry.getValue()));
            while (it.hasNext()) {
                sb.append((CharSequence) joiner.separator);
                Map.Entry entry2 = (Map.Entry) it.next();
                sb.append(EntryJoiner.toText(entry2.getKey()));
                sb.append((CharSequence) "=");
                sb.append(EntryJoiner.toText(entry2.getValue()));
            }
        }
    }

    /**
     * A body under 10000 raw bytes is written in full as Base64 under "body". A larger one is
     * written as the MD5 digest of that Base64 text under "bodydigest", which is dropped when the
     * digest is null. bodylength is always the raw byte count, so a 12000-byte body logs only
     * bodydigest and bodylength 12000.
     */
    @Override
    public void writeParams(JsonWriter out) throws IOException {
        Object instance = JsonLog.INSTANCE;
        out.name("params").beginObject();
        byte[] bArr = (byte[]) this.delegate;
        int length = bArr.length;
        String encodeToString = Base64.encodeToString(bArr, 0);
        if (length < 10000) {
            out.name("body").value(encodeToString);
        } else {
            String digest = Digests.digest(encodeToString, "MD5");
            if (digest != null) {
                out.name("bodydigest").value(digest);
            }
        }
        out.name("bodylength").value(length);
        out.endObject();
    }

    // Writes the message size as a varint prefix, then the message itself.
    public void writeToStream(OutputStream outputStream) {
        // delegate must be a PayloadMessage, and its size field is the length written ahead of the
        // message bytes.
        PayloadMessage message = (PayloadMessage) this.delegate;
        int i = message.size;
        StreamSink streamSink = new StreamSink(outputStream, new Deadline());
        BufferedStreamSink bufferedSink = new BufferedStreamSink(streamSink);
        ReverseWriter writer = new ReverseWriter();
        if (i >= 0) {
            int t;
            // Counts varint bytes from the bits above each 7-bit group: below 128 needs one byte,
            // below 16384 two, below 2097152 three, below 2^28 four, otherwise five. For size 300,
            // 300 & ~0x7f is 256 but 300 & ~0x3fff is 0, so t is 2.
            if ((i & ~0x7f) == 0) {
                t = 1;
            } else if ((i & ~0x3fff) == 0) {
                t = 2;
            } else if ((i & ~0x1fffff) == 0) {
                t = 3;
            } else if ((i & 0xf0000000) == 0) {
                t = 4;
            } else {
                t = 5;
            }
            // The writer fills its buffer from the back, so the slot is reserved by stepping
            // position back t bytes and then filled forward.
            writer.require(t);
            byte[] bArr = writer.buffer;
            int i2 = writer.position - t;
            writer.position = i2;
            // Writes the low 7 bits first and sets bit 128 on every byte but the last, so size 300
            // becomes 0xAC then 0x02.
            while ((i & (-128)) != 0) {
                bArr[i2] = (byte) ((i & 127) | 128);
                i >>>= 7;
                i2++;
            }
            bArr[i2] = (byte) i;
        } else {
            // A negative size is sign-extended to a long and sized with the 64-bit rule; the
            // unsigned shift brings j to zero, so the loop ends.
            long j = i;
            int t2 = StringEncoder.varintSize(j);
            writer.require(t2);
            byte[] bArr2 = writer.buffer;
            int i3 = writer.position - t2;
            writer.position = i3;
            while ((j & (-128)) != 0) {
                bArr2[i3] = (byte) ((127 & j) | 128);
                j >>>= 7;
                i3++;
            }
            bArr2[i3] = (byte) j;
        }
        writer.emit();
        bufferedSink.write(writer.result);
        // A closed sink reports through failState, and nothing reaches the stream.
        if (bufferedSink.closed) {
            ErrorReporter.failState("closed");
            return;
        }
        // The prefix still sits in the buffered sink, so it is pushed to the underlying sink
        // first. message.writeTo writes straight to outputStream, so without this step the message
        // bytes would come before their length.
        ChunkBuffer chunkBuffer = bufferedSink.buffer;
        long j2 = chunkBuffer.size;
        if (j2 > 0) {
            streamSink.write(chunkBuffer, j2);
        }
        message.writeTo(outputStream);
    }

    public void handleOverlayEvent(s01 s01Var) {
        HashMap hashMap = new HashMap();
        // Any non-empty string on the event becomes the download file unless the flag read from
        // FlagRegistry is set. This happens before the switch, so even codes the switch ignores
        // update it.
        PodcastDownloader podcastDownloader = (PodcastDownloader) this.delegate;
        String str = s01Var.b;
        int i = s01Var.a;
        if (!TextUtils.isEmpty(str) && !((Boolean) FlagRegistry.INSTANCE.store.get(dk_2.Ic)).booleanValue()) {
            podcastDownloader.downloadFile = str;
        }
        // Codes 8152, 8153 and 8155 send opened, clicked and close events, and 8157 clears the
        // file, session token and bound flag. Codes 8160 to 8162 send a failed-to-open event with
        // the code as text under "error"; the switch does nothing for other codes.
        switch (i) {
            case 8152:
                podcastDownloader.sendOverlayEvent("onLMDOverlayOpened", hashMap);
                return;
            case 8153:
                podcastDownloader.sendOverlayEvent("onLMDOverlayClicked", hashMap);
                return;
            case 8154:
            case 8156:
            default:
                return;
            case 8155:
                podcastDownloader.sendOverlayEvent("onLMDOverlayClose", hashMap);
                return;
            case 8157:
                podcastDownloader.downloadFile = null;
                podcastDownloader.sessionToken = null;
                podcastDownloader.overlayBound = false;
                return;
            case 8158:
            case 8159:
                return;
            case 8160:
            case 8161:
            case 8162:
                hashMap.put("error", String.valueOf(i));
                podcastDownloader.sendOverlayEvent("onLMDOverlayFailedToOpen", hashMap);
                return;
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
