/*
 * Collects one consentHelper flow chosen by type: 0 running state, 1 CMP actions, any other value
 * consent changes, tagged 2 in the collector.
 */
package app.consent

class ConsentFlowCollector(private val vm: ConsentViewModel, private val type: Int) {
    suspend operator fun invoke() = when(type) {
        0 -> {
            vm.consentHelper.isConsentRunning.collect(PrivacyStateCollector(vm, 0))
        }
        1 -> {
            vm.consentHelper.cmpAction.collect(PrivacyStateCollector(vm, 1))
        }
        else -> {
            vm.consentHelper.consentChanged.collect(PrivacyStateCollector(vm, 2))
        }
    }
}
