package tracking

import android.content.Context
import app.analytics.AnalyticsFacade

/** The subscription sheet's tracking, written from its calls: its showing counts as a paywall view, its closing as the paywall dismissed. */
class SubscriptionTracker(private val context: Context) {
    fun onOpen() = AnalyticsFacade.trackPaywallView(context)

    fun onClose() = AnalyticsFacade.trackPaywallDismissed(context)
}
