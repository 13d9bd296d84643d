/*
 * Routes each paywall state from the activity's data source through PurchaseResultEmitter.
 */
package com.prirador.live

class PurchaseResultCollector(private val activity: MainActivity) {
    suspend operator fun invoke() {
        activity.dataSource.state.collect(PurchaseResultEmitter(activity))
    }
}
