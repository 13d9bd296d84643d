/*
 * Serves many unrelated roles from one class; the constructor chosen fixes the role through kind
 * and fills the untyped slots primary, secondary and tertiary. Each interface method casts those
 * slots to the types its role expects, so it only works on an instance built by the matching
 * constructor, and on any other it throws a ClassCastException. Roles shown include a buffered
 * duplex stream, image header reading over a rewindable stream, a SingletonHolder dependency
 * graph, JobScheduler upload scheduling, billing override failure handling, three parallel lists
 * kept sorted by two keys, and node-chain string formatting. Two static helpers record the app set
 * ID last used time in private shared preferences.
 */
package appset;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.PersistableBundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.tellara.PeriodicTask;
import app.tellara.TabOffsets;

import app.config.DependencyContainer;

import app.capping.DispatchHolder;

import app.core.ModularHolder;

import app.dispatch.MultiDispatcher;

import app.fetch.ImageUtils;

import app.launch.IntentLauncher;

import app.paywall.PayWalledView;

import app.paywall2.PaywallRootView;

import app.podcast.FallbackTask;

import app.trace.AdsUtils;

import appcontext.ContextHolder;

import appcore.AppInstance;

import appsetid.AppSetIdSource;

import billing.BillingClientCore;
import billing.BillingResults;
import billing.BytesTranscoder;
import billing.OverrideRequest;

import checks.Checks;

import clock.WallClock;

import collections.EmptyItems;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.h;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.ads.ek_2;
import com.google.android.gms.internal.ads.f00;
import com.google.android.gms.internal.ads.ju0;
import com.google.android.gms.internal.ads.uy;
import com.google.common.util.concurrent.d0_2;
import com.google.firebase.messaging.p_2;
import com.prirador.live.R;
import com.prirador.live.data.models.content.TeaserArticleVO;
import com.prirador.live.util.helper.UIHelper;
import com.prirador.shared.domain.model.article.ArticleDetail;
import com.prirador.shared.domain.model.article.ArticleMetaInfo;
import com.prirador.shared.domain.model.article.EvroZaInfo;

import decoding.DecodeOptions;
import decoding.HeaderCheck;

import descriptor.FunctionDescriptor;

import dispatch.DispatchConfig;

import drawables.AnimatedDrawable;

import events.UploadPriority;

import extraction.AnimationEndListener;
import extraction.ComponentFactory;
import extraction.DeferredProvider;
import extraction.EmptyActions;
import extraction.LinkedFactory;
import extraction.Pipeline;
import extraction.SharedFactories;
import extraction.Stage;
import extraction.StageConfig;

import helpers.ValueNode;

import imaging.BitmapResources;
import imaging.BitmapStreams;
import imaging.PodcastEpisodesBase;
import imaging.RewindableInputStream;

import injection.SingletonHolder;
import injection.ValueFactory;

import inputs.SourceInputStream;

import installs.InstallationsApi;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.zip.Adler32;

import pools.BitmapCache;
import pools.BytePool;

import priorities.PriorityCodec;

import provision.InstanceProvider;

import remoteconfig.ConfigCache;
import remoteconfig.ConfigFetcher;
import remoteconfig.ConfigMetadata;
import remoteconfig.RealtimeHandler;

import request.ApiRequest;

import scheduling.PriorityPolicy;
import scheduling.UploadFlag;
import scheduling.UploadPolicy;
import scheduling.UploadScheduler;

import storage.SqliteStore;

import streams.BufferedDataSink;
import streams.BufferedDataSource;
import streams.DataSink;
import streams.DataSource;
import streams.DuplexStream;
import streams.StreamUtils;

import tasks.CompletionListener;
import tasks.PendingTask;
import tasks.ResultSource;
import tasks.TaskResult;

import timers.TimerRegistry;

import transcoding.AnimatedDrawableTranscoder;
import transcoding.Transcoder;

import transport.AdActivityHolder;
import transport.RuntimeHost;
import transport.TransportRequestContext;

import ads.DelegatingAnonymousId;

