/*
 * Runs one of three suspend bodies, chosen by variant. Both scroll variants turn a snapshot of the
 * lazy state into a flow, pass it through FlowTransformer and collect it with a
 * ListThresholdCollector. That collector receives the data holder, the loading flag and the
 * refresh callback. The remaining variant collects a flow built from the fragment's
 * accountViewModel, loads an article and may launch a further effect.
 */
package mynews.ui

import android.content.Intent
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.snapshotFlow
import androidx.fragment.app.FragmentActivity
import app.background.SuspendTask
import app.bookmarks.FlowTransformer
import app.compose.CoroutineEffect
import app.compose.VisibleItemLambda
import app.reflect.ViewSettings
import app.scroll.FollowedTopicsCallback
import app.topic2.DelegatingFlow
import app.topic2.TopicsScreenState
import com.prirador.live.ui.settings.dev_settings.ui.DevSettingsFragment
import coroutines.CoroutineLauncher
import flow.Flows

// Shared effect body: variant 0 watches a grid, 1 watches a list, any other value runs the dev settings flow.
class ScreenEffectCoroutine(
    val target: Any?,
    val host: Any?,
    val shouldLaunch: Boolean,
    val extra: Any?,
    val variant: Int,
) {
    suspend fun run() {
        when (variant) {
            0 -> {
                // Each cast assumes the caller pairs the variant with matching argument types; if
                // target or host has another type, run throws ClassCastException.
                val state = target as LazyGridState
                // snapshotFlow re-reads the callback whenever the state it reads changes, and it
                // emits only values that differ from the last one.
                val snapshot = snapshotFlow(FollowedTopicsCallback(state, 10))
                Flows.transformFlow(FlowTransformer(snapshot, 26)).collect(
                    ListThresholdCollector(host as List<*>, shouldLaunch, extra as () -> Unit, 0)
                )
            }
            1 -> {
                // Unlike the grid case, the list variant hands the collector a TopicsScreenState
                // instead of a List.
                val state = target as LazyListState
                val snapshot = snapshotFlow(VisibleItemLambda(state, 2))
                Flows.transformFlow(FlowTransformer(snapshot, 26)).collect(
                    ListThresholdCollector(host as TopicsScreenState, shouldLaunch, extra as () -> Unit, 1)
                )
            }
            else -> {
                val fragment = target as DevSettingsFragment
                val activity = host as FragmentActivity
                Flows.collectFlow(DelegatingFlow(SuspendTask(fragment.accountViewModel, activity, null, 6)))
                // The app's own package name is passed to loadArticle.
                fragment.articleViewModel.loadArticle(fragment.requireContext().packageName)
                // The extra effect is launched only when shouldLaunch is set; extra may be null
                // and is passed on as a nullable Intent.
                if (shouldLaunch) {
                    CoroutineLauncher.launch(ViewSettings.dispatcher, CoroutineEffect(extra as Intent?, fragment, activity, null, 8))
                }
            }
        }
    }
}
