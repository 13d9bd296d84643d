/*
 * Keeps the auth web view's purpose grants in a state flow and offers helpers for the page around
 * it. Callers read the state through stateHolder, and updateContent changes only the grants field.
 * The companion helpers open a request URL in an external browser and build an Authorization
 * header from the gateway headers. trackErrorEvent reports web view failures to analytics, but
 * only when tracking is enabled.
 */
package app.auth

import android.content.Context
import android.webkit.WebResourceRequest

import androidx.lifecycle.ViewModel

import app.analytics.AnalyticsManager
import app.analytics.AnalyticsTracker
import app.article.detail.ArticleLinkViewModel
import app.web.DefaultPurposeGrants
import app.web.PurposeGrants
import app.web.PurposeHolder

import com.prirador.live.util.helper.ConsentHelper
import com.prirador.live.util.helper.DeeplinkHelper
import com.prirador.live.util.helper.EmailConfirmationViewModel
import com.prirador.live.util.helper.RepositoryHelper
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.repository.MetaRepository
import com.prirador.shared.utils.extensions.openExternalBrowser

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import timber.log.Timber

class AuthWebViewModel(
    val consentHelper: ConsentHelper,
    val repositoryHelper: RepositoryHelper,
    val navigator: ArticleLinkViewModel,
    val deeplinkHelper: DeeplinkHelper,
    emailConfirmationViewModel: EmailConfirmationViewModel,
    val metaRepository: MetaRepository,
    val preferences: PreferencesDataSource,
) : ViewModel() {

    val analytics = AnalyticsManager

    /**
     * The starting holder carries DefaultPurposeGrants as its grants, and updateContent replaces
     * only that field later.
     */
    val state = MutableStateFlow(
        PurposeHolder(null, null, false, 0.0f, false, DefaultPurposeGrants, false)
    )
    /**
     * This is a read-only view for collectors, so every write has to go through state.
     */
    val stateHolder: StateFlow<PurposeHolder> = state.asStateFlow()

    var pendingState: Job? = null

    fun updateContent(purposes: PurposeGrants) {
        // update retries the copy if another writer changed the value in between, so concurrent
        // changes to other fields are kept.
        state.update {
            it.copy(
                grants = purposes,
            )
        }
    }

    companion object {

        @JvmStatic
        fun openInExternalBrowser(context: Context, request: WebResourceRequest?) {
            try {
                // A null request gives the text "null" here, because toString on a null value
                // returns that text. Any exception is logged and then ignored.
                context.openExternalBrowser(request?.url.toString())
            } catch (e: Exception) {
                Timber.e("Couldn't open url in external browser. Won't do anything: $e")
            }
        }

        @JvmStatic
        suspend fun buildAuthHeaders(viewModel: AuthWebViewModel): MutableMap<String, String> {
            val headers = viewModel.repositoryHelper.getGatewayHeaders()
            return hashMapOf(
                "Authorization" to headers.basicAuth,
            )
        }
    }

    fun trackErrorEvent(context: Context, url: String?, statusCode: Int?) {
        // Returning early avoids building a tracker when tracking is disabled.
        if (!analytics.trackingEnabled) return

        val tracker = AnalyticsManager.buildTracker(context, null) as AnalyticsTracker
        // For example, 404 becomes "404" and a null code becomes "no_error_code".
        val groupedStatusCode = statusCode?.toString() ?: "no_error_code"

        tracker.trackEvent(
            "shown.layer",
            mapOf(
                "event_classification" to "error",
                "event_label_group" to groupedStatusCode,
                "event_label_detail" to url,
                "event_placement" to "webview",
            )
        )
    }
}
