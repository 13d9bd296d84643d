/*
 * Hosts article content and a paywall in one FrameLayout with the card background color. The
 * constructor inflates a layout that must contain a container and a Compose paywall view, and the
 * paywall's state comes from a PaywallViewModel resolved lazily through Koin. Callers swap the
 * article view in with setContentView. The companion's update composable decides from the paywall
 * and article states whether to draw a paywall and which kind, and writes that choice back into
 * the view model; launchLogin hands actions to the same view model.
 */
package app.paywall

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.viewbinding.ViewBindings
import app.article.detail.ArticleDetailViewModel
import com.prirador.live.R
import com.prirador.live.ui._common.HbComposeView
import com.prirador.live.util.helper.UIHelper
import kotlinx.coroutines.flow.update
import app.state2.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ui.common.compose.HbElevatedBox
import ui.common.compose.TeaserPosition

/**
 * This is a container for showing article content. It shows the paywall based
 * on [PaywallViewModel] data.
 */
class PayWalledView @JvmOverloads constructor(activity: FragmentActivity) :
    FrameLayout(activity, null, 0), KoinComponent {
    /**
     * Resolved on first access through the Koin instance that getKoin returns, not at
     * construction.
     */
    private val viewModel by inject<PaywallViewModel>()

    private val container: FrameLayout
    private val paywallView: HbComposeView

    init {
        LayoutInflater.from(activity).inflate(R.layout.view_pay_walled, this)
        // Fails fast with the resource name if the inflated layout lacks this id, so both non-null
        // fields are set before any method runs.
        container = ViewBindings.findChildViewById(this, R.id.container)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.container)
            )
        paywallView = ViewBindings.findChildViewById(this, R.id.paywall)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.paywall)
            )
        setBackgroundColor(UIHelper.getColorFromAttr(activity, R.attr.backgroundCardColor))
    }

    val contentView: View
        get() = container.children.first()

    val paywall: View
        get() = paywallView

    override fun getKoin(): Koin = com.bumptech.glide.e.n()

    /**
     * Only the one-argument addView is disabled, so views added to this FrameLayout that way are
     * dropped. The other overloads, and the container's own addView used by setContentView, still
     * work.
     */
    override fun addView(child: View) = Unit

    /**
     * Replaces the content of the container with [contentView].
     */
    fun setContentView(contentView: View) {
        // Clearing first keeps at most one child, so contentView returns the view most recently
        // set.
        container.removeAllViews()
        container.addView(contentView)
    }

    companion object {
        @Composable
        fun update(view: PayWalledView, detailViewModel: ArticleDetailViewModel, activity: Activity) {
            val vm = view.viewModel
            val uiState by vm.uiState.collectAsStateWithLifecycle()
            val detailState by detailViewModel.stateFlow.collectAsStateWithLifecycle()

            // True when there is no paywall error and the article state has not confirmed access:
            // hasContentAccess of false or null both count, and only true hides the paywall.
            val withContentAccess = !uiState.isPaywallError && detailState.hasContentAccess != true
            // The web paywall needs a successful web state, article permission and the feature
            // toggle all at once; if any one is missing, the native paywall path is taken.
            val withWebViewPaywall = uiState.webState is WebViewSuccess && detailState.isWebPayWallAllowed &&
                    vm.preferences.composerFeatureToggle
            // Writes the decision into the view model's state on every composition, so other
            // readers of uiState see which paywall is shown.
            vm.mutableUiState.update { it.copy(isWebViewPaywall = withWebViewPaywall) }

            if (withContentAccess) {
                HbElevatedBox(
                    position = TeaserPosition.TOP
                ) {
                    if (withWebViewPaywall) {
                        PaywallWebView(
                            Modifier
                                .align(Alignment.Center),
                            webViewState = uiState.webState,
                            onAction = vm::onAction
                        )
                    } else {
                        // Without the web paywall, both of these are drawn in the same box, each
                        // centered.
                        PaywallEvroZa(
                            Modifier.align(Alignment.Center),
                            state = uiState,
                            onAction = vm::onAction
                        )
                        PaywallView(
                            Modifier.align(Alignment.Center),
                            viewModel = vm, activity
                        )
                    }
                }
            }
        }

        /**
         * Forwards [action] to the [PaywallViewModel] for the given activity.
         */
        fun launchLogin(view: PayWalledView, activity: Activity, action: EmptyActions) {
            val vm = view.viewModel
            // The activity must be a ComponentActivity, or the cast throws.
            vm.onAction(activity as ComponentActivity, action)
        }
    }
}
