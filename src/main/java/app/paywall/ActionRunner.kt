/*
 * Bundles a target, an argument and an integer kind into one VoidAction, and invoke() runs the
 * behaviour chosen by kind: cases 0 through 28, plus a fallback for any other value. Each case
 * casts target and arg to the types it needs, so a mismatched pairing fails only when invoke runs.
 * Most cases hand both objects to a static helper and return its result. The others do the work
 * inline and return UnitValue.INSTANCE: updating state, opening the PDF viewer for an e-paper
 * item, and handling HTTP/2 streams and settings. Case 25 schedules case 26 on the connection's
 * writer queue, and the two share the merged settings through a Ref.
 */
package app.paywall

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.collection.MutableScatterSet
import androidx.compose.animation.core.AnimateAsStateKt
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemProviderKt
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.SelectionManager_androidKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NextFrameEndCallbackQueue
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import androidx.compose.runtime.retain.RetainKt
import androidx.compose.runtime.retain.RetainedValueHolder
import androidx.compose.runtime.retain.RetainedValuesStore
import androidx.compose.runtime.tooling.CompositionErrorContextImpl
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.DialogHostKt
import androidx.navigation.compose.DialogNavigator
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.CancelWorkRunnable
import androidx.work.impl.utils.StatusRunnable
import base.LazyValue
import base.UnitValue
import app.bookmarks.BookmarkViewModel
import channels.TargetChannel
import com.prirador.live.data.models.content.EPaperItemVO
import com.prirador.live.data.models.content.SubscribeTopicVO
import com.prirador.live.ui.epaper.ui.EPaperActivity
import com.prirador.live.ui.epaper.ui.PdfViewActivity
import com.prirador.live.util.helper.AdMobHelper
import com.prirador.live.util.helper.`AdMobHelper$createSwipeAdView$1`
import com.prirador.live.util.helper.UIHelper
import com.prirador.shared.domain.model.paywall.Product
import com.sourcepoint.cmplibrary.SpConsentLibMobileCore
import com.sourcepoint.cmplibrary.exception.ConsentLibExceptionK
import com.sourcepoint.cmplibrary.mobile_core.SPConsentWebView
import app.content2.OutgoingContent
import coroutines.StateSelector
import app.epaper2.EPaperMyEditionsFragment
import calendar.format.EPaperViewHolder
import functions.BinaryAction
import functions.UnaryAction
import functions.VoidAction
import handlers.ConnectionHolder
import http2.Connection
import http2.ErrorCode
import http2.Settings
import http2.Stream
import json.JsonConverter
import platform.Logger
import scheduling.TaskRunner
import tasks.GlobalTaskScope
import tasks.TaskLauncher
import tasks.TaskScope
import ui.common.compose.InvokeActionCoroutine
import viewmodels.EPaperViewModel
import java.io.IOException
import java.util.UUID
import kotlin.jvm.internal.Ref

class ActionRunner : VoidAction {
    /**
     * Selects the branch in invoke. Any value other than 0–28 reaches the else branch, which
     * expects a UnaryAction target and a Product arg.
     */
    @JvmField val kind : Int
    @JvmField val target: Any?
    @JvmField val arg: Any?

    constructor( target: Any?,  arg:Any?, kind:Int) {
        this.kind = kind
        this.target = target
        this.arg = arg
    }
    /**
     * Kotlin picks this overload whenever the second argument is statically a MutableState, and it
     * swaps roles: that state becomes target and the first argument becomes arg. So
     * ActionRunner(offer, offerState, 0) stores offerState as target, which is what case 0 casts.
     */
    constructor( arg: Any?,  state: MutableState<*>?, kind:Int) {
        this.kind = kind
        this.arg = arg
        this.target = state
    }

