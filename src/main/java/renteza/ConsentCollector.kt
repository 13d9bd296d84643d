package renteza

import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ConsentCollector(private val viewModel: RentezaViewModel) : FlowCollector<SPConsents?> {
    override suspend fun emit(value: SPConsents?) =
        viewModel.handleConsents(value)

    /**
     * Handles changes in consent states.
     * This method is called when the consent states are updated.
     *
     * @param consents The new consent states, or null if no consent states are available.
     */
    private suspend fun RentezaViewModel.handleConsents(consents: SPConsents?) {
        // Null consents are ignored. Otherwise shouldRefresh becomes whether the ads consent
        // changed, so an unchanged value also clears a refresh that was already requested.
        consents?.let {
            val consentAdsAccepted = preferencesDataSource.consentAdsAccepted
            val refreshRequired = this.consentAdsAccepted != consentAdsAccepted
            this.consentAdsAccepted = consentAdsAccepted
            stateFlow.update { oldState ->
                oldState.copy(shouldRefresh = refreshRequired)
            }
        }
    }
}
