/*
 * Forwards each privacy settings state downstream as its isConsentProcessRunning flag and suspends
 * until it is accepted.
 */
package com.prirador.live

import kotlinx.coroutines.flow.FlowCollector
import privacy.PrivacySettingsState

class ConsentMapEmitter(private val collector: FlowCollector<Boolean>) : FlowCollector<PrivacySettingsState> {
    override suspend fun emit(value: PrivacySettingsState) {
        collector.emit(value.isConsentProcessRunning)
    }
}
