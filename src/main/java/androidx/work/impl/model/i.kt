/*
 * Packs several unrelated one-argument callbacks into one function type, and picks among them with
 * an integer kind. The constructor captures two values in first and second, and invoke receives
 * the callback's own argument as p. Each branch casts those three values to the types it expects,
 * so whoever builds an instance must pair the kind with matching values, or invoke throws
 * ClassCastException. The callbacks cover podcast playback, layout placement, lifecycle
 * observation, settings and account events, text taps, lazy list content, article views,
 * newsticker navigation and analytics page views. Only kind 4 returns something other than Unit.
 */
package androidx.work.impl.model

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.AnnotatedString
import androidx.glance.appwidget.lazy.LazyListScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.utils.d_2
import app.account.AccountAction
import app.account.AccountEvent
import app.account.ExternalLinkAction
import app.account.PhoneAction
import app.account.PurchaseAction
import app.account.ServiceMailAction
import app.analytics.AnalyticsTracker
import app.analytics.PianoAnalytics
import app.article.ArticleElementAdapter
import app.sync3.ContentViewModel
import app.paywall2.FlowLayoutResult
import app.paywall2.Position
import app.navigation.NavigationViewModel
import app.offers.Offer
import app.paywall.MultiSuspendLambda
import evnonia.ArticleListLambda
import com.prirador.live.data.models.helpscout.PodcastUiVO
import com.prirador.live.ui._common.HbWebLoadingIndicatorView
import com.prirador.live.ui.account.AccountActivity
import com.prirador.live.ui.newsticker.ui.NewstickerFragment
import com.prirador.live.ui.settings.SettingsNavView
import com.prirador.live.util.extensions.openServiceDialer
import com.prirador.live.util.extensions.openServiceMailClient
import com.prirador.shared.domain.model.article.ArticleElement
import com.prirador.shared.domain.model.article.ArticleType
import com.prirador.shared.domain.model.paywall.Product
import com.prirador.shared.domain.model.topic.TopicPageTeaser
import com.prirador.shared.utils.extensions.openExternalBrowser
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import podcast.ui.BasePodcastViewHolder
import podcast.ui.PodcastSeriesAdapter2
import podcast.ui.PodcastViewHolder
import settings.SettingsEvent
import ui.common.compose.LifecycleObserverDisposer
import ui.detail.DetailVideoView

/**
 * The kind is fixed at construction, so a given instance runs the same branch on every call.
 */
