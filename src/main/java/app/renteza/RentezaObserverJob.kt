/*
 * Collects one of four flows, chosen by index, and sends each to its own collector. Collecting the
 * view model's StateFlow never completes, so these jobs run until their coroutine is cancelled.
 */
package app.renteza

import app.bookmarks.FlowTransformer
import com.prirador.live.ui.renteza.RentezaFragment
import kotlinx.coroutines.flow.distinctUntilChanged

// The index selects which flow the fragment observes and which collector handles it.
class RentezaObserverJob(private val fragment: RentezaFragment, private val index: Int) {
    suspend fun run() {
        when (index) {
            0 -> {
                fragment.viewModel.stateFlow.collect(RentezaEventCollector(fragment))
            }
            1 -> {
                // distinctUntilChanged passes on only changed transformed values, so emitter kind
                // 0 does not rerun on every state update.
                FlowTransformer(fragment.viewModel.stateFlow, 8).distinctUntilChanged().collect(RentezaEmitter(fragment, 0))
            }
            2 -> {
                FlowTransformer(fragment.viewModel.stateFlow, 9).distinctUntilChanged().collect(RentezaEmitter(fragment, 1))
            }
            else -> {
                // There is no distinctUntilChanged here, so every value that survives the three
                // transforms triggers a reload.
                FlowTransformer(FlowTransformer(FlowTransformer(fragment.articleViewModel.uiStateFlow, 10), 26), 25).collect(RentezaEmitter(fragment, 2))
            }
        }
    }
}
