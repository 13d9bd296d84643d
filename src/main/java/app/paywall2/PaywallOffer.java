/*
 * One class implements many single-method interfaces and picks its behaviour from the type code
 * given at construction, casting target to whatever that behaviour expects. Crash reporter setup,
 * PDF view setup, the HTTP upload, the activity result and the config continuation ignore the
 * type. createInstance, execute, run_2 and the two a overloads switch on it, and unlisted codes
 * fall to a default branch. A caller must pair each type code with a target of the matching class,
 * or the cast throws ClassCastException. No state is kept between calls beyond the two final
 * fields.
 */
package app.paywall2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.compose.material.c1_2;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsBridge;

import appset.ComponentHost;

import async.AsyncResult;
import async.ResultContinuation;

import backend.LogUploadBackend;

import binding.ListBinding;

import calendar.DefaultMonthNameFormatter;
import calendar.format.EPaperAdapter;
import calendar.format.MonthNameFormatter;

import callbacks.IndexedCallback;

import cct.LogBatch;
import cct.LogResponse;

import com.github.evrirex.pdfviewer.PDFView;
import com.google.android.gms.internal.ads.b7_2;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.DevelopmentPlatformProvider;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy;
import com.google.firebase.crashlytics.internal.common.AppData;
import com.google.firebase.crashlytics.internal.common.BuildIdInfo;
import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.google.firebase.crashlytics.internal.common.CrashlyticsAppQualitySessionsSubscriber;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.common.DataCollectionArbiter;
import com.google.firebase.crashlytics.internal.common.IdManager;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;
import com.google.firebase.crashlytics.internal.network.HttpRequestFactory;
import com.google.firebase.crashlytics.internal.persistence.FileStore;
import com.google.firebase.crashlytics.internal.settings.SettingsController;
import com.google.firebase.encoders.EncodingException;
import com.prirador.live.ui._common.PdfStreamActivity;

import components.ComponentCreator;

import app.config.DependencyContainer;

import construct.AllocatorHolder;
import construct.InstanceConstructor;

import coroutines.CoroutineLauncher;
import kotlinx.coroutines.Job;

import crashreport.AnalyticsForwarder;
import crashreport.AnalyticsProxy;
import crashreport.CrashReporter;

import app.dispatch.MultiDispatcher;

import app.epaper2.EPaperAllEditionsFragment;

import eventstore.EventQueue;
import eventstore.MetricsStore;
import eventstore.SqliteStore;

import guard.GuardedTask;

import inject.ComponentProvider;

import installations.InstallationIdSource;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import json.EncoderConfig;
import json.JsonBuffer;

import lang.LazyValue;
import lang.Unit;

import loaders.EditionsLoadBlock;

import metrics.DropReason;
import metrics.HealthMetrics;

import p.haeg.adnetwork.ag_2;
import p.haeg.w.b2_2$a;
import p.haeg.adnetwork.d5_2;
import p.haeg.adnetwork.hn_2;
import p.haeg.adnetwork.i8_2;
import p.haeg.adnetwork.in_2;
import p.haeg.adnetwork.k8_2;
import p.haeg.adnetwork.m8_2;
import p.haeg.adnetwork.oi_2;
import p.haeg.adnetwork.s8_2;
import p.haeg.adnetwork.ua_2;
import p.haeg.adnetwork.va_2;
import p.haeg.w.wi$c;

import pdf.PdfTapListener;

import platform.AppInstance;

import reflect.ReflectionHelper;

import remote.ConfigSnapshot;
import remote.ConfigUpdate;

import remoteconfig.RemoteConfigBridge;

import runtime.TransportTarget;

import scheduler.UploadCoordinator;

import sessions.SessionRegistry;
import sessions.SubscriberName;
import sessions.SubscriberSlot;

import tasks.Unreachable;

import app.trace.AdsUtils;

/**
 * Shared callback: {@code type} selects which behaviour runs, {@code target} holds the captured object.
 */
