package app.ads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.view.ViewGroup
import billing2.AdError as AdLoadError
import com.prirador.live.data.models.helpscout.TeaserAdVO
import com.prirador.live.util.helper.AdMobHelper
import com.prirador.shared.domain.model.Resource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * AdViewModel is the ViewModel for a view with an ad. It is able to load an ad and keeps track if an ad was loaded.
 *
 * @property adMobHelper Helper to load ads
 * @property coroutineDispatcher Dispatcher to launch coroutines on
 * @constructor Creates an AdViewModel.
 */
class AdViewModel(
    private val adMobHelper: AdMobHelper,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default
) : ViewModel() {

    /**
     * null means no change for the view; true expands it, false collapses it.
     */
    private val mutableAdLoaded: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    val adLoaded = mutableAdLoaded.asStateFlow()

    private inner class AdLoadCollector: FlowCollector<Resource<Unit, AdLoadError>> {
        override suspend fun emit(value: Resource<Unit, AdLoadError>) {
            when (value) {
                is Resource.Success -> mutableAdLoaded.value = true
                is Resource.Error -> when (value.error) {
                    // An ad already in the container leaves the view as it is.
                    AdLoadError.ALREADY_PRESENT -> mutableAdLoaded.value = null
                    AdLoadError.NO_AD -> mutableAdLoaded.value = false
                    AdLoadError.UNKNOWN -> mutableAdLoaded.value = false
                }
            }
        }
    }

    /**
     * Collection runs in viewModelScope, so it stops when the ViewModel is cleared; each call
     * starts a new collection.
     */
    fun loadAd(group: ViewGroup, vo: TeaserAdVO) {
        viewModelScope.launch(coroutineDispatcher) {
            adMobHelper
                .loadAd(group, vo)
                .collect(AdLoadCollector())
        }
    }


    /**
     * Back to null so the next true or false is a new value and emits, since StateFlow skips equal
     * ones.
     */
    fun resetAdState() {
        mutableAdLoaded.value = null
    }
}