public final class ComponentHost implements AppSetIdSource, DuplexStream, PodcastEpisodesBase, InstanceProvider, Transcoder, CompletionListener, ViewBinding, ValueFactory
{
    public static ComponentHost sharedInstance = null;
    /**
     * Role tag set by each constructor. getRoot, onComplete and toString switch on it, while the
     * other methods assume the instance was built for their role.
     */
    public final int kind;
    /**
     * Meaning depends on kind. For kind 8, for example, primary holds an h built from the stream,
     * secondary the BytePool and tertiary the list of header checks.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Kind 4 keeps the given stream for cancel, plus a buffered source and a buffered sink over
     * its two ends for getSource and getSinkAdapter.
     */
    public ComponentHost(DuplexStream source) {
        kind = 4;
        this.primary = source;
        this.secondary = StreamUtils.buffer(source.getSource());
        DataSink sink = source.getSinkAdapter();
        // Dereferences the sink so a null adapter throws a NullPointerException here, before it
        // reaches the BufferedDataSink constructor.
        sink.getClass();
        this.tertiary = new BufferedDataSink(sink);
    }

    /**
     * Kind 8 is used by the header, orientation, type and decode methods. Each of them takes field
     * e of the h in primary as a RewindableInputStream and resets it before reading.
     */
    public ComponentHost(SourceInputStream source, ArrayList items, BytePool options) {
        kind = 8;
        Checks.notNull(options, "Argument must not be null");
        this.secondary = options;
        Checks.notNull(items, "Argument must not be null");
        this.tertiary = items;
        this.primary = new h(source, options);
    }

    /**
     * Kind 5 uses a ValueNode and any other kind a play_billing k. The same node goes into both
     * secondary and tertiary, and toString starts printing from the node after secondary, so this
     * head node's own value is never printed.
     */
    public ComponentHost(String streamName, int kindValue) {
        kind = kindValue;
        switch (kindValue) {
            case 5:
                ValueNode head = new ValueNode(17, false);
                this.secondary = head;
                this.tertiary = head;
                this.primary = streamName;
                return;
            default:
                com.google.android.gms.internal.play_billing.k node = new com.google.android.gms.internal.play_billing.k();
                this.secondary = node;
                this.tertiary = node;
                this.primary = streamName;
                return;
        }
    }

    /**
     * Kind 2 holds three parallel lists used by insertSorted: names in primary, second keys in
     * secondary, first keys in tertiary.
     */
    public ComponentHost() {
        kind = 2;
        this.primary = new ArrayList<>();
        this.secondary = new ArrayList<>();
        this.tertiary = new ArrayList<>();
    }

    public ComponentHost(int kindValue) {
        // Sets only the kind; all three slots remain null until assigned through the public
        // fields.
        kind = kindValue;
    }