class i(val first: Any?, val second: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        when (kind) {
            // Kinds the program never builds were library code (room, savedstate, serialization, coroutines, ktor); the real libraries serve them.
            1 -> {
                // Starts playback of the tapped podcast through the adapter's playbackManager and
                // passes it a callback built from the holder and adapter.
                val adapter = first as PodcastSeriesAdapter2
                val currentViewHolder = second as BasePodcastViewHolder
                val podcast = p as PodcastUiVO
                val onPrepared = androidx.compose.foundation.text.input.internal.selection.j(currentViewHolder, adapter, 5)
                // The progress bar becomes visible right after playback is handed off. The cast
                // requires a PodcastViewHolder, so other BasePodcastViewHolder types fail here.
                adapter.playbackManager.invoke(podcast, onPrepared)
                ((currentViewHolder as PodcastViewHolder).binding.progressBar as ProgressBar).visibility = View.VISIBLE
                return Unit
            }
            3 -> {
                val layoutResult = first as FlowLayoutResult
                val placeables = second as ArrayList<*>
                val scope = p as Placeable.PlacementScope
                // Positions and placeables are matched by index, and a null position leaves that
                // placeable unplaced. For example, positions [(0,0), null, (40,0)] place
                // placeables 0 and 2 only. The positions list must not be longer than placeables.
                layoutResult.positions.forEachIndexed { index, item ->
                    val position = item as Position?
                    if (position != null) {
                        with(scope) {
                            (placeables[index] as Placeable).placeRelative(position.x, position.y)
                        }
                    }
                }
                return Unit
            }
            4 -> {
                val owner = first as LifecycleOwner
                val onEvent = second as (Any?) -> Any?
                val observer = androidx.navigation.fragment.b_2(onEvent, 3)
                // The observer is added before returning, and the returned
                // LifecycleObserverDisposer is built from the same owner and observer.
                owner.lifecycle.addObserver(observer)
                return LifecycleObserverDisposer(owner, observer)
            }
            5 -> {
                // Hands the captured view and context, together with the incoming event, to the
                // view's static handler.
                SettingsNavView.handleSettingsEvent(first as SettingsNavView, second as Context, p as SettingsEvent)
                return Unit
            }
            7 -> {
                val onTeaserClick = first as (Any?) -> Any?
                val teaser = second as TopicPageTeaser
                // Passes on only the teaser's cmsId and ignores p.
                onTeaserClick(teaser.cmsId)
                return Unit
            }
            8 -> {
                val navController: NavController = first as NavHostController
                val activity = second as AccountActivity
                val event = p as AccountEvent
                // An event that matches none of the checks below throws
                // NoWhenBranchMatchedException, so every new AccountEvent type needs its own
                // branch here.
                if (event == AccountAction.CLOSE) {
                    navController.navigateUp()
                } else if (event is PurchaseAction) {
                    val viewModel = activity.viewModel
                    val productId = event.productId
                    // The product id is looked up by id among Offer.entries, and the first match
                    // wins. With no match, purchaseSuccess is set to false and loading is turned
                    // off without launching anything.
                    val offer = Offer.entries.firstOrNull { it.id == productId }
                    val uiState = viewModel.uiState
                    if (offer != null) {
                        // Clears the previous result and error and turns loading on before the
                        // purchase coroutine starts. The coroutine runs on the view model's
                        // dispatcher inside viewModelScope, so it is cancelled when the view model
                        // is cleared.
                        uiState.update { it.copy(purchaseSuccess = null, errorMessage = null, isLoading = true) }
                        viewModel.viewModelScope.launch(viewModel.dispatcher, block = MultiSuspendLambda(viewModel, offer, null, 18))
                    } else {
                        uiState.update { it.copy(purchaseSuccess = false, errorMessage = null, isLoading = false) }
                    }
                } else if (event == AccountAction.RESTORE_PURCHASES) {
                    activity.viewModel.restorePurchases(activity)
                } else if (event is ServiceMailAction) {
                    activity.openServiceMailClient()
                } else if (event is PhoneAction) {
                    activity.openServiceDialer()
                } else if (event is ExternalLinkAction) {
                    // In-app subscriptions are managed in the store, all others in the web profile.
                    if (event.isInAppPurchase) {
                        activity.openExternalBrowser("https://play.google.com/store/account/subscriptions")
                    } else {
                        activity.openExternalBrowser("https://profile.publisher.example/my/xhtml/subscription.xhtml")
                    }
                    // Resets purchaseSuccess to null after either browser page is opened.
                    activity.viewModel.uiState.update { it.copy(purchaseSuccess = null) }
                } else {
                    throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            9 -> {
                val selectedProduct = first as MutableState<Product?>
                val showDialog = second as MutableState<Boolean>
                val product = p as Product
                // The product is stored before the dialog flag is set, so the state already holds
                // the selection when the dialog becomes visible.
                selectedProduct.value = product
                showDialog.value = true
                return Unit
            }
            10 -> {
                val text = first as AnnotatedString
                val onAction = second as (Any?) -> Any?
                val offset = p as Int
                // The offset is a character position in the text, and the phone and email
                // annotations are checked separately. An offset covered by both kinds of
                // annotation therefore fires both actions. An offset covered only by a phone range
                // fires PhoneAction alone.
                if (text.getStringAnnotations("phone", offset, offset).firstOrNull() != null) {
                    onAction(PhoneAction)
                }
                if (text.getStringAnnotations("email", offset, offset).firstOrNull() != null) {
                    onAction(ServiceMailAction)
                }
                return Unit
            }
            11 -> {
                val articles = first as List<*>
                val details = second as List<*>
                val scope = p as LazyListScope
                // Adds one lazy item per article. The item content is built from both the articles
                // and details lists.
                scope.items(
                    articles.size,
                    d_2(articles, 1),
                    composableLambdaInstance(446005633, true, ArticleListLambda(articles, details))
                )
                return Unit
            }
            14 -> {
                val adapter = first as ArticleElementAdapter
                val element = second as ArticleElement
                val view = p as View
                // When the resolver returns null, the view is left bound to whatever it showed
                // before.
                val videoData = adapter.videoDataResolver.resolve(element.data)
                if (videoData != null) {
                    (view as DetailVideoView).bind(videoData)
                }
                return Unit
            }
            15 -> {
                val url = first as String
                val adapter = second as ArticleElementAdapter
                val view = p as View
                (view as HbWebLoadingIndicatorView).webView.loadUrl(url)
                // Entries are keyed by the URL's hash code, so loading the same URL again replaces
                // the stored view.
                adapter.webViews.put(url.hashCode(), view)
                return Unit
            }
            16 -> {
                val fragment = first as NewstickerFragment
                val recyclerView = second as RecyclerView
                val type = p as ArticleType
                // Reading the Lazy's value creates the navigation view model on first use.
                // Navigation then goes through the controller found from the recycler view.
                val navigationViewModel = (fragment.navigationViewModelDelegate as Lazy<*>).value as NavigationViewModel
                navigationViewModel.navigateToArticle(recyclerView.findNavController(), type.cmsId, type)
                return Unit
            }
            else -> {
                // This branch serves every kind not listed above.
                val viewModel = first as ContentViewModel
                val context = second as Context
                val event = p as Lifecycle.Event
                // Only ON_RESUME sends a page view, and only while the tracker is enabled. Other
                // lifecycle events do nothing.
                if (event == Lifecycle.Event.ON_RESUME) {
                    val authorName = viewModel.authorName
                    val authorId = viewModel.authorId
                    if (AnalyticsTracker.isEnabled) {
                        val analytics = AnalyticsTracker.getAnalytics(context, null) as PianoAnalytics
                        // The key content_view appears twice, and a map keeps the last value, so
                        // the map holds seven entries. For author name A and id 7, page becomes
                        // "autoren.A | 7 | subcategory".
                        val properties = mapOf(
                            Pair("content_headline", authorName),
                            Pair("content_id", authorId),
                            Pair("content_view", "fullview"),
                            Pair("content_type", "author"),
                            Pair("page_category", "autoren"),
                            Pair("page_type", "subcategory"),
                            Pair("content_view", "fullview"),
                            Pair("page", "autoren.$authorName | $authorId | subcategory")
                        )
                        val classification = mapOf("content_classification" to "free")
                        // Sends the fixed free classification together with the author properties.
                        PianoAnalytics.sendPageView(analytics, classification, properties, 9)
                    }
                }
                return Unit
            }
        }
    }
}
