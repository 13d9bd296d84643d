/*
 * Builds route URIs by appending path segments to fixed route bases and passes them to a
 * NavController. It picks transition animations by asking ArticlesViewModel whether the article
 * screen is showing. ArticlesViewModel also receives the article cache and UTM parameters just
 * before article navigation. A separate state flow holds the core-navigation flag, which changes
 * only through setCoreNavigation and is never read when the animations are chosen. Deep links
 * given as strings go straight to DeeplinkHelper.
 */
package app.navigation

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import app.article.state.ArticlesViewModel
import app.navigation.DeeplinkTarget as NavigationRoute
import com.prirador.live.R
import com.prirador.live.data.models.content.TopicVO
import com.prirador.live.util.helper.DeeplinkHelper
import com.prirador.shared.domain.model.article.ArticleType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class NavigationViewModel(
    private val articlesViewModel: ArticlesViewModel,
    private val deepLinkHelper: DeeplinkHelper
) : ViewModel() {

    /**
     * Starts as core navigation. setCoreNavigation builds a fresh state instead of copying, which
     * loses nothing while NavigationState has a single field.
     */
    private val navigationState = MutableStateFlow(NavigationState(true))
    val navigationStateFlow = navigationState.asStateFlow()

    fun setCoreNavigation(isCoreNavigation: Boolean) {
        navigationState.update {
            NavigationState(isCoreNavigation)
        }
    }

    /**
     * Off the article screen counts as core navigation and gets fades; on it, screens slide. The
     * check runs at each navigation call, so it reflects the controller at that moment.
     */
    private fun navOptions(navController: NavController) =
        buildNavOptions(isCoreNav = !articlesViewModel.isOnArticleScreen(navController)).build()

    private fun buildNavOptions(isCoreNav: Boolean): NavOptions.Builder {
        return NavOptions.Builder().apply {
            if (isCoreNav) {
                setEnterAnim(R.anim.fade_in)
                setExitAnim(R.anim.fade_out)
                setPopEnterAnim(R.anim.fade_in)
                setPopExitAnim(R.anim.fade_out)
            } else {
                setEnterAnim(R.anim.slide_fade_in_right)
                setExitAnim(R.anim.slide_fade_out_left)
                setPopEnterAnim(R.anim.slide_fade_in_left)
                setPopExitAnim(R.anim.slide_fade_out_right)
            }
        }
    }

    /**
     * Navigates without NavOptions, so neither the fade nor the slide set applies to topic-by-id.
     */
    private fun navigateToTopicId(navController: NavController, topicId: String) {
        val uri = NavigationRoute.TOPIC_BY_ID.getUri().buildUpon().appendPath(topicId).build()
        navController.navigate(uri)
    }

    fun navigateToSearch(navController: NavController) {
        navController.navigate(NavigationRoute.SEARCH.getUri(), navOptions(navController))
    }

    fun navigateToTopic(navController: NavController, topic: TopicVO) {
        // A non-empty id takes priority. With an empty id the title is used, and if the title is
        // null too, nothing happens. For example, id "" and title "Sport" appends Sport to the
        // TOPIC route.
        if (topic.id.isNotEmpty()) {
            navigateToTopicId(navController, topic.id)
        } else {
            topic.title?.let { navigateToTopicName(navController, it) }
        }
    }

    fun navigateToTopicName(navController: NavController, name: String) {
        val uri = NavigationRoute.TOPIC.getUri().buildUpon().appendPath(name).build()
        navController.navigate(uri, navOptions(navController))
    }

    fun navigateToWebView(navController: NavController, name: String, url: String) {
        // An empty name becomes a fixed segment, so the URL always sits second. appendPath encodes
        // the URL, so its slashes stay inside that one segment.
        val uri = NavigationRoute.WEB_VIEW.getUri().buildUpon()
            .appendPath(name.ifEmpty { "pathPlaceholder" })
            .appendPath(url)
            .build()
        navController.navigate(uri, navOptions(navController))
    }

    fun navigateToArticle(
        navController: NavController,
        cmsId: String,
        article: ArticleType? = null,
        pageFlowUtmParams: Map<String, String> = emptyMap(),
        isGiveaway: Boolean = false
    ) {
        // Only an article with a detail is cached. UTM parameters are passed on every call,
        // including the empty default.
        if (article?.detail != null) articlesViewModel.cacheArticle(article)
        articlesViewModel.setUtmParams(pageFlowUtmParams)
        // The giveaway flag travels as the text "true" or "false" in the last segment.
        val uri = NavigationRoute.ARTICLE.getUri().buildUpon()
            .appendPath(cmsId)
            .appendPath(isGiveaway.toString())
            .build()
        navController.navigate(uri, navOptions(navController))
    }

    fun handleDeeplink(activity: Activity, navController: NavController, uri: String) {
        deepLinkHelper.handleDeeplink(activity, navController, uri, true)
    }

    fun navigateToPodcasts(navController: NavController) {
        navController.navigate(NavigationRoute.PODCASTS.getUri(), navOptions(navController))
    }

    fun navigateToPodcastSeries(navController: NavController, openSeriesByName: String?) {
        // A null series name falls back to the podcasts root. For example, null gives PODCASTS,
        // while "Daily" gives PODCAST_SERIES with Daily appended.
        val uri: Uri = openSeriesByName?.let {
            NavigationRoute.PODCAST_SERIES.getUri().buildUpon().appendPath(it).build()
        } ?: NavigationRoute.PODCASTS.getUri()
        navController.navigate(uri, navOptions(navController))
    }

    fun navigateToPodcastOverview(navController: NavController, openSeriesOverview: Boolean) {
        // true appends the literal segment SERIES. false opens the plain podcasts root, the same
        // as navigateToPodcasts.
        val uri = if (openSeriesOverview) NavigationRoute.PODCASTS.getUri().buildUpon()
            .appendPath("SERIES").build()
        else NavigationRoute.PODCASTS.getUri()
        navController.navigate(uri, navOptions(navController))
    }

    companion object
}
