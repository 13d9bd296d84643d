/*
 * Runs one of many unrelated behaviours behind a single two-argument function object, chosen by
 * the integer id, after casting the captured object and both arguments to the types that branch
 * expects. Many branches are Compose content bodies: they receive a Composer and change flags,
 * skip work when the composer allows it, remember callbacks keyed on the captured screen instance,
 * and then emit a screen, dialog, bar or column. The other branches forward HTTP header names and
 * value lists, search a CharSequence for the next delimiter, react to podcast download requests,
 * set tab titles, or fold coroutine context elements while checking which job emits. Branches
 * share no state except the captured object. If the arguments do not match the types the chosen id
 * expects, the casts throw ClassCastException.
 */
package app.paywall

import android.graphics.RectF
import android.view.View
import android.webkit.WebView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.IconButtonKt
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.AndroidParagraph
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.FlowExtKt
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaverKt
import androidx.navigation3.scene.SinglePaneScene
import antifraud.AntiFraudAction
import antifraud.AntiFraudFragment
import actions.FragmentAction
import base.BaseActivity
import base.BaseFragment
import base.BaseFragmentAction
import callbacks.FragmentCallback
import com.google.android.material.tabs.TabLayout
import com.prirador.live.MainActivity
import com.prirador.live.R
import com.prirador.live.data.models.helpscout.PodcastUiVO
import com.prirador.live.ui._common.HbComposeView
import com.prirador.live.ui._common.HbWebLoadingIndicatorView
import com.prirador.live.ui.podcasts.ui.PodcastEpisodesFragment
import com.prirador.live.ui.podcasts.ui.PodcastsFragment
import com.prirador.live.ui.renteza.RentezaFragment
import com.prirador.live.ui.search.ui.SearchFragment
import com.prirador.live.ui.topic.TopicFragment
import com.prirador.live.ui.web.WebViewFragment
import com.prirador.live.util.controller.PurchaseController
import com.prirador.live.util.extensions.setHbTabView
import com.prirador.live.util.helper.AdMobHelper
import com.prirador.live.util.helper.AnimationHelper
import common.IndicatorCallback
import common.MessageText
import common.TabTouchListener
import components.BackBarKt
import components.ErrorViewKt
import ui.common.compose.HbDialogKt
import components.SnackbarScaffoldKt
import components.TopAppBarKt
import devsettings.TrackingLogIcons
import dialogs.DialogLinkHandler
import events.MessageEvent
import headers.HeaderSets
import http.HeaderCallback
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ChildHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import links.LinkHandler
import loading.LoadingIndicatorKt
import mainactions.DeletePodcastAction
import nodes.NodeUpdates
import podcastdata.PodcastEpisodesViewModelImpl
import podcastdata.PodcastListViewModelImpl
import podcastui.PodcastListFragment
import requests.RequestBuilder
import searchui.SearchCallback
import topicstate.SearchTopicsState
import topicstate.TopicUiState
import topicui.TopicListKt
import app.topic.compose.TopicScreenKt
import uistate.ActivityUiState
import values.ValuesBuilder
import webui.WebViewAction

/**
 * Two-argument callback whose behaviour is selected by [id]; [captured] holds the object the callback works on.
 */
class ComposeLambda3(val captured: Any?, val id: Int) : (Any?, Any?) -> Any? {