    public ComponentHost(Object primary, Object secondary, Object tertiary, int kindValue) {
        kind = kindValue;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Kind 13 dereferences descriptor and list so a null argument throws a NullPointerException at
     * construction. pair is stored without a check.
     */
    public ComponentHost(FunctionDescriptor descriptor, List list, ComponentHost pair) {
        kind = 13;
        descriptor.getClass();
        this.primary = descriptor;
        list.getClass();
        this.secondary = list;
        this.tertiary = pair;
    }

    /**
     * Kind 7 builds a placeholder teaser article and a color animator. Every other kind starts a
     * daily scheduler and creates a single-thread executor that fetchAppSetId uses.
     */
    public ComponentHost(Context context, int typeCode) {
        kind = typeCode;
        switch (typeCode) {
            case 7: {
                this.primary = context;
                ArrayList<Object> articleMediaItemVos = new ArrayList();
                EmptyItems emptyList = EmptyItems.INSTANCE;
                EvroZaInfo teaserInfo = new EvroZaInfo(
                        "", "", emptyList, null, "", "", ""
                );
                ArticleMetaInfo metaInfo = new ArticleMetaInfo(teaserInfo, null, "default", null);
                ArticleDetail articleDetail = new ArticleDetail(emptyList, metaInfo);
                // Placeholder teaser with fixed filler strings, an empty media list and an empty
                // article detail.
                this.secondary = new TeaserArticleVO(
                        "00000001", 0, "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585", "", null, articleMediaItemVos,
                        null, "", null, "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585", "", "",
                        "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
                        "\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585\u2585",
                        "", articleDetail, 0L, null, "", null, null, null, null, null, 0x00E00000, null
                );
                // Animates between the two theme colors read from the context's attributes.
                ValueAnimator colorAnimation = ValueAnimator.ofObject(
                        new ArgbEvaluator(),
                        UIHelper.INSTANCE.getColorFromAttr(context, R.attr.placeholderAnimationStart),
                        UIHelper.INSTANCE.getColorFromAttr(context, R.attr.placeholderAnimationEnd)
                );
                // One second per pass, repeated forever and reversed each time, so the color runs
                // start to end and back. The animator is stored but not started here.
                colorAnimation.setDuration(1000L);
                colorAnimation.setRepeatCount(ValueAnimator.INFINITE);
                colorAnimation.setRepeatMode(ValueAnimator.REVERSE);
                this.tertiary = colorAnimation;
                return;
            }
            default: {
                // The scheduler and the separate executor each run one task at a time, so periodic
                // work and app set ID fetches never run on the same thread.
                ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
                this.secondary = scheduler;
                this.tertiary = Executors.newSingleThreadExecutor();
                // primary is set before scheduling because the PeriodicTask receives this and
                // starts with zero delay, so it may run on the scheduler thread immediately.
                this.primary = context;
                // Runs once a day.
                scheduler.scheduleAtFixedRate(new PeriodicTask(this, 7), 0L, 86400L, TimeUnit.SECONDS);
                return;
            }
        }
    }

    /**
     * Kind 21 wires a graph of SingletonHolder providers from the given dependencies. Each
     * provider is built from providers declared above it, so these statements must keep their
     * order.
     */
    public ComponentHost(ContextHolder dependencies) {
        kind = 21;
        MultiDispatcher module = new MultiDispatcher(dependencies, 29);

        SingletonHolder baseProvider = SingletonHolder.of(new ComponentFactory(module, 2));
        SingletonHolder coreProvider = SingletonHolder.of(new DispatchHolder(module, baseProvider, 18));
        SingletonHolder capProvider = SingletonHolder.of(SharedFactories.capFactory);
        SingletonHolder managerProvider = SingletonHolder.of(new DispatchHolder(coreProvider, baseProvider, 20));
        SingletonHolder podcastQueueProvider = SingletonHolder.of(new EmptyActions(module, capProvider, managerProvider, 0));
        SingletonHolder offlineManagerProvider = SingletonHolder.of(new ComponentFactory(module, 3));

        // Created unbound so providers declared before capFacade can already take it as an
        // argument. It is bound below once capFacade exists, closing the cycle in which capFacade
        // depends on providers that were given premiumListener.
        DeferredProvider premiumListener = new DeferredProvider();

        SingletonHolder eventPipeline = SingletonHolder.of(SharedFactories.eventPipelineFactory);
        SingletonHolder gateProvider = SingletonHolder.of(new ComponentHost(coreProvider, premiumListener, capProvider, eventPipeline));
        SingletonHolder premiumListenerGate = SingletonHolder.of(SharedFactories.listenerGateFactory);
        SingletonHolder dispatchers = SingletonHolder.of(new AnimationEndListener(coreProvider, premiumListener, premiumListenerGate, capProvider, managerProvider, 0));
        SingletonHolder channelResources = SingletonHolder.of(new DeferredProvider(coreProvider, 1));
        SingletonHolder capDispatchers = SingletonHolder.of(new DeferredProvider(coreProvider, 0));
        SingletonHolder preference = SingletonHolder.of(new ApiRequest(coreProvider, premiumListener, gateProvider, eventPipeline, capProvider, managerProvider, 11));
        SingletonHolder launcher = SingletonHolder.of(new DispatchHolder(coreProvider, premiumListener, 21));
        SingletonHolder capResource = SingletonHolder.of(new AnimationEndListener(coreProvider, premiumListener, gateProvider, eventPipeline, capProvider, 1));
        SingletonHolder consumableDispatcher = SingletonHolder.of(new MultiDispatcher(premiumListener, 27));
        SingletonHolder unlockDispatcher = SingletonHolder.of(new LinkedFactory(gateProvider, coreProvider, consumableDispatcher, 1));
        SingletonHolder podcastQueueHolder = SingletonHolder.of(new ek_2(gateProvider, premiumListener, dispatchers, channelResources, capDispatchers, preference, launcher, capResource, unlockDispatcher, 11));
        SingletonHolder premiumGrantProvider = SingletonHolder.of(SharedFactories.grantFactory);
        SingletonHolder unlockResourceProvider = SingletonHolder.of(SharedFactories.unlockResourceFactory);
        SingletonHolder premiumCapDispatcherProvider = SingletonHolder.of(new ek_2(module, gateProvider, podcastQueueHolder, premiumListener, capProvider, premiumGrantProvider, eventPipeline, unlockResourceProvider, managerProvider, 10));
        SingletonHolder dependencyContainer = SingletonHolder.of(new DependencyContainer(offlineManagerProvider, premiumCapDispatcherProvider, capProvider, module, baseProvider, eventPipeline, managerProvider, 10));
        SingletonHolder capFacade = SingletonHolder.of(new EmptyActions(module, podcastQueueProvider, dependencyContainer, 1));
        // The deferred provider may be bound only once.
        if (premiumListener.delegate != null) {
            androidx.emoji2.text.flatbuffer.b_2.d();
            // throw null raises a NullPointerException, so a second binding never reaches the
            // assignment below.
            throw null;
        }
        premiumListener.delegate = capFacade;
        SingletonHolder cardProvider = SingletonHolder.of(new ComponentFactory(module, 5));
        SingletonHolder adDispatcher = SingletonHolder.of(new f00(coreProvider, premiumListener, premiumCapDispatcherProvider, premiumListenerGate, cardProvider, gateProvider, capProvider, premiumGrantProvider, eventPipeline, managerProvider));
        SingletonHolder unlockDispatcherProvider = SingletonHolder.of(new ComponentFactory(module, 0));
        SingletonHolder storageProvider = SingletonHolder.of(new ComponentFactory(module, 1));
        // Only three providers end up in the slots: the ModularHolder chain in primary, the
        // LinkedFactory chain in secondary and the uy chain in tertiary.
        primary = SingletonHolder.of(new ModularHolder(module, coreProvider, adDispatcher, unlockDispatcherProvider, storageProvider, 18));
        secondary = SingletonHolder.of(new LinkedFactory(gateProvider, podcastQueueHolder, storageProvider, 0));
        SingletonHolder unlockProvider = SingletonHolder.of(new ComponentFactory(module, 4));
        tertiary = SingletonHolder.of(new uy(gateProvider, capProvider, managerProvider, premiumGrantProvider, unlockProvider, premiumListener, premiumListenerGate, unlockResourceProvider, 6));
    }

    /**
     * Kind 22 is the layout createFactory reads. The deferred cache goes in secondary, the third
     * argument in tertiary, and the fourth argument is not stored.
     */
    public ComponentHost(SingletonHolder adController, DeferredProvider cache, SingletonHolder eventPipeline, SingletonHolder eventFactory) {
        kind = 22;
        SingletonHolder unlockActions = adController;
        this.primary = unlockActions;
        this.secondary = cache;
        SingletonHolder unlockOverlay = eventPipeline;
        this.tertiary = unlockOverlay;
    }

    /**
     * Kind 14 is the layout onOverrideFailure reads: the fallback task in secondary and the
     * billing client in tertiary.
     */
    public ComponentHost(BillingClientCore client, OverrideRequest subscriber, FallbackTask processor) {
        kind = 14;
        this.primary = subscriber;
        this.secondary = processor;
        this.tertiary = client;
    }

    /**
     * Kind 23: the LinkedHashSet in primary is the same instance passed to the RealtimeHandler. It
     * keeps listeners in insertion order and ignores duplicates.
     */
    public ComponentHost(AppInstance app, InstallationsApi installations, ConfigFetcher fetcher, ConfigCache cache, Context context, String namespace, ConfigMetadata metadata, ScheduledExecutorService executor) {
        kind = 23;
        LinkedHashSet listeners = new LinkedHashSet<>();
        this.primary = listeners;
        this.tertiary = new RealtimeHandler(app, installations, fetcher, cache, context, namespace, listeners, metadata, executor);
        this.secondary = executor;
    }

    /**
     * Private-mode preferences file that storeLastUsedTime writes to.
     */
    public static final SharedPreferences getAppSetPrefs(Context context) {
        return context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
    }

    /**
     * Stores the current wall clock time in milliseconds. commit writes synchronously and returns
     * false on failure, in which case it logs and throws AppSetStorageException. The catch routes
     * every throwable, including that one, through rethrowUnchecked unchanged.
     */
    public static final void storeLastUsedTime(Context context) {
        try {
            SharedPreferences prefs = getAppSetPrefs(context);
            long lastUsedTimeMs = System.currentTimeMillis();
            if (!prefs.edit().putLong("app_set_id_last_used_time", lastUsedTimeMs).commit()) {
                // String.valueOf turns a null package name into "null", so the bare message is
                // chosen only when the package name is empty.
                String packageName = String.valueOf(context.getPackageName());
                Log.e("AppSet",
                        packageName.length() != 0 ? "Failed to store app set ID last used time for App ".concat(packageName)
                                        : new String("Failed to store app set ID last used time for App ")
                );
                throw new AppSetStorageException("Failed to store the app set ID last used time.");
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * A BitmapDrawable's bitmap is wrapped with the BitmapCache from primary and transcoded by the
     * BytesTranscoder in secondary. An AnimatedDrawable resource goes as is to the transcoder in
     * tertiary.
     */
    @Override
    public TabOffsets transcode(TabOffsets toTranscode, DecodeOptions options) {
        Drawable bitmapDrawable = (Drawable) toTranscode.get();
        TabOffsets toReturn = null;
        if (bitmapDrawable instanceof BitmapDrawable) {
            toTranscode = ((BytesTranscoder) this.secondary).transcode(BitmapResources.wrap(((BitmapDrawable) bitmapDrawable).getBitmap(), (BitmapCache) this.primary), options);
        } else if (bitmapDrawable instanceof AnimatedDrawable) {
            toTranscode = ((AnimatedDrawableTranscoder) this.tertiary).transcode(toTranscode, options);
        } else {
            // Any other drawable type yields null.
            toTranscode = toReturn;
        }
        return toTranscode;
    }

    /**
     * Resets to the mark first so reads made earlier by the header checks do not shift where
     * decoding starts. this is passed as the last argument of BitmapStreams.decode.
     */
    @Override
    public Bitmap decodeBitmap(android.graphics.BitmapFactory.Options options2) {
        ((RewindableInputStream) ((h) this.primary).e).reset();
        return BitmapStreams.decode(((RewindableInputStream) ((h) this.primary).e), options2, this);
    }

    /**
     * maxBalls is the attempt number written into the job extras. When crashDump is true the
     * pending-job check is skipped, and schedule with an existing id replaces that job.
     */
    public void scheduleUpload(AdActivityHolder adLoopState, int maxBalls, boolean crashDump) {
        final UploadPolicy playingState = (UploadPolicy) this.tertiary;
        final Context iconSize = (Context) this.primary;
        ComponentName service = new ComponentName(iconSize, JobInfoSchedulerService.class);
        JobScheduler jobAdapter = (JobScheduler) iconSize.getSystemService("jobscheduler");
        // The job id is a checksum over package, backend, priority and extras.
        Adler32 checksum = new Adler32();
        checksum.update(iconSize.getPackageName().getBytes(Charset.forName("UTF-8")));
        TransportRequestContext requestContext = (TransportRequestContext) adLoopState;
        checksum.update(requestContext.backendName.getBytes(Charset.forName("UTF-8")));
        // The priority enters as its four-byte big-endian integer code; a code of 1, for example,
        // adds bytes 00 00 00 01.
        checksum.update(ByteBuffer.allocate(4).putInt(PriorityCodec.toValue(requestContext.priority)).array());
        byte[] bytes = requestContext.extras;
        if (bytes != null) {
            checksum.update(bytes);
        }
        // getValue is an unsigned 32-bit value held in a long, and the cast keeps the low 32 bits.
        // 0x80000001, for example, becomes -2147483647.
        int taskId = (int) checksum.getValue();
        if (!crashDump) {
            // If a job with this id is already pending with at least this attempt number, leave it unchanged.
            for (JobInfo job : jobAdapter.getAllPendingJobs()) {
                // An absent attemptNumber reads as 0, so such a job never blocks a new schedule
                // unless maxBalls is 0 or less.
                int attemptNumber = ((BaseBundle) job.getExtras()).getInt("attemptNumber");
                if (job.getId() == taskId) {
                    if (attemptNumber >= maxBalls) {
                        AdsUtils.logDebug("JobInfoScheduler", "Upload for context %s is already scheduled. Returning...", adLoopState);
                        return;
                    }
                    // A matching job with a lower attempt number ends the search and falls
                    // through, so it is rescheduled with the new attempt number.
                    break;
                }
            }
        }

        // Read next_request_ms for this backend and priority; defaults to 0.
        SQLiteDatabase database = ((SqliteStore) secondary).getDatabase();
        String backendName = requestContext.backendName;
        UploadPriority priority = requestContext.priority;
        // Stays 0 when transport_contexts has no row for this backend and priority, and
        // computeDelay then receives 0 as the backend time.
        Long durationMs = 0L;
        Cursor cursor = database.rawQuery(
                "SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?",
                new String[]{backendName, String.valueOf(PriorityCodec.toValue(priority))}
        );
        try {
            if (cursor.moveToNext()) {
                durationMs = cursor.getLong(0);
            }
        } finally {
            // Closed in finally so the cursor is released even if reading the column throws.
            cursor.close();
        }
        long backoffDurationMs = durationMs;
        JobInfo.Builder builder = new JobInfo.Builder(taskId, service);
        // The minimum latency comes from the policy for this priority, the backend's next request
        // time and the attempt number.
        long delayMs = playingState.computeDelay(priority, backoffDurationMs, maxBalls);
        builder.setMinimumLatency(delayMs);
        // configs must hold an entry for this priority. The flags map to job constraints: type 2
        // is NETWORK_TYPE_UNMETERED and type 1 is NETWORK_TYPE_ANY.
        Set<UploadFlag> flags = ((PriorityPolicy) playingState.configs.get(priority)).flags;
        if (flags.contains(UploadFlag.NETWORK_UNMETERED)) {
            builder.setRequiredNetworkType(2);
        } else {
            builder.setRequiredNetworkType(1);
        }
        if (flags.contains(UploadFlag.DEVICE_CHARGING)) {
            builder.setRequiresCharging(true);
        }
        if (flags.contains(UploadFlag.DEVICE_IDLE)) {
            builder.setRequiresDeviceIdle(true);
        }
        // Carries the attempt number, backend, priority code and, when present, the Base64 extras.
        // The attempt number is what the pending-job check above reads back on the next call.
        PersistableBundle extras = new PersistableBundle();
        extras.putInt("attemptNumber", maxBalls);
        extras.putString("backendName", backendName);
        extras.putInt("priority", PriorityCodec.toValue(priority));
        if (bytes != null) {
            // Flag 0 is Base64.DEFAULT, which inserts line breaks into long output.
            extras.putString("extras", Base64.encodeToString(bytes, 0));
        }
        builder.setExtras(extras);
        // The delay is computed again with the same inputs just for the log message.
        Object[] messageArgs = {adLoopState, taskId, playingState.computeDelay(priority, backoffDurationMs, maxBalls), durationMs, maxBalls};
        String logTag = "TRuntime.".concat("JobInfoScheduler");
        // Level 3 is Log.DEBUG, so the message is only formatted when debug logging is enabled for
        // this tag.
        if (Log.isLoggable(logTag, 3)) {
            Log.d(logTag, String.format("Scheduling upload for context %s with jobId=%d in %dms(Backend next call timestamp %d). Attempt %d", messageArgs));
        }
        jobAdapter.schedule(builder.build());
    }

    /**
     * Cancels the stream kept in primary by the kind 4 constructor; the buffered ends are left as
     * they are.
     */
    @Override
    public void cancel() throws IOException {
        ((DuplexStream) this.primary).cancel();
    }

    /**
     * Runs the header checks in list order and returns true at the first match. It returns false
     * when none match or the list is empty.
     */
    @Override
    public boolean hasDecodableImage() throws DefaultImageHeaderParser.Reader.EndOfFileException {
        List checks = (List) tertiary;
        RewindableInputStream stream = (RewindableInputStream) ((h) primary).e;
        stream.reset();
        BytePool pool = (BytePool) secondary;
        // Allow up to 5 MB to be read before rewinding.
        stream.mark(5242880);
        int size = checks.size();
        for (int i = 0; i < size; i++) {
            HeaderCheck check = (HeaderCheck) checks.get(i);
            boolean matched;
            try {
                matched = check.matches(stream, pool);
            } finally {
                stream.reset();
            }
            if (matched) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the stream's mark limit to its current buffer length while holding the stream's
     * monitor.
     */
    @Override
    public void rewindBuffer() {
        RewindableInputStream stream = (RewindableInputStream) ((h) primary).e;
        synchronized (stream) {
            stream.markLimit = stream.buffer.length;
        }
    }

    /**
     * Returns the pending task at once. The work is handed to the single-thread executor that the
     * Context constructor's default branch put in tertiary, with d0_2 receiving this and the
     * ResultSource.
     */
    @Override
    public TaskResult fetchAppSetId() {
        ResultSource task = new ResultSource();
        ((ExecutorService) tertiary).execute(new d0_2(this, task, 4));
        return task.task;
    }

    /**
     * Resets to the mark, then reads the orientation using the header check list and the byte
     * pool.
     */
    @Override
    public int getOrientation() {
        RewindableInputStream stream = (RewindableInputStream) ((h) primary).e;
        stream.reset();
        return ImageUtils.readOrientation(
                (List) tertiary,
                stream,
                (BytePool) secondary
        );
    }

    /**
     * Each call builds a new RuntimeHost from a fresh WallClock, an IntentLauncher made with 20,
     * and the objects fetched from the three slots' get methods.
     */
    @Override
    public Object get() {
        WallClock displayInitializer = new WallClock();
        IntentLauncher startActivityEvent = new IntentLauncher(20);
        DispatchConfig dispatchConfig = (DispatchConfig) ((ModularHolder) primary).get();
        UploadScheduler dbHelper = (UploadScheduler) ((DependencyContainer) secondary).get();
        p_2 gcmDispatcher = (p_2) ((p_2) tertiary).get();
        return new RuntimeHost(displayInitializer, startActivityEvent, dispatchConfig, dbHelper, gcmDispatcher);
    }

    /**
     * Kinds 16 and 17 return primary as a ConstraintLayout or a PaywallRootView; every other kind
     * casts primary to PayWalledView.
     */
    @Override
    public View getRoot() {
        int rootComponentHost = kind;
        switch (rootComponentHost) {
            case 16: return (ConstraintLayout) primary;
            case 17: return (PaywallRootView) primary;
            default: return (PayWalledView) primary;
        }
    }

    /**
     * Returns the buffered source set up by the kind 4 constructor.
     */
    @Override
    public DataSource getSource() {
        return (BufferedDataSource) secondary;
    }

    @Override
    public DataSink getSinkAdapter() {
        return (BufferedDataSink) tertiary;
    }

    /**
     * Same reset-then-read steps as getOrientation, here for the image type.
     */
    @Override
    public ImageHeaderParser.ImageType getImageType() {
        RewindableInputStream stream = (RewindableInputStream) ((h) primary).e;
        stream.reset();
        return ImageUtils.readImageType(
                (List) tertiary,
                stream,
                (BytePool) secondary
        );
    }

    /**
     * Keeps the kind 2 lists sorted by navSpeed, then navScale, with a linear scan that stops at
     * the first larger pair, so an equal pair goes after existing ones. Example: first keys [1.0,
     * 2.0] and second keys [5.0, 1.0]. Inserting (2.0, 0.5) passes index 0, then stops at index 1
     * because 2.0 equals 2.0 and 0.5 < 1.0.
     */
    public void insertSorted(String tmp, double navSpeed, double navScale) {
        ArrayList<Double> goarc = (ArrayList<Double>) tertiary;
        ArrayList<Double> barlen = (ArrayList<Double>) secondary;
        int i = 0;
        while (true) {
            ArrayList<String> goline = (ArrayList<String>) primary;
            if (i < goline.size()) {
                double navSpeed2 = goarc.get(i);
                double navScale2 = barlen.get(i);
                // Keep entries ordered by the first value, then by the second.
                if (navSpeed < navSpeed2 || navSpeed2 == navSpeed && navScale < navScale2) {
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        ((ArrayList<String>) primary).add(i, tmp);
        ((ArrayList<Double>) tertiary).add(i, navSpeed);
        ((ArrayList<Double>) secondary).add(i, navScale);
    }

    /**
     * Logs code 102 with 28 for a timeout, or 95 with 28 for any other error, on the billing
     * client. The fallback task in secondary runs in both cases.
     */
    public void onOverrideFailure(Throwable apiRequest) {
        if (apiRequest instanceof TimeoutException) {
            ((BillingClientCore) tertiary).logFailure(102, 28, BillingResults.ERROR_RESULT);
            com.google.android.gms.internal.play_billing.u.i(
                    "BillingClientTesting", "Asynchronous call to Billing Override Service timed out.", apiRequest);
        } else {
            ((BillingClientCore) tertiary).logFailure(95, 28, BillingResults.ERROR_RESULT);
            com.google.android.gms.internal.play_billing.u.i(
                    "BillingClientTesting", "An error occurred while retrieving billing override.", apiRequest);
        }
        ((FallbackTask) secondary).run();
    }

    @Override
    public void onComplete(PendingTask activity) {
        switch (kind) {
            case 15:
                // Kind 15 removes the timer's entry while synchronized on the entries collection.
                // It then cancels the future outside that lock, with false so a running task is
                // not interrupted.
                TimerRegistry storage = ((TimerRegistry) primary);
                String fileKey = ((String) secondary);
                Future job = (ScheduledFuture) (tertiary);

                synchronized (storage.entries)
                {
                    storage.entries.remove(fileKey);
                }

                job.cancel(false);
                break;
            default:
                ((ju0) primary).removeCallbacksAndMessages(null);
                ResultSource adProvider = (ResultSource) secondary;
                if (activity.isSuccessful()) {
                    adProvider.setResult(activity.getResult());
                } else if (((TaskResult) activity).canceled) {
                    ((TaskResult) ((MultiDispatcher) tertiary).task).complete(null);
                } else {
                    Exception result = activity.getException();
                    // Throws here if a failed task reports no exception, so setException is never
                    // handed null.
                    Objects.requireNonNull(result);
                    adProvider.setException(result);
                }
                break;
        }
    }

    /**
     * Kinds 5 and 3 print name{v1, v2} by walking the node chain from the head's successor.
     * Example: name "Pair" with values 1 and an int array {2, 3} gives Pair{1, [2, 3]}.
     */
    @Override
    public String toString() {
        int r = kind;
        switch ((r)) {
            case 5: {
                StringBuilder builder = new StringBuilder(32);
                builder.append((String) primary);
                builder.append('{');
                // Empty before the first value so no leading comma is written.
                String separator = "";
                for (ValueNode encoder = (ValueNode) ((ValueNode) secondary).next; encoder != null; encoder = (ValueNode) encoder.next) {
                    Object item = encoder.value;
                    builder.append(separator);
                    separator = ", ";
                    if (item != null && item.getClass().isArray()) {
                        // Wrapping the value in an Object[] lets deepToString print primitive
                        // arrays too. The extra outer brackets are then cut off, so "[[2, 3]]"
                        // becomes "[2, 3]".
                        String arrayStr = Arrays.deepToString(new Object[]{item});
                        builder.append(arrayStr, 1, arrayStr.length() - 1);
                    } else {
                        builder.append(item);
                    }
                }
                return builder.append('}').toString();
            }
            case 3: {
                StringBuilder builder = new StringBuilder(32);
                builder.append((String) primary);
                builder.append('{');
                String separator = "";
                for (com.google.android.gms.internal.play_billing.k bumper =
                     ((com.google.android.gms.internal.play_billing.k) secondary).b;
                     bumper != null; bumper = bumper.b) {
                    Object item = bumper.a;
                    builder.append(separator);
                    separator = ", ";
                    if (item != null && item.getClass().isArray()) {
                        String arrayStr = Arrays.deepToString(new Object[]{item});
                        builder.append(arrayStr, 1, arrayStr.length() - 1);
                    } else {
                        builder.append(item);
                    }
                }
                return builder.append('}').toString();
            }
            default:
                // Any other kind falls back to Object's class name and hash string.
                return super.toString();
        }
    }

    /**
     * Builds a Pipeline from the kind 22 slots: a Stage from primary's factory, a fresh
     * SingletonHolder around a new DelegatingAnonymousId over the deferred cache, and a
     * StageConfig from tertiary's factory.
     */
    @Override
    public Object createFactory() {
        Object activityCallback = ((SingletonHolder) primary).createFactory();
        DelegatingAnonymousId callback = new DelegatingAnonymousId((DeferredProvider) secondary);
        SingletonHolder adProvider = new SingletonHolder(callback);
        Object bundle = ((SingletonHolder) tertiary).createFactory();
        return new Pipeline((Stage) activityCallback, adProvider, (StageConfig) bundle);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at runtime and a checked throwable escapes
        // undeclared. The RuntimeException return type only lets callers write throw before the
        // call.
        throw (T) thrown;
    }

}
