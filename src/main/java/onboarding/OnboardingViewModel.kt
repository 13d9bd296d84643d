/*
 * Decides which onboarding step, if any, to show next and publishes it as a StateFlow that starts
 * at null. updateStep reads the saved names of steps already shown, the app start count, a
 * first-start flag and two consent flags, then emits CMP_LAYER, PUSH or null. Consent changes
 * collected in init and calls to markStepShown both rerun that decision, so the flow moves forward
 * as consents are accepted or steps are shown.
 */
package onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prirador.live.util.helper.ConsentHelper
import com.prirador.live.util.helper.StartupHelper
import com.prirador.shared.data.local.PreferencesDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OnboardingViewModel(
  private val preferencesDataSource: PreferencesDataSource,
  private val startupHelper: StartupHelper,
  private val consentHelper: ConsentHelper,
  private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {
  private val _currentStep: MutableStateFlow<OnboardingStep?> = MutableStateFlow(null)
  private val currentStep: StateFlow<OnboardingStep?> = _currentStep.asStateFlow()

  init {
    // re-evaluate the onboarding step whenever the consents change
    viewModelScope.launch(coroutineDispatcher) {
      consentHelper.consentChanged.filterNotNull().collect {
        updateStep()
      }
    }
  }

  fun getStepFlow(): StateFlow<OnboardingStep?> = currentStep

  fun updateStep() {
    // Saved names for which fromName gives null are dropped rather than failing.
    val onboardingStepsAlreadyShown: List<OnboardingStep> =
      preferencesDataSource.onboardingStepsShown.mapNotNull {
        val stepName: String = it
        stepName.let { OnboardingStep.fromName(it) }
      }
    val isFirstStartEver =
      preferencesDataSource.appStartCount == 1 || !startupHelper.firstStartEverAlreadyDone
    val areConsentsAccepted =
      preferencesDataSource.consentOneSignalAccepted || preferencesDataSource.consentSalesforceAccepted

    // CMP_LAYER comes first. On a first start with no steps shown and consents accepted, the
    // result is CMP_LAYER. Once that step is marked shown, the next call yields PUSH, and after
    // PUSH is shown as well, the result is null.
    val nextOnboardingStep: OnboardingStep? =
      if (isFirstStartEver && !onboardingStepsAlreadyShown.containsStep(OnboardingStep.CMP_LAYER)) {
        OnboardingStep.CMP_LAYER
      } else if (!onboardingStepsAlreadyShown.containsStep(OnboardingStep.PUSH) && areConsentsAccepted) {
        OnboardingStep.PUSH
      } else {
        null
      }

    _currentStep.update { nextOnboardingStep }
  }

  private fun List<OnboardingStep>.containsStep(onboardingStep: OnboardingStep) =
    this.contains(onboardingStep)

  fun markStepShown(onboardingStep: OnboardingStep) {
    val stepsAlreadyShown: MutableSet<String> =
      preferencesDataSource.onboardingStepsShown.toMutableSet()

    // The step is saved under its toString() value, which updateStep reads back through fromName.
    val added = stepsAlreadyShown.add(onboardingStep.toString())

    // update data source and current step only if value has been added, i.e. not been in set before
    if (added) {
      preferencesDataSource.onboardingStepsShown = stepsAlreadyShown.toSet()
      updateStep()
    }
  }
}
