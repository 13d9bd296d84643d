package app.callbacks2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.view.animation.Animation
import androidx.compose.foundation.content.ReceiveContentNode
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.prirador.live.PriradorApplication
import com.prirador.live.MainActivity
import com.prirador.live.R
import com.prirador.live.ui._base.LogoutActivity
import com.prirador.live.ui._common.HbWebView
import com.prirador.live.ui._common.TrackingLogActivity
import com.prirador.live.ui.settings.auto_play.ui.AutoPlaySettingsActivity
import com.prirador.live.ui.settings.darkmode.ui.DarkModeActivity
import com.prirador.live.ui.settings.detail.SettingsDetailActivity
import com.prirador.live.ui.settings.dev_settings.ui.DevSettingsFragment
import com.prirador.live.ui.settings.notifications.ui.NotificationsActivity
import com.prirador.live.ui.settings.offlinemode.ui.OfflineModeActivity
import com.prirador.live.ui.settings.startpage.ui.StartPageSettingsActivity
import com.prirador.live.ui.settings.textsize.ui.TextSizeActivity
import com.prirador.live.ui.topic.TopicFragment
import com.prirador.live.util.extensions.dpToPx
import com.prirador.live.util.extensions.hide
import com.prirador.live.util.extensions.showInAppMessage
import com.prirador.live.util.helper.DialogHelper
import com.prirador.live.util.helper.UIHelper
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.model.article.ArticleType
import app.article.detail.ArticleLinkViewModel
import app.di3.ConfigHolder12
import app.di3.ConfigHolder13
import app.di3.ConfigHolder14
import app.di3.ConfigHolder15
import app.di3.ConfigHolder16
import app.di3.ConfigHolder17
import app.dialogs.TopicsLoginRegisterDialog
import app.logs.ListIndexAccessor
import app.logs.LogItemsContent
import app.newsticker.NewsTickerAdapter
import app.settings.DarkModeEvent
import app.settings.DarkModeState
import app.settings.OptionNone
import app.settings.OptionSelected
import app.settings.detail.SettingsDialogListener
import app.settings.options.AutoPlayVideo
import app.settings.options.ChooseStartPage
import app.settings.options.DarkMode
import app.settings.options.NavigateBack
import app.settings.options.Notifications
import app.settings.options.OfflineMode
import app.settings.options.SettingsOption
import app.settings.options.TextSize
import app.paywall.MultiSuspendLambda
import app.paywall.SuspendTask
import app.topic2.BackNavigation
import app.topic2.FollowTopic
import app.topic2.OpenArticle
import app.topic2.OpenTopic
import app.topic2.OpenUrl
import app.topic2.ToggleFavorite
import app.topic2.TopicEvent
import app.tracking.SettingsTracker
import app.webview.HbWebViewState
import org.json.JSONObject
import io.ktor.util.logging.KtorSimpleLogger
import io.ktor.utils.io.ByteChannel
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import net.openid.appauth.AuthState
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.scope.Scope
import timber.log.Timber
import kotlin.math.roundToInt

/**
 * Each kind casts receiver and arg to fixed types without checking, so pairing a kind with the
 * wrong objects throws ClassCastException. Any kind outside 0 to 28 falls to the final branch. The
 * opt-in is needed because kind 15 calls buildSerialDescriptor.
 */
