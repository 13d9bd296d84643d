/*
 * One adapter class implements many callback interfaces, and each method forwards to a static
 * helper or method on the single captured object e_3. The int d picks the target where an
 * interface has more than one use: accept, b, onComplete, p and run switch on it. The other
 * methods ignore d and assume e_3 has the type their cast needs. A d that does not fit e_3 shows
 * up only as a ClassCastException when the callback fires.
 */
package app.ui.composables;

import app.analytics.AnalyticsTracker;

import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.compose.runtime.State;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.ReorderingBufferQueue;
import androidx.media3.datasource.ByteArrayDataSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.RandomTrackSelection;
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil;
import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleExtractor;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import app.di.DispatchRunnable;

import callback.Provider;
import callback.ResultCallback;

import collections.CollectionUtils2;
import collections.MapUtils;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.common.util.concurrent.k0;
import com.google.common.util.concurrent.v_2;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;
import com.google.firebase.messaging.a0_2;
import com.google.firebase.messaging.y_2;
import com.prirador.live.ui._common.ImageZoomActivity;
import com.ortiz.touchview.TouchImageView;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.events.Event;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkReadyListener;

import events.EventProperty;
import events.TrackedEvent;

import handlers.ResultHandler;

import loading.MultiRoleHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import logging.AppLogger;

import numbers.StateOwner;

import pipeline.CueHandler;
import pipeline.NodeCombiner;
import pipeline.NodeInput;
import pipeline.PipelineNode;
import pipeline.Pipelines;

import tasks.CompletionListener;
import tasks.ResultSource;
import tasks.TaskContinuation;
import tasks.TaskHandle;

import touch.TouchListener;

import tracking.EventsProcessedListener;

