/*
 * Runs one of two view-model jobs, chosen by index: 0 collects consent changes, and any other
 * index fetches from the repository with the filter flag set.
 */
package app.renteza

import app.bookmarks.ui.FlowEmitHandler
import loading.MultiRoleHolder

class ConsentObserverJob(private val viewModel: RentezaViewModel, private val index: Int) {
    suspend fun run() {
        when (index) {
            0 -> {
                viewModel.consentHelper.getConsentChanged().collect(FlowEmitHandler(viewModel, 11))
            }
            else -> {
                viewModel.repository.fetchWithFilter(true, MultiRoleHolder(viewModel, 4))
            }
        }
    }
}