    /**
     * The result depends on the id: Composable branches and side-effect branches return Unit, the
     * search branches return a (position, length) pair or null, and the final branch returns an
     * updated count. Any id not listed, 24 or higher as well as negative values, falls through to
     * the coroutine-context branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        when (id) {
            // Paywall body: collects the paywall UI state, reacts to its flags during composition,
            // and then draws the paywall with a close callback.
            0 -> {
                val paywallFragment = captured as PaywallFragment
                val composer = first as Composer
                val changed = second as Int
                // The body runs unless the low two bits of the flags equal 2 and the composer
                // allows skipping. For example, changed = 2 gives (2 and 3) == 2, so the call may
                // be skipped and skipToGroupEnd keeps the previous output. changed = 0 forces the
                // body to run.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The trace start and trace end calls run only while a trace is recording, and
                    // each start is paired with the end call below.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1433448687, changed, -1,
                            "com.prirador.live.ui.paywall.PaywallFragment.onCreateView.<anonymous>.<anonymous> (PaywallFragment.kt:52)"
                        )
                    }
                    // Collects the view model's StateFlow as a State, bounded by the lifecycle.
                    // The trailing 7 marks the three null arguments as defaults. Reading value
                    // later makes this body recompose on each new state.
                    val state: State<*> = FlowExtKt.collectAsStateWithLifecycle(
                        paywallFragment.activityViewModel().uiState as StateFlow<*>, null, null, null, composer, 0, 7
                    )
                    // A purchase result of BillingFlowResult.Success counts as completed and
                    // closes the paywall below.
                    val isRegistrationCompleted =
                        (state.value as PaywallUiState).purchaseResult is PurchaseController.BillingFlowResult.Success
                    // Registration is checked first, so when registration is requested the login
                    // is shown and the paywall stays open even if an error or success flag is also
                    // set. These calls run during composition, so they repeat on every
                    // recomposition in which the flag is still true.
                    if ((state.value as PaywallUiState).shouldShowRegistration) {
                        paywallFragment.activityViewModel().setSignUpPurchase(true)
                        paywallFragment.activityViewModel().onRegistrationRequested()
                        val authViewModel = paywallFragment.purchaseLazy.value
                        val activity = paywallFragment.requireActivity()
                        authViewModel.showLogin(activity, true)
                    } else if ((state.value as PaywallUiState).isPaywallError || isRegistrationCompleted) {
                        paywallFragment.dismiss()
                    }
                    // The whole state is read again and passed to PaywallComponent. Drawing
                    // continues even after dismiss() has been called above.
                    val uiState = state.value as PaywallUiState
                    // The close callback is rebuilt only when the fragment instance changes or
                    // nothing is remembered yet. Otherwise the same lambda is reused, so
                    // PaywallComponent receives a stable argument.
                    val changedInstance = composer.changedInstance(paywallFragment)
                    var onClose = composer.rememberedValue()
                    if (changedInstance || onClose === Composer.Empty) {
                        onClose = FragmentCallback(paywallFragment, 1)
                        composer.updateRememberedValue(onClose)
                    }
                    PaywallComponentKt.PaywallComponent(uiState, null, onClose as (Any?) -> Unit, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Skipped groups leave the slot table untouched, and the earlier output stays
                    // in place.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Only casts the two arguments and always returns the captured WebView unchanged.
            1 -> {
                val view = captured as WebView
                first as FragmentActivity
                second as String
                return view
            }
            // Passes the three arguments straight to SnapshotStateObserver.b and returns its
            // result.
            2 -> return SnapshotStateObserver.b(captured as SnapshotStateObserver, first as Set<*>, second as Snapshot)
            // Passes the three arguments straight to AndroidParagraph.a and returns its result.
            3 -> return AndroidParagraph.a(captured as TextInclusionStrategy, first as RectF, second as RectF)
            // Passes the three arguments straight to SavedStateHandleSaverKt.d and returns its
            // result.
            4 -> return SavedStateHandleSaverKt.d(captured as Saver<*, *>, first as SaverScope, second as MutableState<*>)
            // Passes one header name with all its values to the callback. Content-Length and
            // Content-Type are dropped entirely.
            5 -> {
                val callback = captured as HeaderCallback
                val name = first as String
                val values = second as List<String>
                // Names are compared with exact case, so "content-type" is not matched here and is
                // forwarded like any other header.
                if ("Content-Length" != name && "Content-Type" != name) {
                    // Headers in separateValueHeaders produce one callback per value. For example,
                    // two values produce two calls with the same name.
                    if (HeaderSets.separateValueHeaders.contains(name)) {
                        // these headers are passed on one value at a time
                        for (value in values) {
                            callback.invoke(name, value)
                        }
                    } else {
                        // Cookie values are joined with "; " and every other header with ",". For
                        // example, Cookie with ["a=1","b=2"] becomes "a=1; b=2", while Accept with
                        // ["x","y"] becomes "x,y".
                        val separator = if ("Cookie" == name) "; " else ","
                        callback.invoke(name, values.joinToString(separator))
                    }
                }
                return Unit
            }
            // Activity root content: collects the activity UI state, shows its snackbar messages,
            // and hosts the rest of the UI inside SnackbarScaffold.
            6 -> {
                val activity = captured as BaseActivity
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1664999079, changed, -1,
                            "com.prirador.live.ui._base.BaseActivity.onCreate.<anonymous> (BaseActivity.kt:81)"
                        )
                    }
                    val state: State<*> = FlowExtKt.collectAsStateWithLifecycle(
                        activity.viewModel().uiState as StateFlow<*>, null, null, null, composer, 0, 7
                    )
                    // The host state is remembered with no key, so one SnackbarHostState lives for
                    // as long as this group stays in the composition.
                    var rememberedHostState = composer.rememberedValue()
                    if (rememberedHostState === Composer.Empty) {
                        rememberedHostState = SnackbarHostState()
                        composer.updateRememberedValue(rememberedHostState)
                    }
                    val snackbarHostState = rememberedHostState as SnackbarHostState
                    val message = (state.value as ActivityUiState).snackbarMessage
                    // The effect lambda is rebuilt when the State object or the activity changes,
                    // so it always refers to the current pair.
                    val invalid = composer.changed(state) or composer.changedInstance(activity)
                    var effect = composer.rememberedValue()
                    if (invalid || effect === Composer.Empty) {
                        val snackbarEffect = SnackbarEffect(state, snackbarHostState, activity, null, 1)
                        composer.updateRememberedValue(snackbarEffect)
                        effect = snackbarEffect
                    }
                    // LaunchedEffect is keyed on the message. A new message cancels the running
                    // coroutine and starts the effect again, while an equal message keeps it
                    // running.
                    EffectsKt.LaunchedEffect(message, effect as Function2<Any?, Any?, Any?>, composer, 0)
                    // The scaffold fills the whole screen and receives the host state, so
                    // snackbars appear over the content. The content lambda is remembered by its
                    // group key and closes over the activity and the state.
                    SnackbarScaffoldKt.SnackbarScaffold(
                        snackbarHostState,
                        SizeKt.`fillMaxSize$default`(Modifier, 0.0f, 1, null),
                        ComposableLambdaKt.rememberComposableLambda(
                            422358501, true,
                            androidx.compose.foundation.contextmenu.g_2(activity, state, 6), composer, 54
                        ),
                        composer, 438, 0
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Base fragment content: builds a full-size Column by hand and places a back bar above
            // an error view.
            7 -> {
                val fragment = captured as BaseFragment
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            611976317, changed, -1,
                            "com.prirador.live.ui._base.BaseFragment.onViewCreated.<anonymous> (BaseFragment.kt:49)"
                        )
                    }
                    // This is the Column setup: children stack from the top and align to the start
                    // edge.
                    val modifier = SizeKt.`fillMaxSize$default`(Modifier, 0.0f, 1, null)
                    val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    // The key hash is written to the node so that saved state can be matched to
                    // this position.
                    val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materializedModifier = composer.materializeModifier(modifier)
                    val constructor = ComposeUiNode.Constructor
                    // Stops with an error when the composer has no applier, because no layout node
                    // could be attached.
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // On first composition a new layout node is created. On recomposition the
                    // existing node is reused. Every startReusableNode needs the endNode call
                    // further down.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater.`constructor-impl`(composer)
                    // The measure policy, composition locals, modifier and key hash are written
                    // into the node through the updater. The updater only changes values that
                    // differ from the last pass.
                    NodeUpdates.setPolicyAndLocals(ComposeUiNode.Companion, updater, measurePolicy, updater, localMap)
                    Updater.`set-impl`(
                        updater, materializedModifier,
                        NodeUpdates.compositeKeyHashUpdate(ComposeUiNode.Companion, updater, compositeKeyHash, updater)
                    )
                    // Each callback is keyed on the fragment instance: tag 0 goes to the back bar
                    // and tag 1 to the error view.
                    val changedInstance = composer.changedInstance(fragment)
                    var topAction = composer.rememberedValue()
                    if (changedInstance || topAction === Composer.Empty) {
                        topAction = BaseFragmentAction(fragment, 0)
                        composer.updateRememberedValue(topAction)
                    }
                    BackBarKt.BackBar(topAction as () -> Unit, null, composer, 0)
                    val changedInstance1 = composer.changedInstance(fragment)
                    var errorAction = composer.rememberedValue()
                    if (changedInstance1 || errorAction === Composer.Empty) {
                        errorAction = BaseFragmentAction(fragment, 1)
                        composer.updateRememberedValue(errorAction)
                    }
                    ErrorViewKt.ErrorView(0, errorAction as () -> Unit, composer, 0)
                    // Closes the node opened above. Without this call, the children emitted after
                    // it would be attached to the wrong parent.
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Download request from the podcast list. A logged-in user downloads right away.
            // Otherwise the request is kept and a message is posted.
            8 -> {
                val fragment = captured as PodcastListFragment
                val podcast = first as PodcastUiVO
                val callback = second as Function2<Any?, Any?, Any?>
                // Only the session's login check decides between the two paths. The downloader
                // receives the podcast, the result callback and the fragment's listener.
                if (fragment.authViewModelLazy.value.userSession.isUserLoggedIn()) {
                    val viewModel = fragment.viewModel()
                    val listener = fragment.downloadListener
                    (viewModel as PodcastListViewModelImpl).downloader.download(podcast, callback, listener)
                } else {
                    // The podcast and its callback overwrite any earlier pending pair, so only the
                    // latest request is kept.
                    fragment.pendingDownload = podcast
                    fragment.pendingDownloadCallback = callback
                    val title = fragment.getString(R.string.metering_podcast_download_pending_title)
                    fragment.eventViewModelLazy.value.post(MessageEvent(MessageText(title)))
                }
                return Unit
            }
            // Same flow as the podcast list branch, but for the episodes screen and its own view
            // model type.
            9 -> {
                val fragment = captured as PodcastEpisodesFragment
                val podcast = first as PodcastUiVO
                val callback = second as Function2<Any?, Any?, Any?>
                if (fragment.authViewModelLazy.value.userSession.isUserLoggedIn()) {
                    val viewModel = fragment.viewModel()
                    val listener = fragment.downloadListener
                    (viewModel as PodcastEpisodesViewModelImpl).downloader.download(podcast, callback, listener)
                } else {
                    fragment.pendingDownload = podcast
                    fragment.pendingDownloadCallback = callback
                    val title = fragment.getString(R.string.metering_podcast_download_pending_title)
                    fragment.eventViewModelLazy.value.post(MessageEvent(MessageText(title)))
                }
                return Unit
            }
            // Tab titles for the podcasts pager.
            10 -> {
                val fragment: Fragment = captured as PodcastsFragment
                val tab = first as TabLayout.Tab
                val position = second as Int
                // Position 0 and any position other than 1 or 2 keep the latest title. For
                // example, position 1 gives series, 2 gives downloads, and 5 falls back to latest.
                // requireContext throws if the fragment is detached.
                var titleRes = R.string.tab_bar_latest
                if (position != 0) {
                    if (position == 1) {
                        titleRes = R.string.tab_bar_series
                    } else if (position == 2) {
                        titleRes = R.string.tab_bar_downloads
                    }
                }
                val context = fragment.requireContext()
                tab.setHbTabView(context, fragment.requireContext().getText(titleRes).toString())
                return Unit
            }
            // Web loading overlay: shows an error view when hasError is set, and a loading
            // indicator otherwise.
            11 -> {
                val view = captured as HbWebLoadingIndicatorView
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -73964895, changed, -1,
                            "com.prirador.live.ui._common.HbWebLoadingIndicatorView.<anonymous> (HbWebLoadingIndicatorView.kt:39)"
                        )
                    }
                    if (view.hasError) {
                        // Each branch uses its own replace group key, so switching between error
                        // and loading replaces the content instead of reusing the other branch's
                        // slots. Callback tag 0 goes with the error and tag 1 with the loading
                        // indicator.
                        composer.startReplaceGroup(-169925097)
                        val changedInstance = composer.changedInstance(view)
                        var action = composer.rememberedValue()
                        if (changedInstance || action === Composer.Empty) {
                            action = IndicatorCallback(view, 0)
                            composer.updateRememberedValue(action)
                        }
                        ErrorViewKt.ErrorView(0, action as () -> Unit, composer, 0)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1934183724)
                        val changedInstance = composer.changedInstance(view)
                        var action = composer.rememberedValue()
                        if (changedInstance || action === Composer.Empty) {
                            action = IndicatorCallback(view, 1)
                            composer.updateRememberedValue(action)
                        }
                        LoadingIndicatorKt.LoadingIndicator(action as () -> Unit, composer, 0)
                        composer.endReplaceGroup()
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Tab titles for the pager. The title comes from the adapter for the given position.
            12 -> {
                val fragment = captured as RentezaFragment
                val tab = first as TabLayout.Tab
                val position = second as Int
                val title = fragment.pagerAdapter().getTitle(position)
                val context = fragment.requireContext()
                var tabTitle: String? = null
                // Titles that isAdTitle accepts are shown with a null text, while other titles
                // pass through unchanged.
                if (!AdMobHelper.isAdTitle(title)) {
                    tabTitle = title
                }
                tab.setHbTabView(context, tabTitle)
                // The touch listener is given the original title even when the tab shows null, so
                // ad tabs still pass their title on.
                tab.view.setOnTouchListener(TabTouchListener(fragment, title, 1))
                return Unit
            }
            // Topic results on the search screen: the list is shown when topics exist, and the
            // compose view is hidden when they do not.
            13 -> {
                val fragment = captured as SearchFragment
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -2121336200, changed, -1,
                            "com.prirador.live.ui.search.ui.SearchFragment.onTopicSearchResult.<anonymous> (SearchFragment.kt:281)"
                        )
                    }
                    // Only the topics field of the collected state is kept. Any change to the
                    // state still triggers recomposition, because value is read here.
                    val topics = (FlowExtKt.collectAsStateWithLifecycle(
                        fragment.viewModelLazy.value.topicsState as StateFlow<*>, null, null, null, composer, 0, 7
                    ).value as SearchTopicsState).topics
                    // With null topics an empty replace group is still opened and closed, so the
                    // group structure matches between passes. The view is then set to GONE
                    // directly during composition.
                    if (topics == null) {
                        composer.startReplaceGroup(-577752808)
                        composer.endReplaceGroup()
                        val binding = fragment.binding
                        (binding.m as HbComposeView).visibility = View.GONE
                    } else {
                        composer.startReplaceGroup(-577651221)
                        val changedInstance = composer.changedInstance(fragment)
                        var onTopicClick = composer.rememberedValue()
                        if (changedInstance || onTopicClick === Composer.Empty) {
                            // The callbacks with tags 1 and 2 are each remembered in their own
                            // slot and are rebuilt only when the fragment instance changes.
                            onTopicClick = SearchCallback(fragment, 1)
                            composer.updateRememberedValue(onTopicClick)
                        }
                        val topicCallback = onTopicClick as (Any?) -> Unit
                        val changedInstance1 = composer.changedInstance(fragment)
                        var secondCallback = composer.rememberedValue()
                        if (changedInstance1 || secondCallback === Composer.Empty) {
                            secondCallback = SearchCallback(fragment, 2)
                            composer.updateRememberedValue(secondCallback)
                        }
                        TopicListKt.TopicList(topics, null, topicCallback, secondCallback as (Any?) -> Unit, composer, 0, 2)
                        // After the list has been emitted, the compose view is faded in. The mask
                        // 2 lets the fade use its default duration.
                        val helper = AnimationHelper.INSTANCE
                        val binding = fragment.binding
                        AnimationHelper.`fadeVisibility$default`(helper, binding.m as HbComposeView, 0, 0L, 2, null)
                        composer.endReplaceGroup()
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Topic screen body: passes the collected state, the view model and a fragment action
            // to TopicScreen.
            14 -> {
                val fragment = captured as TopicFragment
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            645323769, changed, -1,
                            "com.prirador.live.ui.topic.TopicFragment.onCreateContentView.<anonymous>.<anonymous> (TopicFragment.kt:56)"
                        )
                    }
                    val uiState = FlowExtKt.collectAsStateWithLifecycle(
                        fragment.viewModel().uiState as StateFlow<*>, null, null, null, composer, 0, 7
                    ).value as TopicUiState
                    val viewModel = fragment.viewModel()
                    val changedInstance = composer.changedInstance(fragment)
                    var action = composer.rememberedValue()
                    if (changedInstance || action === Composer.Empty) {
                        // Uses tag 9 of FragmentAction, and rebuilds it only when the fragment
                        // instance changes.
                        action = FragmentAction(fragment, 9)
                        composer.updateRememberedValue(action)
                    }
                    TopicScreenKt.TopicScreen(uiState, viewModel, action as (Any?) -> Unit, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Web view fragment top bar. Only the action argument is given, and the mask 13 leaves
            // the other nullable arguments at their defaults.
            15 -> {
                val fragment = captured as WebViewFragment
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -762986594, changed, -1,
                            "com.prirador.live.ui.web.WebViewFragment.onViewCreated.<anonymous> (WebViewFragment.kt:72)"
                        )
                    }
                    val changedInstance = composer.changedInstance(fragment)
                    var action = composer.rememberedValue()
                    if (changedInstance || action === Composer.Empty) {
                        action = WebViewAction(fragment, 0)
                        composer.updateRememberedValue(action)
                    }
                    TopAppBarKt.HbTopAppBar(null, null, null, null, action as () -> Unit, composer, 48, 13)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Anti-fraud dialog: one remembered visibility state, a headline, a body with a link
            // handler, a continue button and an upgrade button.
            16 -> {
                val fragment = captured as AntiFraudFragment
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            575463127, changed, -1,
                            "com.prirador.live.ui.antifraud.AntiFraudFragment.onCreateDialog.<anonymous>.<anonymous>.<anonymous> (AntiFraudFragment.kt:28)"
                        )
                    }
                    // Visibility starts true and is remembered without a key, so the dialog opens
                    // on first composition and then follows whatever the actions write.
                    var rememberedVisibility = composer.rememberedValue()
                    if (rememberedVisibility === Composer.Empty) {
                        rememberedVisibility = mutableStateOf(true)
                        composer.updateRememberedValue(rememberedVisibility)
                    }
                    val visibility = rememberedVisibility as MutableState<Boolean>
                    // Strings come from stringResource, so they follow configuration changes on
                    // recomposition.
                    val headline = StringResources_androidKt.stringResource(R.string.anti_fraud_headline, composer, 6)
                    val text = AnnotatedString(
                        StringResources_androidKt.stringResource(R.string.anti_fraud_text, composer, 6)
                    )
                    // The link handler has no inputs, so it is created once and reused.
                    var rememberedLinkHandler = composer.rememberedValue()
                    if (rememberedLinkHandler === Composer.Empty) {
                        rememberedLinkHandler = LinkHandler(5)
                        composer.updateRememberedValue(rememberedLinkHandler)
                    }
                    val linkHandler = rememberedLinkHandler as (Any?) -> Unit
                    val body = Pair(text, linkHandler)
                    val continueLabel = StringResources_androidKt.stringResource(R.string.anti_fraud_continue, composer, 6)
                    val changedInstance = composer.changedInstance(fragment)
                    var rememberedContinue = composer.rememberedValue()
                    if (changedInstance || rememberedContinue === Composer.Empty) {
                        // Both actions receive the same visibility state together with the
                        // fragment: tag 0 for continue and tag 1 for upgrade. Each is rebuilt only
                        // when the fragment instance changes.
                        rememberedContinue = AntiFraudAction(visibility, fragment, 0)
                        composer.updateRememberedValue(rememberedContinue)
                    }
                    val onContinue = rememberedContinue as () -> Unit
                    val primaryButtons = listOf(Pair(continueLabel, onContinue))
                    val upgradeLabel = StringResources_androidKt.stringResource(R.string.anti_fraud_upgrade, composer, 6)
                    val changedInstance1 = composer.changedInstance(fragment)
                    var rememberedUpgrade = composer.rememberedValue()
                    if (changedInstance1 || rememberedUpgrade === Composer.Empty) {
                        rememberedUpgrade = AntiFraudAction(visibility, fragment, 1)
                        composer.updateRememberedValue(rememberedUpgrade)
                    }
                    val onUpgrade = rememberedUpgrade as () -> Unit
                    // Continue goes in the first button list and upgrade in the second. Both lists
                    // hold exactly one label/action pair.
                    HbDialogKt.HbDialog(
                        null, visibility, headline, body, primaryButtons,
                        listOf(Pair(upgradeLabel, onUpgrade)), composer, 48, 1
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Passes each header name and its list of values to the request builder's headers.
            // Note that the values come before the name in appendAll.
            17 -> {
                val builder = captured as RequestBuilder
                val name = first as String
                val values = second as List<String>
                builder.headers.appendAll(values, name)
                return Unit
            }
            // Finds the next occurrence of any captured character, matching case exactly, starting
            // at startIndex.
            18 -> {
                val chars = captured as CharArray
                val text = first as CharSequence
                val startIndex = second as Int
                val index = text.indexOfAny(chars, startIndex, false)
                // A character match always has length 1. For example, chars ['a','b'] in "xxb"
                // from 0 return (2, 1). No match returns null.
                if (index >= 0) {
                    return Pair(index, 1)
                }
                return null
            }
            // Finds the next occurrence of any captured string and returns its start position and
            // length, or null if none is found.
            19 -> {
                val strings = captured as List<String>
                val text = first as CharSequence
                var index = second as Int
                // With a single string this is a plain case-sensitive indexOf. For example, "ab"
                // in "xxab" from 0 gives (2, "ab"), which is returned below as (2, 2).
                val match: Pair<Int, String>? = if (strings.size == 1) {
                    val string = strings.single()
                    val found = text.indexOf(string, index, false)
                    if (found >= 0) Pair(found, string) else null
                } else {
                    // A negative start is moved to 0. The scan covers every index up to and
                    // including text.length, so a start past the end yields null.
                    if (index < 0) {
                        index = 0
                    }
                    // A range has step 1, so the check below comes down to index <= last, and the
                    // loop stops after the last position is tried.
                    val indices: IntProgression = index..text.length
                    val step = indices.step
                    val last = indices.last
                    var result: Pair<Int, String>? = null
                    if (step > 0 && index <= last || step < 0 && last <= index) {
                        while (true) {
                            val current = index
                            // At each position the first string in list order that matches wins,
                            // even if a longer one would also match. For example, ["ab","abc"] in
                            // "xabc" gives (1, "ab") and returns (1, 2).
                            val matching = if (text is String) {
                                strings.firstOrNull { it.regionMatches(0, text, current, it.length) }
                            } else {
                                strings.firstOrNull { it.regionMatches(0, text, current, it.length, false) }
                            }
                            if (matching != null) {
                                result = Pair(current, matching)
                                break
                            }
                            if (index == last) {
                                break
                            }
                            index += step
                        }
                    }
                    result
                }
                // The matched string is turned into its length, so callers receive (position,
                // length) in the same form as the character branch.
                if (match != null) {
                    return Pair(match.first, match.second.length)
                }
                return null
            }
            // Delete podcast dialog, built with the same pattern as the anti-fraud dialog but with
            // activity strings and actions.
            20 -> {
                val activity = captured as MainActivity
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            938707165, changed, -1,
                            "com.prirador.live.MainActivity.showDeletePodcastDialog.<anonymous> (MainActivity.kt:650)"
                        )
                    }
                    var rememberedVisibility = composer.rememberedValue()
                    if (rememberedVisibility === Composer.Empty) {
                        rememberedVisibility = mutableStateOf(true)
                        composer.updateRememberedValue(rememberedVisibility)
                    }
                    val visibility = rememberedVisibility as MutableState<Boolean>
                    // These strings come from getString rather than stringResource, so they are
                    // not Compose reads and do not by themselves trigger recomposition.
                    val title = activity.getString(R.string.delete_podcast)
                    val description = AnnotatedString(activity.getString(R.string.delete_podcast_description))
                    var rememberedLinkHandler = composer.rememberedValue()
                    if (rememberedLinkHandler === Composer.Empty) {
                        rememberedLinkHandler = DialogLinkHandler(29)
                        composer.updateRememberedValue(rememberedLinkHandler)
                    }
                    val linkHandler = rememberedLinkHandler as (Any?) -> Unit
                    val body = Pair(description, linkHandler)
                    val removeLabel = activity.getString(R.string.remove)
                    val changedInstance = composer.changedInstance(activity)
                    var rememberedRemove = composer.rememberedValue()
                    if (changedInstance || rememberedRemove === Composer.Empty) {
                        // Remove (tag 0) and cancel (tag 1) both receive the shared visibility
                        // state and the activity. Each is rebuilt only when the activity instance
                        // changes.
                        rememberedRemove = DeletePodcastAction(visibility, activity, 0)
                        composer.updateRememberedValue(rememberedRemove)
                    }
                    val onRemove = rememberedRemove as () -> Unit
                    val primaryButtons = listOf(Pair(removeLabel, onRemove))
                    val cancelLabel = activity.getString(R.string.dialog_cancel)
                    val changedInstance1 = composer.changedInstance(activity)
                    var rememberedCancel = composer.rememberedValue()
                    if (changedInstance1 || rememberedCancel === Composer.Empty) {
                        rememberedCancel = DeletePodcastAction(visibility, activity, 1)
                        composer.updateRememberedValue(rememberedCancel)
                    }
                    val onCancel = rememberedCancel as () -> Unit
                    HbDialogKt.HbDialog(
                        null, visibility, title, body, primaryButtons,
                        listOf(Pair(cancelLabel, onCancel)), composer, 48, 1
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Trailing content of a search field: shows a clear button only while the captured
            // query is non-empty.
            21 -> {
                val query = captured as MutableState<String>
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            2125321747, changed, -1,
                            "com.prirador.live.ui.settings.dev_settings.ui.TrackingLogScreen.<anonymous>.<anonymous>.<anonymous> (TrackingLogScreen.kt:85)"
                        )
                    }
                    if (query.value.length > 0) {
                        // Each branch opens its own replace group, and the single endReplaceGroup
                        // below closes whichever one was opened.
                        composer.startReplaceGroup(-947655682)
                        // The clear action is remembered once with no key, and it works on the
                        // captured query state.
                        var onClear = composer.rememberedValue()
                        if (onClear === Composer.Empty) {
                            onClear = androidx.compose.foundation.text.contextmenu.provider.c(query, 3)
                            composer.updateRememberedValue(onClear)
                        }
                        IconButtonKt.IconButton(
                            onClear as () -> Unit, null, false, null,
                            TrackingLogIcons.clearButtonContent, composer, 24582, 14
                        )
                    } else {
                        composer.startReplaceGroup(-951078609)
                    }
                    composer.endReplaceGroup()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Passes the scene, the composer and the flags to SinglePaneScene.a and returns its
            // result.
            22 -> return SinglePaneScene.a(captured as SinglePaneScene<*>, first as Composer, second as Int)
            // Passes the name and all its values to the values builder, again with the values
            // placed before the name.
            23 -> {
                val builder = captured as ValuesBuilder
                val name = first as String
                val values = second as List<String>
                builder.appendAll(values, name)
                return Unit
            }
            else -> {
                // Fold step over the emitting coroutine's context elements. The element is
                // compared with the one the collector holds under the same key, and the running
                // count is returned.
                val collector = captured as vk.u
                var count = first as Int
                val element = second as CoroutineContext.Element
                val key = element.key
                val collectElement = collector.l_2[key]
                // For the Job key the emitting job is followed upward until the walk reaches the
                // collector's job or a job that is not a wk.q. Only wk.q jobs are stepped through,
                // using their parent handle.
                if (key === Job.Key) {
                    val collectJob = collectElement as Job?
                    var emissionParent = element as Job?
                    var resolvedParent: Job? = null
                    // walk up through scope coroutines to the job that emitted
                    while (emissionParent != null) {
                        if (emissionParent === collectJob || emissionParent !is wk.q) {
                            resolvedParent = emissionParent
                            break
                        }
                        // A wk.q without a parent handle ends the walk with a null result. This
                        // only passes the check below when the collector itself has no job.
                        val parentHandle = rk.n1_2.e_3.get(emissionParent) as ChildHandle?
                        if (parentHandle != null) {
                            emissionParent = parentHandle.parent
                            continue
                        }
                        emissionParent = null
                    }
                    // If the emission comes from any other job, this throws IllegalStateException
                    // with the message below, which names both jobs.
                    if (resolvedParent !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                resolvedParent + ", expected child of " + collectJob +
                                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // The Job element is counted only when the collector holds a job.
                    if (collectJob != null) {
                        count++
                    }
                } else if (element !== collectElement) {
                    // A mismatching element sets the count to Int.MIN_VALUE. Later increments keep
                    // it negative, for example Int.MIN_VALUE + 3 = -2147483645, so it cannot come
                    // back up to a real element count.
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                return count
            }
        }
    }
}
