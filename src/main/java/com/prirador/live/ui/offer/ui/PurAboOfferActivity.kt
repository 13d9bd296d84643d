/*
 * Hosts the subscription offer screen in Compose. The view model is created lazily on the first
 * getViewModel call and cast to OfferViewModel. The screen collects paywallState, so it recomposes
 * on each new value. User events come back through dispatchEffect, which either closes the
 * activity or restarts the purchase flow.
 */
package com.prirador.live.ui.offer.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModel
import app.offer.OfferEvent
import app.offer.OfferViewModel
import app.ui.lambdas.PurAboOfferScreen
import theme.PriradorTheme

class PurAboOfferActivity : AppCompatActivity() {

    /**
     * The lazy uses no locking. Its first access resolves the view model through
     * ViewModelInitializer.
     */
    private val viewModel: Lazy<ViewModel> = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(this, null, null, null)
    )

    fun getViewModel(): OfferViewModel {
        return this.viewModel.value as OfferViewModel
    }

    @Composable
    private fun OfferScreen(this_: PurAboOfferActivity) {
        PriradorTheme {
            OfferBody(this_)
        }
    }

    @Composable
    private fun OfferBody(this_: PurAboOfferActivity) {
        // Collecting paywallState here ties recomposition of the screen to every new state value.
        val state by this_.getViewModel().paywallState.collectAsState()
        PurAboOfferScreen(
            this_.getViewModel(),
            state,
            { event -> dispatchEffect(this_, event) }
        )
    }

    private fun dispatchEffect(this_: PurAboOfferActivity, event: OfferEvent) {
        // Both events first reset the started flag. Dismiss then finishes the activity, and Retry
        // relaunches the subscription flow with this activity.
        when (event) {
            is OfferEvent.Dismiss -> {
                this_.getViewModel().setStarted(false)
                this_.finish()
            }
            is OfferEvent.Retry -> {
                this_.getViewModel().setStarted(false)
                this_.getViewModel().startPurSubscriptionFlow(this_)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            OfferScreen(this)
        }
        // The fetch runs after setContent, so the screen first draws the current paywallState and
        // then updates when the offer info arrives.
        getViewModel().fetchOffersInfo()
    }
}
