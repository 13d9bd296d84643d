package helper

import O3.SubscriptionController
import android.app.Activity
import android.content.Context
import com.prirador.live.data.models.meta.SubscriptionInfoVO
import com.prirador.live.util.controller.PurchaseController
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The subscription sheet's access to the digital subscription: [load] reads it from the backend's
 * paywall products with the store's price into [subscriptionInfo]; [purchase] starts the store's
 * purchase of it.
 */
class SubscriptionHelper(context: Context) : KoinComponent {
    private val controller = SubscriptionController(context)

    val subscriptionInfo: StateFlow<SubscriptionInfoVO?> get() = controller.subscriptionInfo

    fun load() = controller.getSubscriptions()

    suspend fun purchase(activity: Activity) =
        get<PurchaseController>().launchPremiumSubscriptionFlow(activity, controller.offerToken)
}