    override fun invoke(): Any? {
        when(this.kind){
            0 ->{
                (target as MutableState<PaywallOffer>).value = (arg as PaywallOffer)
                return UnitValue.INSTANCE
            }
            // Cases 1 through 14 pass target and arg, cast to the helper's parameter types, to a
            // static function and return its result unchanged. Argument order varies: cases 4 and
            // 5 pass arg first.
            1 ->{
                return AnimateAsStateKt.a(target as TargetChannel, arg)
            }
            2 ->{
                return LazyStaggeredGridItemProviderKt.a(target as State<*>, arg as LazyStaggeredGridState)
            }
            3 ->{
                return TextFieldSelectionState.f(target as TextFieldSelectionState, arg as Handle)
            }
            4 ->{
                return SelectionManager_androidKt.f(arg as SelectionManager, target as MutableState<Boolean>)
            }
            5 ->{
                return TextFieldSelectionManager_androidKt.k(arg as TextFieldSelectionManager, target as MutableState<Boolean?>)
            }
            6 ->{
                return ComposerImpl.f(target as ComposerImpl, arg as MovableContentStateReference)
            }
            7 ->{
                return NextFrameEndCallbackQueue.a(target as NextFrameEndCallbackQueue, arg as VoidAction)
            }
            8 ->{
                return Recomposer.e(target as MutableScatterSet<Any?>, arg as ControlledComposition)
            }
            9 ->{
                return RetainKt.a(target as RetainedValueHolder<*>, arg as RetainedValuesStore)
            }
            10 ->{
                return CompositionErrorContextImpl.a(target as CompositionErrorContextImpl, arg)
            }
            11 ->{
                val entry = arg as NavBackStackEntry
                return NavController.NavControllerNavigatorState.a(target as NavController.NavControllerNavigatorState, entry)
            }
            12 ->{
                return DialogHostKt.d(target as DialogNavigator, arg as NavBackStackEntry)
            }
            13 ->{
                return CancelWorkRunnable.c(target as WorkManagerImpl, arg as UUID)
            }
            14 ->{
                return StatusRunnable.e(target as UnaryAction, arg as WorkDatabase)
            }
            // Calls reload with arg as the Context and true as the second argument, then returns
            // Unit rather than anything from reload.
            15 ->{
                (target as BookmarkViewModel).reload(
                    arg as Context,
                    true
                )
                return UnitValue.INSTANCE
            }
            // Builds a SuspendRunner of kind 5 over the content and passes it with GlobalTaskScope
            // and the selector to the helper. The helper's e_3 field, cast, is the return value.
            16 ->{
                val selector = target as StateSelector
                val content =  arg as OutgoingContent
                return io.ktor.utils.io.j0_2.u(
                    GlobalTaskScope.INSTANCE,
                    selector,
                    SuspendRunner(content, null, 5),
                    2
                ).e_3 as io.ktor.utils.io.m
            }
            17 ->{
                return `AdMobHelper$createSwipeAdView$1`.navigateOnLoad(target as AdMobHelper, arg as AdMobHelper.AdCallback)
            }
            // Returns whatever openPaywall produces for this view model and activity.
            18 ->{
                return UIHelper.openPaywall(target as PaywallViewModel, arg as ComponentActivity)
            }
            19 ->{
                return SpConsentLibMobileCore.e(target as SpConsentLibMobileCore, arg as View)
            }
            20 ->{
                return SPConsentWebView.a(target as SPConsentWebView, arg as View)
            }
            21 -> {
                return SPConsentWebView.b(target as SPConsentWebView, arg as ConsentLibExceptionK)
            }
            // Wraps the action in InvokeActionCoroutine and hands it to TaskLauncher.launch with
            // the given scope. This case returns Unit, never the action's own result.
            22 -> {
                val scope = target as TaskScope
                val action = arg as VoidAction
                TaskLauncher.launch(scope, null, null, InvokeActionCoroutine(action, null, 0), 3)
                return UnitValue.INSTANCE
            }
            // Reading lazyViewModel.value creates the view model on first use. The item is looked
            // up again by its id converted to a string, and the JSON of that lookup is what the
            // PDF screen receives.
            23-> {
                val holder = target as EPaperViewHolder
                val item = arg as EPaperItemVO
                val vo = ((holder.lazyViewModel as LazyValue<*>).value as EPaperViewModel).findItem(item.id.toString())
                val activity = holder.activity
                val intent = Intent(activity, PdfViewActivity::class.java)
                intent.putExtra("extra_epaper_item", JsonConverter().toJson(vo))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                (activity as EPaperActivity).startActivity(intent)
                return UnitValue.INSTANCE
            }
            // Delivers a newly opened stream to the connection's listener. Only IOException is
            // caught; any other exception from onStream propagates out of invoke.
            24-> {
                val connection = target as Connection
                val stream = arg as Stream
                try {
                    connection.listener.onStream(stream)
                } catch (e: IOException) {
                    // After logging at level 4, the stream is reset with PROTOCOL_ERROR. A second
                    // IOException while closing is ignored, so one bad stream cannot end this task
                    // with an exception.
                    Logger.INSTANCE.log("Http2Connection.Listener failure for " + connection.connectionName, e, 4)
                    try {
                        stream.close(ErrorCode.PROTOCOL_ERROR, e)
                    } catch (ignored: IOException) {
                        // the stream is being dropped anyway
                    }
                }
                return UnitValue.INSTANCE
            }
            // Applies a SETTINGS update from the peer. The lock order is writer first, then
            // connection, and the merge, the swap of peerSettings and the scheduling all happen
            // while both are held.
            25-> {
                val holder = target as ConnectionHolder
                val settings = arg as Settings
                val mergedRef = Ref.ObjectRef<Settings>()
                val connection = holder.connection as Connection
                var delta = 0L
                var streamsToUpdate: Array<Stream>? = null
                synchronized(connection.writer) {
                    synchronized(connection) {
                        val peer = connection.peerSettings
                        // merge the current peer settings with the received ones
                        val merged = Settings()
                        // Merges in two passes over the 10 setting slots. Values present in the
                        // old peer settings are copied first, then received values overwrite them.
                        // Example: if the old mask has bits 1 and 4 and the received mask has bits
                        // 4 and 5, merged takes slot 1 from the old settings and slots 4 and 5
                        // from the received ones.
                        for (i in 0 until 10) {
                            if (((1 shl i) and peer.mask) != 0) {
                                merged.set(i, peer.values[i])
                            }
                        }
                        for (i in 0 until 10) {
                            if (((1 shl i) and settings.mask) != 0) {
                                merged.set(i, settings.values[i])
                            }
                        }
                        mergedRef.element = merged
                        // The change in window size is applied to every open stream further down.
                        // Example: old window 65535, merged 100000 gives delta 34465. A shrink
                        // gives a negative delta.
                        delta = merged.windowSize().toLong() - peer.windowSize()
                        // Streams are copied to an array only when delta is non-zero and streams
                        // exist, so the update loop can run later without holding the connection
                        // lock.
                        if (delta != 0L && !connection.streams.isEmpty()) {
                            streamsToUpdate = connection.streams.values.toTypedArray()
                        }
                        connection.peerSettings = mergedRef.element
                        // Queues kind 26 on the writer queue with no delay. mergedRef.element is
                        // assigned before scheduling, so that task always finds the merged
                        // settings in place.
                        TaskRunner.schedule(
                            connection.writerQueue,
                            connection.connectionName + " onSettings",
                            0L,
                            ActionRunner(connection, mergedRef, 26),
                            6
                        )
                    }
                    // Sends the merged settings and acknowledges them while still holding the
                    // writer lock. A write failure closes the whole connection with PROTOCOL_ERROR
                    // for both codes.
                    try {
                        connection.writer.applyAndAckSettings(mergedRef.element)
                    } catch (e: IOException) {
                        val code = ErrorCode.PROTOCOL_ERROR
                        connection.close(code, code, e)
                    }
                }
                // Each stream's capacity is adjusted under that stream's own monitor. notifyAll
                // runs only when capacity grew, waking threads that wait on that stream.
                val streams = streamsToUpdate
                if (streams != null) {
                    for (stream in streams) {
                        synchronized(stream) {
                            stream.writeCapacity += delta
                            if (delta > 0L) {
                                (stream as java.lang.Object).notifyAll()
                            }
                        }
                    }
                }
                return UnitValue.INSTANCE
            }
            // Runs on the writer queue after case 25 and passes the connection and the merged
            // settings to the listener's onSettings.
            26-> {
                val connection = target as Connection
                val settingsRef = arg as Ref.ObjectRef<Settings>
                connection.listener.onSettings(connection, settingsRef.element)
                return UnitValue.INSTANCE
            }
            27-> {
                val fragment = target as EPaperMyEditionsFragment
                val item = arg as EPaperItemVO
                // Same flow as case 23, but the view model comes from the fragment, and the
                // fragment's context is used to build the intent and to start the activity.
                val vo = ((fragment.lazyViewModel as LazyValue<*>).value as EPaperViewModel).findItem(item.id.toString())
                val intent = Intent(fragment.context, PdfViewActivity::class.java)
                intent.putExtra("extra_epaper_item", JsonConverter().toJson(vo))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val context = fragment.context
                (context as EPaperActivity).startActivity(intent)
                return UnitValue.INSTANCE
            }
            28-> {
                // Splits the topic into its topicId and title as the two arguments of the
                // BinaryAction.
                val topic = arg as SubscribeTopicVO
                (target as BinaryAction).invoke(topic.topicId, topic.title)
                return UnitValue.INSTANCE
            }
            else -> {
                (target as UnaryAction).invoke(arg as Product)
                return UnitValue.INSTANCE
            }
        }
    }
}
