/*
 * Wraps thirteen static helpers behind a single zero-argument function object: the integer kind
 * picks the helper, and target and payload are cast to that helper's parameter types before the
 * call. Whatever the helper returns becomes the result of invoke.
 */
package app.dispatch2

import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import androidx.window.reflection.ReflectionUtils
import activity.ActivityActions
import app.topic.ListModel
import app.topic.TopicViewModel
import callbacks.Callback
import com.prirador.shared.domain.model.paywall.Product
import events.Event
import events.EventHub
import handlers.ResultHandler
import java.lang.reflect.Method
import kotlin.jvm.internal.u0
import results.Outcome
import selection.ItemSelection
import session.Session
import session.SessionEntry
import state.StateActions
import ui.topic.compose.TopicScreenKt
import web.WebViewHost

/**
 * Shared body of several small callbacks. [kind] picks the callback to run,
 * [target] and [payload] are the values it captured.
 */
class LambdaDispatch(
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
    @JvmField val kind: Int
) : () -> Any? {

    /**
     * Takes payload before target but stores each in the field of the same name and fixes kind at
     * 3, so the kind-3 branch casts each field back to the type given here.
     */
    constructor(payload: ListModel, target: (ListModel) -> Unit) : this(target, payload, 3)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // A kind paired with values of other types throws ClassCastException at the first cast.
        // Any kind other than 0 to 11, such as 12 or -1, reaches the else branch, which reads
        // target as a Callback and payload as an Outcome.
        return when (kind) {
            0 -> ProductActions.onProductSelected(target as (Product) -> Unit, payload as Product)
            1 -> TopicScreenKt.scrollToList(target as LazyListState, payload as ListModel)
            2 -> TopicScreenKt.loadTopics(target as TopicViewModel, payload as Context)
            3 -> TopicScreenKt.onListSelected(payload as ListModel, target as (ListModel) -> Unit)
            4 -> ActivityActions.runOnActivity(target as FragmentActivity, payload as () -> Unit)
            5 -> ItemSelection.applyItems(target as List<*>, payload as ItemSelection)
            6 -> {
                val action = target as () -> Unit
                StateActions.runWithState(payload as MutableState<*>, action)
            }
            7 -> WebViewHost.attach(target as WebViewHost, payload as WebView)
            8 -> Session.handleEntry(target as Session, payload as SessionEntry)
            9 -> Session.handleRef(target as Session, payload as u0)
            10 -> EventHub.dispatch(target as EventHub, payload as Event)
            11 -> ReflectionUtils.a(target as Class<*>, payload as Method)
            else -> ResultHandler.handle(target as Callback<*>, payload as Outcome)
        }
    }

}
