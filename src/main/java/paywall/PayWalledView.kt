/*
 * Wraps article content in a FrameLayout that also hosts a Compose paywall. The constructor
 * inflates the layout and binds the container and paywall views, and setContentView swaps the
 * content. showPaywall initialises the injected PaywallViewModel and sets Compose content, which
 * reads paywall and article state to choose whether to show a paywall and which kind. Purchase
 * actions go back to the view model with the activity.
 */
package paywall

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.core.view.children
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.viewbinding.ViewBindings
import app.article.state.ArticleViewModel
import com.prirador.live.R
import com.prirador.live.ui._common.HbComposeView
import com.prirador.live.util.helper.UIHelper
import databinding.ViewPayWalledBinding
import ui.common.compose.ElevationEdge
import ui.common.compose.ElevatedBox
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PayWalledView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    private val binding: ViewPayWalledBinding
    private val paywallViewModel by inject<PaywallViewModel>()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_pay_walled, this)

        // Resolve the inflated child views, reporting the first one that is missing
        var missingId = com.mibefen.sdk.R.id.container
        val container = ViewBindings.findChildViewById<FrameLayout>(this, com.mibefen.sdk.R.id.container)
        var paywall: HbComposeView? = null
        if (container != null) {
            missingId = R.id.paywall
            paywall = ViewBindings.findChildViewById(this, R.id.paywall)
        }
        // If the container lookup fails, the paywall lookup is skipped and missingId still holds
        // the container id.
        if (container == null || paywall == null) {
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
        binding = ViewPayWalledBinding(this, container, paywall)
        setBackgroundColor(
            UIHelper.getColorFromAttr(
                context,
                R.attr.backgroundCardColor
            )
        )
    }

    // Single-argument additions are ignored; content is placed through setContentView
    override fun addView(child: View?) {}

    fun getPaywall(): View {
        return binding.paywall
    }

    /**
     * Null when the container has no children; after setContentView the container holds just the
     * given view.
     */
    fun getContentView(): View? = binding.container.children.firstOrNull()

    fun setContentView(value: View?) {
        binding.container.removeAllViews()
        binding.container.addView(value)
    }

    fun showPaywall(activity: Activity, articleViewModel: ArticleViewModel) {
        // The paywall is shown, so its offers load, as the paywall sheet's do.
        paywallViewModel.initialize()
        // Each call runs initialize again and replaces any content set by an earlier call.
        binding.paywall.setContent {
            PayWalledViewContent(activity,articleViewModel)
        }
    }

    @Composable
    private fun PayWalledViewContent(
        activity: Activity,
        articleViewModel: ArticleViewModel,
    ) {
        val paywallState by paywallViewModel.state.collectAsStateWithLifecycle()
        val articleState by articleViewModel.state.collectAsStateWithLifecycle()

        // hasContentAccess is nullable, so the paywall shows when it is false or null and hides
        // when it is true or the paywall state reports an error.
        val showPaywall = !paywallState.isPaywallError && articleState.hasContentAccess != true
        // The web variant needs all three conditions: a Success web state, an article that allows
        // the web paywall, and the composer enabled.
        val showWeb = paywallState.webState is PaywallState.WebState.Success && articleState.isWebPayWallAllowed && paywallViewModel.isComposerEnabled
        // Runs on every recomposition, so the view model learns the current choice even when the
        // paywall is hidden.
        paywallViewModel.setWebViewPaywall(showWeb)
        if (showPaywall) {
            ElevatedBox(edge = ElevationEdge.TOP) {
                PaywallContent(showWeb, activity, paywallState)
            }
        }
    }

    @Composable
    private fun PaywallContent(
        showWeb: Boolean,
        activity: Activity,
        paywallState: PaywallState
    ) {
        if (showWeb) {
            WebViewPaywall(paywallState)
        } else {
            // The non-web paywall routes every action from its UI through startPurchase.
            paywallComponent(paywallState) { action ->
                startPurchase(activity, action)
            }
        }
    }

    private fun startPurchase(activity: Activity, action: PaywallAction) {
        // The cast throws ClassCastException if the activity passed to showPaywall is not a
        // ComponentActivity.
        paywallViewModel.handleAction(activity as ComponentActivity, action)
    }
}
