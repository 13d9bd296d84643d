/*
 * Starts one of two collections for a drawer activity, chosen by kind, and both feed a
 * DrawerStateListener built on that activity. Kind 0 transforms the drawer state before collecting
 * it, and any other kind collects the cache store updates directly.
 */
package app.sync

import app.bookmarks.FlowTransformer
import app.paywall.ErrorLoggingLambda

internal class StateCollector(
    private val kind: Int,
    private val viewModel: BaseDrawerActivity,
) {

    /**
     * Suspends until the collected flow ends, so a caller must launch it where it can be
     * cancelled.
     */
    suspend fun run() {
        when (kind) {
            0 -> {
                val state = viewModel.drawerStateLazy.value.state
                uk.w(uk.q.k(FlowTransformer(state, 4)), ErrorLoggingLambda(3, 1, null))
                    .collect(DrawerStateListener(viewModel, 0))
            }
            else -> {
                // Collecting this state never completes
                viewModel.settingsViewModel().cacheStore.updates.collect(DrawerStateListener(viewModel, 1))
            }
        }
    }
}