public final class b_2 implements ActivityResultCallback, InputConnectionCompat.OnCommitContentListener, EventsProcessedListener,
        ListenerSet.IterationFinishedEvent, v_2, ByteArrayDataSource.UriResolver,
        DefaultTrackSelector.TrackInfo.Factory, TrackSelectionUtil.AdaptiveTrackSelectionFactory,
        BinarySearchSeeker.SeekTimestampConverter, ReorderingBufferQueue.OutputConsumer, Consumer,
        NavigationBarView.OnItemSelectedListener, TouchListener, AccessibilityViewCommand,
        MaterialShapeDrawable.OnCornerSizeChangeListener, CanvasCompat.CanvasOperation, ResultCallback, BreadcrumbHandler,
        TaskContinuation, CompletionListener, MarketingCloudSdk.WhenReadyListener, SFMCSdkReadyListener, NodeCombiner, ResultHandler {
    /**
     * Variant selector; only the switching methods read it, and any value without its own case
     * falls to the default branch.
     */
    public final int d;
    /**
     * Captured target, cast without a check in every method, so its runtime type must match the
     * callback that will be invoked.
     */
    public final Object e_3;
    public b_2(Object obj, int i) {
        this.d = i;
        this.e_3 = obj;
    }
    /**
     * Keeps the zoomed image's layout height in step with the zoom level and relays out the root
     * so the new height takes effect.
     */
    public final void a() {
        ImageZoomActivity imageZoomActivity = (ImageZoomActivity) this.e_3;
        float f = imageZoomActivity.zoomBaseHeight;
        // Height is zoomBaseHeight times current zoom, rounded; for example, a base of 400 at zoom
        // 1.5 gives 600.
        int height = StateOwner.roundToInt(((TouchImageView) imageZoomActivity.getBinding().imageView).getCurrentZoom() * f);
        ((TouchImageView) imageZoomActivity.getBinding().imageView).getLayoutParams().height = height;
        // Only when zoomed past 1 is the image pinned to the top by setting y to 0.
        if(((TouchImageView) imageZoomActivity.getBinding().imageView).getCurrentZoom() > 1.0f) {
            ((TouchImageView) imageZoomActivity.getBinding().imageView).setY(0.0f);
        }
        ((ConstraintLayout) imageZoomActivity.getBinding().rootLayout).requestLayout();
    }
    @Override
    public final void accept(Object obj) {
        // Case 10 hands the cues to the SubtitleExtractor helper; any other d treats e_3 as a
        // CueHandler.
        switch (this.d) {
            case 10:
                SubtitleExtractor.a((SubtitleExtractor) this.e_3, (CuesWithTiming) obj);
                return;
            default:
                ((CueHandler) this.e_3).onCues((CuesWithTiming) obj);
                return;
        }
    }
    @Override
    public final k0 apply(Object obj) {
        // e_3 must be the k0 that the SimpleBasePlayer helper chains from.
        return SimpleBasePlayer.p((k0) this.e_3, obj);
    }
    @Override
    public final void b(Provider provider) {
        // Case 18 forwards the provider to the native-component proxy; any other d treats e_3 as a
        // remote-config listener.
        switch (this.d) {
            case 18:
                CrashlyticsNativeComponentDeferredProxy.b((CrashlyticsNativeComponentDeferredProxy) this.e_3, provider);
                return;
            default:
                RemoteConfigDeferredProxy.a((CrashlyticsRemoteConfigListener) this.e_3, provider);
                return;
        }
    }
    /**
     * Handles a processed batch of tracked events. For each event it first gives the name and a
     * property map to the tracker's optional textStyle callback, then logs a readable summary.
     * After the loop it posts one DispatchRunnable to the main handler.
     */
    @Override
    public final void c(List list) {
        AnalyticsTracker analyticsTracker = (AnalyticsTracker) this.e_3;
        // Null check: a null list throws here, before anything is logged or posted.
        list.getClass();
        Iterator it = list.iterator();
        while(true) {
            if(!it.hasNext()) {
                break;
            }
            TrackedEvent event = (TrackedEvent) it.next();
            androidx.compose.ui.text.c textStyle = analyticsTracker.textStyle;
            // When textStyle is null, the map is not built, but the event is still logged.
            if(textStyle != null) {
                String name = event.name;
                Iterable properties = (Iterable) event.properties;
                // Capacity comes from the property count, or 10 when the size is unknown, and is
                // never below 16.
                int s = MapUtils.mapCapacity(CollectionUtils2.sizeOrDefault(properties, 10));
                if(s < 16) s = 16;
                LinkedHashMap linkedHashMap = new LinkedHashMap(s);
                Iterator it2 = properties.iterator();
                while(true) {
                    if(!it2.hasNext()) {
                        break;
                    }
                    EventProperty property = (EventProperty) it2.next();
                    // A repeated key keeps its first position in the map but takes the last value.
                    linkedHashMap.put(property.key, property.value);
                }
                textStyle.invoke(name, linkedHashMap);
            }
            String name2 = event.name;
            Iterable properties2 = (Iterable) event.properties;
            ArrayList arrayList = new ArrayList(CollectionUtils2.sizeOrDefault(properties2, 10));
            Iterator it3 = properties2.iterator();
            while(true) {
                if(!it3.hasNext()) {
                    break;
                }
                EventProperty property2 = (EventProperty) it3.next();
                // Each property is formatted as (key, value); for example, key id with value 7
                // gives (id, 7).
                arrayList.add("(" + property2.key + ", " + property2.value + ")");
            }
            // For example: name: open, properties: [(id, 7)].
            String str = "name: " + name2 + ", properties: " + arrayList;
            AppLogger.logger.d("Tracking piano event processed -> " + str);
        }
        // Posted once per batch, after all events, even when the list is empty.
        analyticsTracker.mainHandler.post(new DispatchRunnable(analyticsTracker, 14));
    }
    @Override
    public final void consume(long j, ParsableByteArray parsableByteArray) {
        // e_3 must be the FragmentedMp4Extractor that receives each timed sample buffer.
        FragmentedMp4Extractor.c((FragmentedMp4Extractor) this.e_3, j, parsableByteArray);
    }
    @Override
    public final List create(int i, TrackGroup trackGroup, int[] iArr) {
        // Track info is built from the captured DefaultTrackSelector parameters.
        return DefaultTrackSelector.b((DefaultTrackSelector.Parameters) this.e_3, i, trackGroup, iArr);
    }
    @Override
    public final ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        // The random-selection factory in e_3 builds each adaptive selection.
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) this.e_3, definition);
    }
    @Override
    public final Object g(Object obj, Object obj2) {
        // Joins the collected inputs with a NodeInput that pairs the node's holder with obj, using
        // Pipelines.combine.
        PipelineNode node = (PipelineNode) this.e_3;
        // obj2 is cast to Collection and then to List, so it must really be a List.
        List list = (List) ((Collection) obj2);
        MultiRoleHolder MultiRoleHolder = node.holder;
        return Pipelines.combine(list, new NodeInput(MultiRoleHolder, obj));
    }
    /**
     * Each breadcrumb string is written to the CrashlyticsCore log held in e_3.
     */
    @Override
    public final void handleBreadcrumb(String str) {
        ((CrashlyticsCore) this.e_3).log(str);
    }
    @Override
    public final void invoke(Object obj, FlagSet flagSet) {
        // e_3 must be the SimpleBasePlayer, and obj a Player.Listener.
        SimpleBasePlayer.y((SimpleBasePlayer) this.e_3, (Player.Listener) obj, flagSet);
    }
    @Override
    public final void onActivityResult(Object obj) {
        // The activity result is handed to the helper together with the captured compose State.
        ActivityResultRegistryKt.a((State) this.e_3, obj);
    }
    @Override
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int i, Bundle bundle) {
        // Committed input content is handled for the view held in e_3.
        return InputConnectionCompat.a((View) this.e_3, inputContentInfoCompat, i, bundle);
    }
    @Override
    public final void onComplete(TaskHandle hVar) {
        // Case 23 passes the Intent to y_2.c, and case 24 completes with null through a0_2's field
        // b; these run whatever the task's outcome.
        switch (this.d) {
            case 23:
                y_2.c((Intent) this.e_3);
                return;
            case 24:
                ((a0_2) this.e_3).b.d(null);
                return;
            // Default cancels the ScheduledFuture with false, so a run already in progress is not
            // interrupted and only pending runs are dropped.
            default:
                ((ScheduledFuture) this.e_3).cancel(false);
                return;
        }
    }
    @Override
    public final void onCornerSizeChange(float f) {
        // Corner size changes go to the MaterialButton in e_3.
        MaterialButton.b((MaterialButton) this.e_3, f);
    }
    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        // Menu selections are routed through NavigationUI using the NavController in e_3.
        return NavigationUI.e((NavController) this.e_3, menuItem);
    }
    @Override
    public final Object p(TaskHandle hVar) {
        // Case 21 continues the task through SessionReportingCoordinator; any other d treats e_3
        // as a ResultSource for the CrashlyticsWorker helper.
        switch (this.d) {
            case 21:
                return SessionReportingCoordinator.b((SessionReportingCoordinator) this.e_3, hVar);
            default:
                return CrashlyticsWorker.e((ResultSource) this.e_3, hVar);
        }
    }
    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        // The accessibility command is handled by the BottomSheetDragHandleView in e_3.
        return BottomSheetDragHandleView.a((BottomSheetDragHandleView) this.e_3, view, commandArguments);
    }
    @Override
    public final void ready(MarketingCloudSdk marketingCloudSdk) {
        // Called when MarketingCloudSdk is ready; e_3 must be the Event to process.
        Event.a_2.b((Event) this.e_3, marketingCloudSdk);
    }
    @Override
    public final byte[] resolve(Uri uri) {
        // The captured byte array is what gets resolved for each uri.
        return ByteArrayDataSource.b((byte[]) this.e_3, uri);
    }
    @Override
    public final void run(Canvas canvas) {
        // Case 16 draws with the MaskableFrameLayout helper; any other d uses the NavigationView
        // helper.
        switch (this.d) {
            case 16:
                MaskableFrameLayout.b((MaskableFrameLayout) this.e_3, canvas);
                return;
            default:
                NavigationView.a((NavigationView) this.e_3, canvas);
                return;
        }
    }
    @Override
    public final long timeUsToTargetTime(long j) {
        // Converts a time in microseconds to a FLAC sample number, so the binary search works in
        // sample units.
        return ((FlacStreamMetadata) this.e_3).getSampleNumber(j);
    }
    @Override
    public final void ready(SFMCSdk sFMCSdk) {
        // The SFMCSdk ready overload; e_3 must be an array of SFMC events.
        SFMCSdk.Companion.d((com.salesforce.marketingcloud.sfmcsdk.components.events.Event[]) this.e_3, sFMCSdk);
    }
}