@OptIn(InternalSerializationApi::class)
// Single function object whose behaviour is selected by [kind], applied to [receiver] and the argument.
class CallbackDispatcher(@JvmField val receiver: Any?, @JvmField val kind: Int) : (Any?) -> Any? {
    /**
     * Most kinds run only for their side effect and return Unit. Kinds 10, 11, 13 and 24 return a
     * String, 12 returns the receiver, 18 returns whatever f gives, and the final branch returns
     * an Intent.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> ReceiveContentNode.a(receiver as ReceiveContentNode, arg as DragAndDropEvent)
        1 -> {
            // The Throwable? argument is cast but ignored, so the job completes normally even when
            // a failure cause is passed.
            val job = receiver as CompletableJob
            arg as Throwable?
            job.complete()
            Unit
        }
        2 -> {
            val requestJob = receiver as CompletableJob
            val cause = arg as Throwable?
            val log = KtorSimpleLogger("io.ktor.client.plugins.HttpRequestLifecycle")
            // A failure cause makes the request fail with that cause attached under the message
            // "Engine failed". A null cause means the engine finished normally, so the request job
            // is only completed.
            if (cause != null) {
                log.trace("Cancelling request because engine Job failed with error: $cause")
                requestJob.cancel("Engine failed", cause)
            } else {
                log.trace("Cancelling request because engine Job completed")
                requestJob.complete()
            }
            Unit
        }
        3 -> {
            // The handle is disposed whatever the argument is, including a null cause.
            val handle = receiver as DisposableHandle
            arg as Throwable?
            handle.dispose()
            Unit
        }
        4 -> {
            val job: Job = receiver as Job
            arg as Throwable?
            job.cancel(null)
            Unit
        }
        5 -> {
            val webView = receiver as HbWebView
            val message = arg as String
            var data: JSONObject? = null
            // Messages that are not JSON leave data null and are dropped quietly; only a JSON
            // object with an action goes further.
            try {
                data = JSONObject(message)
            } catch (error: Throwable) {
                // not a JSON message
            }
            if (data != null) {
                val viewModel = webView.viewModel
                val action = try {
                    // getString throws when the key is absent, so a JSON message without "action"
                    // is logged and ignored.
                    data.getString("action")
                } catch (error: Throwable) {
                    Timber.e(error)
                    null
                }
                // Only the "resizeIframe" action is handled; every other action is dropped.
                val resizeData = if (action == "resizeIframe") data else null
                if (resizeData != null) {
                    val height = try {
                        resizeData.getString("height")
                    } catch (error: Throwable) {
                        Timber.e(error)
                        null
                    }
                    if (height != null) {
                        // The height arrives as a string in dp. A value that does not parse, is
                        // zero or is negative leaves the state unchanged. For example "120.6"
                        // rounds to 121 dp before it is turned into pixels.
                        val heightDouble = height.toDoubleOrNull()
                        if (heightDouble != null && heightDouble > 0.0) {
                            val pixels = heightDouble.roundToInt().dpToPx()
                            val uiState = viewModel.uiState
                            // Compare-and-set retries until no other writer changed the state in
                            // between, so other fields of HbWebViewState updated at the same time
                            // are kept.
                            while (true) {
                                val current = uiState.value
                                if (uiState.compareAndSet(current, (current as HbWebViewState).copy(heightPixels = pixels.toInt()))) break
                            }
                        }
                    }
                }
            }
            Unit
        }
        6 -> {
            val view = receiver as View
            // The Animation argument is not used; the view is hidden unconditionally.
            arg as Animation
            view.hide()
            Unit
        }
        7 -> {
            val activity = receiver as TrackingLogActivity
            val s = arg as String
            val viewModel = activity.trackingViewModelLazy.value
            // Launching in viewModelScope ties the work to the view model's life, and
            // Dispatchers.Default keeps it off the main thread.
            viewModel.viewModelScope.launch(Dispatchers.Default, block = MultiSuspendLambda(viewModel, s, null, 23) as suspend CoroutineScope.() -> Unit)
            Unit
        }
        8 -> {
            val channel = receiver as ByteChannel
            val e = arg as Throwable?
            if (e != null && !channel.isClosedForWrite) {
                channel.cancel(e)
            }
            Unit
        }
        9 -> {
            val fragment = receiver as TopicFragment
            val event = arg as TopicEvent
            // The when is used as a statement, so each TopicEvent case performs its own navigation
            // or view model call, and nothing is returned.
            when (event) {
                BackNavigation -> fragment.findNavController().navigateUp()
                is OpenArticle -> ArticleLinkViewModel.openArticle(fragment.articleViewModel.value, event.articleId)
                is OpenTopic -> fragment.navigationViewModel.value.navigateToTopic(fragment.findNavController(), event.topicId)
                is OpenUrl -> fragment.navigationViewModel.value.navigateToUrl(fragment.findNavController(), "", event.url)
                ToggleFavorite -> fragment.favoritesViewModel.value.toggleFavorite()
                is FollowTopic -> {
                    val viewModel = fragment.topicsViewModel()
                    val context = fragment.requireContext()
                    val topicId = event.topicId
                    val topicName = event.topicName
                    // A guest user gets a login/register dialog event carrying the topic id
                    // instead of a follow. Only a logged-in user starts the follow coroutine,
                    // which captures the context and topic name and id at this point.
                    if (!viewModel.userRepository.loginState.isUserLoggedIn()) {
                        viewModel.loginDialogEvents.tryEmit(TopicsLoginRegisterDialog(topicId))
                    } else {
                        viewModel.viewModelScope.launch(block = SuspendTask(viewModel, topicName, context, topicId, null, 8) as suspend CoroutineScope.() -> Unit)
                    }
                }
            }
            Unit
        }
        // Substituting "(this Collection)" when the element is the collection itself stops endless
        // recursion in toString. A null element prints as "null".
        10 -> (if (arg === (receiver as AbstractCollection<*>)) "(this Collection)" else arg.toString())
        11 -> {
            val map = receiver as AbstractMap<*, *>
            val entry = arg as Map.Entry<*, *>
            val key = entry.key
            val value = entry.value
            // Builds "key=value" for one entry, for example key "a" and value 1 give "a=1". Either
            // side that is the map itself is written as "(this Map)" to avoid recursion.
            StringBuilder()
                .append(if (key === map) "(this Map)" else key.toString())
                .append('=')
                .append(if (value !== map) value.toString() else "(this Map)")
                .toString()
        }
        12 -> {
            val placeholder = receiver as y.j
            arg as m0.g_2
            // The argument is ignored and the receiver itself is returned.
            placeholder
        }
        13 -> {
            val counter = receiver as kotlin.jvm.internal.f0_2
            val cacheKey = arg as p0.a_2
            "${counter.d++}:${cacheKey.a}"
        }
        14 -> {
            val activity = receiver as DarkModeActivity
            val option = arg as DarkModeEvent
            when (option) {
                is OptionNone -> {
                    // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity and removes
                    // the activities above it, instead of stacking a new instance.
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    activity.startActivity(intent)
                }
                is OptionSelected -> {
                    val viewModel = activity.darkModeViewModelLazy.value
                    val themeMode = option.themeMode
                    // The chosen mode is stored before the theme is applied and the state is
                    // published. recreate comes last, so the activity is rebuilt with the new
                    // mode.
                    viewModel.uiModeDataSource.setCurrentUiMode(themeMode.uiMode)
                    UIHelper.applyTheme(activity)
                    val uiState = viewModel.uiState
                    // The loop retries until its write wins, and replaces the whole state with one
                    // holding only the selected theme mode.
                    do {
                        val current = uiState.value
                    } while (!uiState.compareAndSet(current, DarkModeState(themeMode)))
                    viewModel.refreshStateDataSource.setUiModeRefreshState(1)
                    activity.recreate()
                }
            }
            Unit
        }
        15 -> {
            val serializer = receiver as PolymorphicSerializer<*>
            val builder = arg as ClassSerialDescriptorBuilder
            // The descriptor has two elements: a "type" string and a contextual "value". The value
            // is named after the base class, for example base class Shape gives
            // "kotlinx.serialization.Polymorphic<Shape>". A class without a simple name gives
            // "null" in the brackets.
            builder.element("type", String.serializer().descriptor)
            builder.element("value", buildSerialDescriptor("kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + ">", SerialKind.CONTEXTUAL))
            builder.annotations = emptyList()
            Unit
        }
        16 -> {
            val activity = receiver as SettingsDetailActivity
            val option = arg as SettingsOption
            if (option == NavigateBack) {
                activity.finish()
            } else {
                // Reading value forces the lazy view model to be created here, even though the
                // result is not used.
                activity.settingsViewModelLazy.value
                // A click is tracked only for options that have a title resource, and the resolved
                // string is used as the label.
                option.title?.let { SettingsTracker.trackSettingsClick(activity, ContextCompat.getString(activity, it)) }
                val intent = when (option) {
                    NavigateBack -> null
                    ChooseStartPage -> Intent(activity, StartPageSettingsActivity::class.java)
                    // With notifications turned off at system level, a dialog is shown instead of
                    // opening the screen. A null intent then skips the start below.
                    Notifications -> if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                        Intent(activity, NotificationsActivity::class.java)
                    } else {
                        DialogHelper(
                            activity,
                            R.string.settings_dialog_notification_title,
                            R.string.settings_dialog_notification_body,
                            R.string.settings_dialog_notification_positive,
                            R.string.login_dialog_max_session_negative,
                            SettingsDialogListener(activity, 0)
                        ).createAndShowDialog()
                        null
                    }
                    AutoPlayVideo -> Intent(activity, AutoPlaySettingsActivity::class.java)
                    OfflineMode -> Intent(activity, OfflineModeActivity::class.java)
                    TextSize -> Intent(activity, TextSizeActivity::class.java)
                    DarkMode -> Intent(activity, DarkModeActivity::class.java)
                }
                if (intent != null) {
                    // Only ActivityNotFoundException is caught and logged; other exceptions from
                    // startActivity still propagate.
                    try {
                        activity.startActivity(intent, null)
                    } catch (error: ActivityNotFoundException) {
                        Timber.e(error)
                    }
                }
            }
            Unit
        }
        17 -> {
            val out = receiver as StringBuilder
            val b = arg as Byte
            // A space is always written as "%20", checked before the two byte sets. A byte found
            // in either set of od.a_2 is appended as its character, and all other bytes are passed
            // to h.
            if (b == 32.toByte()) {
                out.append("%20")
            } else if (!od.a_2.a.contains(b) && !od.a_2.d.contains(b)) {
                out.append(od.a_2.h(b))
            } else {
                out.append(b.toInt().toChar())
            }
            Unit
        }
        18 -> (receiver as ok.k).f(arg as Int)
        19 -> {
            val app = receiver as PriradorApplication
            val koinApplication = arg as KoinApplication
            // Registering the application as the Koin Android context lets definitions in the six
            // modules and other Koin scopes call androidContext().
            koinApplication.androidContext(app)
            koinApplication.modules(
                ConfigHolder12.module,
                ConfigHolder13.module,
                ConfigHolder14.module,
                ConfigHolder15.module,
                ConfigHolder16.module,
                ConfigHolder17.module
            )
            Unit
        }
        20 -> {
            val items = receiver as ArrayList<*>
            val scope = arg as LazyListScope
            // The item count is read from the list once per call. Compose does not observe an
            // ArrayList, so later changes appear only when this block runs again. A null key
            // leaves items keyed by position.
            scope.items(
                items.size,
                null,
                ListIndexAccessor(items, 0) as (Int) -> Any?,
                composableLambdaInstance(2039820996, true, LogItemsContent(items, 0)) as @Composable LazyItemScope.(Int) -> Unit
            )
            Unit
        }
        21 -> {
            val fragment = receiver as DevSettingsFragment
            val s = arg as String
            fragment.requireContext().showInAppMessage(s)
            Unit
        }
        22 -> {
            val focusManager = receiver as FocusManager
            arg as KeyboardActionScope
            // Pressing the keyboard action removes focus from the current field, whatever the
            // action scope holds.
            focusManager.clearFocus()
            Unit
        }
        23 -> {
            val color = receiver as Color
            val scope = arg as DrawScope
            // The stroke is 1 dp converted with the scope's density. Its centre sits half a stroke
            // above the bottom edge so the whole line stays inside the bounds. For example, at
            // density 2 with height 100 px, the stroke is 2 px, the centre is at 99, and the line
            // covers 98 to 100.
            val strokeWidth = with(scope) { 1.dp.toPx() }
            val lineY = scope.size.height - strokeWidth / 2.0f
            scope.drawLine(color, Offset(0.0f, lineY), Offset(scope.size.width, lineY), strokeWidth)
            Unit
        }
        24 -> {
            val desc = receiver as SerialDescriptor
            val index = arg as Int
            "${desc.getElementName(index)}: ${desc.getElementDescriptor(index).serialName}"
        }
        25 -> {
            val tripleSerializer = receiver as rl.o1_2<*, *, *>
            val builder = arg as pl.a_2
            // Registers the three elements in the order first, second, third, each using the
            // descriptor of a, b and c respectively.
            builder.a("first", tripleSerializer.a.descriptor)
            builder.a("second", tripleSerializer.b.descriptor)
            builder.a("third", tripleSerializer.c.descriptor)
            Unit
        }
        26 -> {
            val adapter = receiver as NewsTickerAdapter
            val type = arg as ArticleType
            // The selected article type is only forwarded to the adapter's callback; the adapter
            // does no handling of its own here.
            adapter.onArticleTypeSelected.invoke(type)
            Unit
        }
        27 -> {
            val encoder = receiver as tl.s
            val element = arg as sl.n
            encoder.j(kh.v_2.w0(encoder.a) as String, element)
            Unit
        }
        28 -> {
            val source = receiver as PreferencesDataSource
            val authState = arg as AuthState?
            source.setAuthState(authState?.jsonSerializeString())
            Unit
        }
        else -> {
            // Every kind not matched above lands here and returns the Intent instead of starting
            // it. scope.androidContext() needs a Koin Android context, which kind 19 registers for
            // the application. The URI travels to LogoutActivity under the "logout_uri_param_name"
            // extra.
            val scope = receiver as Scope
            val uri = arg as String
            val intent = Intent(scope.androidContext(), LogoutActivity::class.java)
            intent.putExtra("logout_uri_param_name", uri)
            intent
        }
    }
}
