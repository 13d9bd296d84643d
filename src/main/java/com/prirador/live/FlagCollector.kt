/*
 * Triggers the activity's startup dialog check on each true value. False values do nothing.
 */
package com.prirador.live

import kotlinx.coroutines.flow.FlowCollector

internal class FlagCollector(private val activity: MainActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            activity.showStartupDialogIfNeeded()
        }
    }
}