public final class PaywallOffer implements PdfTapListener, ActivityResultCallback, InstanceConstructor, GuardedTask,
        ComponentCreator, ag_2.a_2, d5_2.a_2, i8_2.a_2, ua_2, ResultContinuation {
   /**
    * Chooses the branch in the methods that switch; nothing checks it against the class of target.
    */
   public final int type;
   /**
    * The captured object; each method casts it to the class its branch needs.
    */
   public final Object target;

   /**
    * Arguments come target first, then type code, the reverse of the field order.
    */
   public PaywallOffer(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   /**
    * Builds the crash reporter from components in the container and returns it, or returns null
    * when the app's package info cannot be read. Workers, file store, data-collection arbiter and
    * id manager are created first because both the core and the settings controller take them.
    * Settings then load asynchronously on the workers, and background initialization uses that
    * same controller.
    */
   @Override
   public Object initializeCrashlytics(DependencyContainer container) {
      CrashlyticsRegistrar registrar = (CrashlyticsRegistrar)this.target;
      int registrarFlag = CrashlyticsRegistrar.d;
      CrashlyticsWorkers.setEnforcement(false);
      // Start time for the main-thread blocking check at the end of the method.
      long startMillis = System.currentTimeMillis();
      AppInstance app = (AppInstance)container.get(AppInstance.class);
      InstallationIdSource installations = (InstallationIdSource)container.get(InstallationIdSource.class);
      ComponentProvider nativeProvider = container.getProvider(CrashlyticsNativeComponent.class);
      ComponentProvider analyticsProvider = container.getProvider(AnalyticsBridge.class);
      ComponentProvider remoteConfigProvider = container.getProvider(RemoteConfigBridge.class);
      // The three executors are looked up by qualifiers held on the registrar, so its a, b and c_3
      // fields must match the qualifiers the container registered.
      ExecutorService workerExecutor = (ExecutorService)container.getQualified(registrar.a);
      ExecutorService ioExecutor = (ExecutorService)container.getQualified(registrar.b);
      ExecutorService callbackExecutor = (ExecutorService)container.getQualified(registrar.c_3);
      // Checked before the context is read; it is checked again before the options are read.
      app.ensureAlive();
      Context context = app.context;
      String packageName = context.getPackageName();
      Logger.getLogger().i("Initializing Firebase Crashlytics " + CrashlyticsCore.getVersion() + " for " + packageName);
      CrashlyticsWorkers workers = new CrashlyticsWorkers(workerExecutor, ioExecutor);
      FileStore fileStore = new FileStore(context);
      DataCollectionArbiter arbiter = new DataCollectionArbiter(app);
      IdManager idManager = new IdManager(context, packageName, installations, arbiter);
      CrashlyticsNativeComponentDeferredProxy nativeProxy = new CrashlyticsNativeComponentDeferredProxy(nativeProvider);
      AnalyticsProxy analyticsProxy = new AnalyticsProxy(analyticsProvider);
      CrashlyticsAppQualitySessionsSubscriber subscriber = new CrashlyticsAppQualitySessionsSubscriber(arbiter, fileStore);
      SessionRegistry registry = SessionRegistry.INSTANCE;
      SubscriberName subscriberName = subscriber.getSessionSubscriberName();
      SessionRegistry registryAgain = SessionRegistry.INSTANCE;
      // Registers the sessions subscriber at most once per subscriber name: if the slot already
      // holds one, the new subscriber is dropped and the slot's lock is left alone; otherwise it
      // is stored and the lock is unlocked.
      SubscriberSlot slot = SessionRegistry.getDependency(subscriberName);
      if (slot.subscriber != null) {
         Log.d("FirebaseSessions", "Subscriber " + subscriberName + " already registered.");
      } else {
         slot.subscriber = subscriber;
         Log.d("FirebaseSessions", "Subscriber " + subscriberName + " registered.");
         slot.lock.unlock(null);
      }

      RemoteConfigDeferredProxy remoteConfigProxy = new RemoteConfigDeferredProxy(remoteConfigProvider);
      // The same analytics proxy is wrapped twice, once for each forwarder argument of the core.
      CrashlyticsCore core = new CrashlyticsCore(app, idManager, nativeProxy, arbiter, new AnalyticsForwarder(analyticsProxy), new AnalyticsForwarder(analyticsProxy), fileStore, subscriber, remoteConfigProxy, workers);
      app.ensureAlive();
      String applicationId = app.options.applicationId;
      String mappingFileId = CommonUtils.getMappingFileId(context);
      List<BuildIdInfo> buildIdInfo = CommonUtils.getBuildIdInfo(context);
      Logger.getLogger().d("Mapping file ID is: " + mappingFileId);

      // Logs one debug line per native library build id; an empty list logs nothing.
      for (BuildIdInfo info : buildIdInfo) {
         Logger logger = Logger.getLogger();
         String libraryName = info.getLibraryName();
         String arch = info.getArch();
         String buildId = info.getBuildId();
         StringBuilder message = c1_2.x("Build id for ", libraryName, " on ", arch, ": ");
         message.append(buildId);
         logger.d(message.toString());
      }

      DevelopmentPlatformProvider platformProvider = new DevelopmentPlatformProvider(context);
      CrashReporter reporter;
      try {
         // AppData.create can throw NameNotFoundException, which skips settings loading and core
         // start-up and makes the method return null.
         AppData appData = AppData.create(context, idManager, applicationId, mappingFileId, buildIdInfo, platformProvider);
         Logger.getLogger().v("Installer package name is: " + appData.installerPackageName);
         SettingsController settingsController = SettingsController.create(context, applicationId, idManager, new HttpRequestFactory(), appData.versionCode, appData.versionName, fileStore, arbiter);
         // The listener runs on the callback executor once the settings load completes.
         settingsController.loadSettingsData(workers).addListener(callbackExecutor, new Unreachable(3));
         // Background initialization starts only when onPreExecute returns true, but the reporter
         // is created and returned either way.
         if (core.onPreExecute(appData, settingsController)) {
            core.doBackgroundInitializationAsync(settingsController);
         }

         reporter = new CrashReporter(core);
      } catch (PackageManager.NameNotFoundException e) {
         Logger.getLogger().e("Error retrieving app package info.", e);
         reporter = null;
      }

      // Only setups slower than 16 ms are logged; for example 40 ms logs a debug line, while 10 ms
      // logs nothing.
      long elapsedMillis = System.currentTimeMillis() - startMillis;
      if (elapsedMillis > 16L) {
         Logger.getLogger().d("Initializing Crashlytics blocked main for " + elapsedMillis + " ms");
      }

      return reporter;
   }

   /**
    * Caps the zoom of the activity's PDF view at 10 and makes the view visible, since 0 is
    * View.VISIBLE.
    */
   @Override
   public void configurePdfView() {
      PdfStreamActivity activity = (PdfStreamActivity)this.target;
      ((PDFView)activity.getViewBinding().pdfView).setMaxZoom(10.0F);
      ((PDFView)activity.getViewBinding().pdfView).setVisibility(0);
   }

   /**
    * Type 3 treats target as a Constructor and invokes it with no arguments; every other type
    * treats target as a Class and creates it through AllocatorHolder.allocator. An
    * InstantiationException from the constructor is wrapped in a RuntimeException that names the
    * constructor.
    */
   @Override
   public Object createInstance() {
      int kind = this.type;
      Object captured = this.target;
      switch(kind) {
      case 3: {
         Constructor constructor = (Constructor)captured;
         Object instance = null;

         try {
            // A null argument array means zero arguments, so the constructor must take none.
            instance = constructor.newInstance((Object[])null);
         } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.describe(constructor) + "' with no args", e);
         } catch (InvocationTargetException e) {
            androidx.recyclerview.widget.a_2.l("Failed to invoke constructor '" + ReflectionHelper.describe(constructor) + "' with no args", e.getCause());
         } catch (IllegalAccessException e) {
            com.bumptech.glide.d_2 accessor = ReflectionHelper.accessor;
            androidx.recyclerview.widget.a_2.l("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
         }

         return instance;
      }
      default: {
         Class instanceClass = (Class)captured;

         try {
            return AllocatorHolder.allocator.newInstance(instanceClass);
         } catch (Exception e) {
            // Any failure from the allocator is rethrown with the class named in the message.
            throw new RuntimeException("Unable to create instance of " + instanceClass + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
         }
      }
      }
   }

   /**
    * Posts one gzip-compressed JSON log batch to the URL in request.primary and returns a result
    * made from a status code, a redirect URL or null, and a wait value. request.secondary must
    * hold the LogBatch and request.tertiary an optional API key. Connection failures while writing
    * give a 500 result and encoding or other I/O failures a 400, without reading any response.
    */
   public b7_2 sendRequest(ComponentHost request) throws IOException {
      LogUploadBackend backend = (LogUploadBackend)this.target;
      URL url = (URL)request.primary;
      String requestTag = "TRuntime.".concat("CctTransportBackend");
      // 4 is Log.INFO, so the URL is logged only when info logging is on for this tag.
      if (Log.isLoggable(requestTag, 4)) {
         Log.i(requestTag, String.format("Making request to: %s", url));
      }

      HttpURLConnection connection = (HttpURLConnection)url.openConnection();
      // The connect timeout is fixed at 30 seconds; the read timeout comes from the backend.
      connection.setConnectTimeout(30000);
      connection.setReadTimeout(backend.readTimeout);
      connection.setDoOutput(true);
      // Redirects are not followed here, so that a 301, 302 or 307 comes back with its Location
      // header as the result's URL.
      connection.setInstanceFollowRedirects(false);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
      connection.setRequestProperty("Content-Encoding", "gzip");
      connection.setRequestProperty("Content-Type", "application/json");
      connection.setRequestProperty("Accept-Encoding", "gzip");
      String apiKey = (String)request.tertiary;
      if (apiKey != null) {
         connection.setRequestProperty("X-Goog-Api-Key", apiKey);
      }

      // Try-with-resources closes the gzip stream before the raw stream, writing the gzip trailer
      // before the response is requested. The writer is flushed inside the block so buffered JSON
      // reaches the gzip stream first.
      try (OutputStream outputStream = connection.getOutputStream();
           OutputStream gzipStream = new GZIPOutputStream(outputStream)) {
         MultiDispatcher dispatcher = backend.encoderHolder;
         LogBatch batch = (LogBatch)request.secondary;
         BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipStream));
         EncoderConfig config = (EncoderConfig)dispatcher.target;
         // The encoder tables come from the dispatcher's target, so encoderHolder must wrap an
         // EncoderConfig.
         JsonBuffer json = new JsonBuffer(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNulls);
         json.write(batch);
         json.finish();
         json.writer.flush();
      } catch (ConnectException | UnknownHostException e) {
         AdsUtils.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e);
         return new b7_2(500, null, 0L);
      } catch (EncodingException | IOException e) {
         AdsUtils.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e);
         return new b7_2(400, null, 0L);
      }

      // This call sits outside the try, so an IOException here reaches the caller instead of
      // becoming a status result.
      int responseCode = connection.getResponseCode();
      Integer boxedCode = responseCode;
      String statusTag = "TRuntime.".concat("CctTransportBackend");
      if (Log.isLoggable(statusTag, 4)) {
         Log.i(statusTag, String.format("Status Code: %d", boxedCode));
      }

      AdsUtils.logDebug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
      AdsUtils.logDebug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
      // Redirects return their Location, any other non-200 code returns no URL and zero wait, and
      // only 200 reads the body. For example 503 gives (503, null, 0), and 302 gives (302, the
      // Location URL, 0).
      if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
         if (responseCode != 200) {
            return new b7_2(responseCode, null, 0L);
         }

         try (InputStream inputStream = connection.getInputStream();
              InputStream bodyStream = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
            // The wait value comes from the parsed response body and is passed back with the 200.
            long waitMillis = LogResponse.parse(new BufferedReader(new InputStreamReader(bodyStream))).waitMillis;
            return new b7_2(responseCode, null, waitMillis);
         }
      }

      String location = connection.getHeaderField("Location");
      return new b7_2(responseCode, new URL(location), 0L);
   }

   /**
    * Runs one storage job chosen by type, each inside a single SQLite transaction. The transaction
    * commits only if setTransactionSuccessful is reached; an exception ends it without committing
    * and propagates.
    */
   @Override
   public Object execute() {
      int kind = this.type;
      Object captured = this.target;
      switch(kind) {
      // Clears every dropped-event counter and stamps the current clock time as the last metrics
      // upload in one transaction, so both change together or neither does.
      case 5: {
         SqliteStore store = (SqliteStore)((UploadCoordinator)captured).store;
         SQLiteDatabase database = store.getDatabase();
         database.beginTransaction();

         try {
            database.compileStatement("DELETE FROM log_event_dropped").execute();
            database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute();
            database.setTransactionSuccessful();
         } finally {
            database.endTransaction();
         }

         return null;
      }
      // Reads every dropped-event row into a fresh builder and map through the cursor callback and
      // returns the metrics object that callback produces; the builder's fields are reset before
      // any row is read.
      case 6: {
         SqliteStore store = (SqliteStore)(MetricsStore)captured;
         store.getClass();
         int metricsDefault = HealthMetrics.defaultValue;
         com.google.firebase.messaging.p_2 builder = new com.google.firebase.messaging.p_2(10, false);
         builder.f_2 = null;
         builder.g = new ArrayList<>();
         builder.h_2 = null;
         builder.e_3 = "";
         HashMap map = new HashMap<>();
         SQLiteDatabase database = store.getDatabase();
         database.beginTransaction();
         HealthMetrics metrics;

         try {
            metrics = (HealthMetrics)SqliteStore.withCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new androidx.media3.exoplayer.source.h(store, map, builder, 10));
            database.setTransactionSuccessful();
         } finally {
            database.endTransaction();
         }

         return metrics;
      }
      // Deletes events older than the configured cleanup age and returns how many rows were
      // removed. Before the delete, old events are counted per transport name and each count is
      // recorded as dropped with reason MESSAGE_TOO_OLD. For example, with a clock of 100000 and a
      // cleanup age of 40000 the cutoff is 60000, and events stamped below 60000 are counted and
      // then removed.
      case 7: {
         SqliteStore store = (SqliteStore)(EventQueue)captured;
         long cutoffMillis = store.clock.getTime() - store.config.cleanupAgeMillis;
         SQLiteDatabase database = store.getDatabase();
         database.beginTransaction();
         int deleted;

         try {
            // The count and the delete share this argument array, so both use the same cutoff.
            String[] selectionArgs = {String.valueOf(cutoffMillis)};
            Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", selectionArgs);

            try {
               while(cursor.moveToNext()) {
                  int count = cursor.getInt(0);
                  String transportName = cursor.getString(1);
                  store.recordDroppedEvents(count, DropReason.MESSAGE_TOO_OLD, transportName);
               }
            } finally {
               // The cursor is closed before the delete runs, even if recording a count throws.
               cursor.close();
            }

            deleted = database.delete("events", "timestamp_ms < ?", selectionArgs);
            database.setTransactionSuccessful();
         } finally {
            database.endTransaction();
         }

         return deleted;
      }
      // Finds each transport context that still has at least one event and schedules it through
      // the holder's g field with 1 and false. The list is read inside the transaction, and
      // scheduling happens only after the transaction ends.
      default: {
         com.google.firebase.messaging.p_2 holder = (com.google.firebase.messaging.p_2)captured;
         SQLiteDatabase database = ((SqliteStore)(EventQueue)holder.f_2).getDatabase();
         database.beginTransaction();
         List list;

         try {
            // distinct keeps one row per context even when it has many events.
            list = (List)SqliteStore.withCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new IndexedCallback(11));
            database.setTransactionSuccessful();
         } finally {
            database.endTransaction();
         }

         for (TransportTarget transportTarget : (List<TransportTarget>)list) {
            ((ComponentHost)holder.g).schedule(transportTarget, 1, false);
         }

         return null;
      }
      }
   }

   /**
    * Only a RESULT_OK (-1) result carrying data reloads editions. The list gets a new adapter, any
    * running load job on the formatter is cancelled, and a new job is launched for the chosen year
    * and month.
    */
   @Override
   public void onActivityResult(Object resultObject) {
      EPaperAllEditionsFragment fragment = (EPaperAllEditionsFragment)this.target;
      ActivityResult result = (ActivityResult)resultObject;
      result.getClass();
      if (result.getData() != null && result.getResultCode() == -1) {
         String selectedYear = null;
         Intent yearData = result.getData();
         if (yearData != null) {
            selectedYear = yearData.getStringExtra("extra_selected_year");
         }

         Intent monthData = result.getData();
         String selectedMonth = null;
         if (monthData != null) {
            selectedMonth = monthData.getStringExtra("extra_selected_month");
         }

         ListBinding listBinding = fragment.binding;
         listBinding.getClass();
         ((RecyclerView)listBinding.secondary).setAdapter(new EPaperAdapter(Objects.requireNonNull(fragment.requireActivity()), fragment.adapterCallback));
         MonthNameFormatter formatter = (MonthNameFormatter)((LazyValue)fragment.cacheLazy).getValue();
         // These getClass calls act as non-null checks: a missing year or month extra throws
         // NullPointerException before any job is cancelled or launched.
         selectedYear.getClass();
         selectedMonth.getClass();
         DefaultMonthNameFormatter defaultFormatter = (DefaultMonthNameFormatter)formatter;
         defaultFormatter.getClass();
         // Cancelling before launching leaves only the newest job in loadJob.
         Job loadJob = defaultFormatter.loadJob;
         if (loadJob != null) {
            loadJob.cancel(null);
         }

         defaultFormatter.loadJob = CoroutineLauncher.launch(defaultFormatter.scope, null, null, new EditionsLoadBlock(defaultFormatter, selectedYear, selectedMonth, null, 2), 3);
      }

   }

   /**
    * Dispatches on type to a static routine of the target's class. Codes 11, 12, 15 and 16 have
    * their own branches, and any other code takes the default branch with target cast to its
    * class.
    */
   @Override
   public void run_2() {
      switch(this.type) {
      case 11:
         b2_2$a.a((b2_2$a)this.target);
         return;
      case 12:
         hn_2.c((hn_2)this.target);
         return;
      case 15:
         k8_2.b((k8_2)this.target);
         return;
      case 16:
         m8_2.f((m8_2)this.target);
         return;
      default:
         wi$c.a((wi$c)this.target);
         return;
      }
   }

   /**
    * Returns a result built from the captured snapshot. The update argument is only cast, never
    * read, so it must be a ConfigUpdate or null.
    */
   @Override
   public AsyncResult then(Object result) {
      ConfigSnapshot snapshot = (ConfigSnapshot)this.target;
      ConfigUpdate update = (ConfigUpdate)result;
      return com.google.common.util.concurrent.y_2.r(snapshot);
   }

   /**
    * Forwards status, key and value. Code 14 passes target as a ua_2 to a static helper and code
    * 17 passes it as a List; any other code calls a on the target as an s8_2.
    */
   @Override
   public void a(va_2 status, String key, Object value) {
      switch(this.type) {
      case 14:
         in_2.a((ua_2)this.target, status, key, value);
         return;
      case 17:
         oi_2.a((List)this.target, status, key, value);
         return;
      default:
         ((s8_2)this.target).a(status, key, value);
         return;
      }
   }

   /**
    * Type 10 forwards the view to an ag_2 target; every other code treats the target as an i8_2.
    */
   @Override
   public Unit a(WebView view) {
      switch(this.type) {
      case 10:
         return ((ag_2)this.target).a(view);
      default:
         return ((i8_2)this.target).a(view);
      }
   }
}
