/*
 * Routes incoming link strings and URIs to app screens, activities or the system browser.
 * getDeepLink sorts a URI into a DeepLink kind through an ordered chain of checks. handleDeeplink
 * first parses the string, classifies it and records any UTM parameters in AnalyticsFacade. It
 * then either navigates through the injected view models or starts an activity. The view models
 * are resolved through Koin and shared by every call on this singleton object, and openWebLink and
 * openInExternalBrowser cover links that open outside the deep link flow.
 */
package com.prirador.live.util.helper

import app.analytics.AnalyticsFacade
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.navigation.NavController
import app.article.state.ArticlesViewModel
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.prirador.live.MainActivity
import com.prirador.live.R
import com.prirador.live.ui._common.HbWebViewActivity
import com.prirador.live.ui.epaper.ui.EPaperActivity
import com.prirador.live.ui.settings.notifications.ui.NotificationsActivity
import app.state.DrawerViewModel
import util.DeepLink
import util.LinkType
import util.SettingsUrl
import util.UtmParameter
import util.containsSafe
import util.getQueryParamSafe
import util.parseUriOrNull
import logging.AppLog
import app.main.MainViewModel
import app.navigation.NavigationViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import renteza.RentezaViewModel

/**
 * Being an object, the helper keeps one set of view model references for the whole process, and
 * each is resolved lazily by Koin on first access.
 */
object DeeplinkHelper : KoinComponent {
    private val mainViewModel by inject<MainViewModel>()
    private val drawerViewModel by inject<DrawerViewModel>()
    private val articlesViewModel by inject<ArticlesViewModel>()
    private val rentezaViewModel by inject<RentezaViewModel>()
    private val navigationViewModel by inject<NavigationViewModel>()

    /**
     * Returns true only when the link classifies as one of the six listed kinds; a null or
     * unmatched URI classifies as UNKNOWN and so yields false.
     */
    fun canBeHandledByEPaper(data: Uri?): Boolean {
        val ssoWhitelist = listOf(
            DeepLink.SETTINGS,
            DeepLink.FAQ,
            DeepLink.MESSAGES,
            DeepLink.DPA,
            DeepLink.EXTERNAL_BROWSER,
            DeepLink.EXTERNAL_BROWSER_DOWNLOAD
        )
        val deepLink = getDeepLink(data)
        return ssoWhitelist.contains(deepLink)
    }

    /**
     * Returns the first non-empty path segment after the last occurrence of the podcasts keyword,
     * e.g. for a keyword kw, "a/kw/x/y" splits to ["a/", "/x/y"] and yields "x"; a missing keyword
     * path or no following segment gives "".
     */
    fun extractPodcastSeriesName(data: String): String {
        DeepLink.PODCASTS.path?.let {
            return data.extractPathAfterKeyword(it)
        }
        return ""
    }

    /**
     * Same extraction as for podcasts but keyed on the ressort path, so a ressort link with
     * nothing after the keyword yields "".
     */
    fun extractRessortName(data: String): String {
        DeepLink.RESSORT.path?.let {
            return data.extractPathAfterKeyword(it)
        }
        return ""
    }

    fun getDeepLink(data: Uri?): DeepLink {
        var deepLink: DeepLink? = null

        data?.let { url ->
            val path = url.path ?: ""
            // This query flag and the adv/.html pattern are checked first, so they force the
            // external browser even when the path also matches an in-app kind.
            val fromExternalDomain = url.getQueryParamSafe("hb_app_target") == "extern"
            val externalSocialMediaUrl =
                url.pathSegments.contains("adv") && "$url".endsWith(".html")

            // The first matching branch wins, so order decides ambiguous links; for example, a
            // path containing both the bookmarks and ressort keywords becomes BOOKMARKS. Some
            // checks test only the path and others the whole URL string.
            deepLink = when {
                fromExternalDomain || externalSocialMediaUrl -> DeepLink.EXTERNAL_BROWSER
                path.containsSafe(DeepLink.BOOKMARKS.path) -> DeepLink.BOOKMARKS
                path.containsSafe(DeepLink.RESSORT.path) -> DeepLink.RESSORT
                InternalLinkHelper.isArticleLink("$url") -> DeepLink.ARTICLE
                "$url".containsSafe(DeepLink.ARTICLE_GIVEAWAY.url) -> DeepLink.ARTICLE_GIVEAWAY
                path.containsSafe(DeepLink.SETTINGS.path) -> DeepLink.SETTINGS
                path.containsSafe(DeepLink.FAQ.path) -> DeepLink.FAQ
                path.containsSafe(DeepLink.MESSAGES.path) -> DeepLink.MESSAGES
                "$url".containsSafe(DeepLink.E_PAPER.url) -> DeepLink.E_PAPER
                path.containsSafe(DeepLink.DPA.path) -> DeepLink.DPA
                // Inside the podcasts branch, the series path is tested first; otherwise a
                // non-empty segment after the podcasts keyword selects the named series, and a
                // bare podcasts path falls back to PODCASTS.
                path.containsSafe(DeepLink.PODCASTS.path) -> {
                    when {
                        path.containsSafe(DeepLink.PODCAST_SERIES.path) -> DeepLink.PODCAST_SERIES
                        extractPodcastSeriesName(path).isNotEmpty() -> DeepLink.PODCAST_NAMED_SERIES
                        else -> DeepLink.PODCASTS
                    }
                }

                path.containsSafe(DeepLink.TOPIC_PAGE.path) -> DeepLink.TOPIC_PAGE
                path.containsSafe(DeepLink.MY_NEWS.path) -> DeepLink.MY_NEWS
                "$url".containsSafe(DeepLink.EXTERNAL_BROWSER.url) -> DeepLink.EXTERNAL_BROWSER
                "$url".containsSafe(DeepLink.EXTERNAL_BROWSER_DOWNLOAD.url) -> DeepLink.EXTERNAL_BROWSER_DOWNLOAD
                else -> DeepLink.UNKNOWN
            }
        }
        // A null URI never enters the let block, so deepLink stays null and UNKNOWN is returned.
        return deepLink ?: DeepLink.UNKNOWN
    }

    fun getTopicName(deeplink: Uri): String? {
        // Only the last segment of the topic page path is used as the marker to look for among the
        // link's path segments.
        val topicNamePath = DeepLink.TOPIC_PAGE.path?.split("/")?.lastOrNull()

        topicNamePath?.let { path ->
            val index = deeplink.pathSegments.lastIndexOf(path)
            // the topic name is the segment that follows the topic keyword
            if (index >= 0 && index < deeplink.pathSegments.lastIndex) {
                // The bound check guarantees index + 1 exists, e.g. segments [a, t, name] with
                // marker t at index 1 return "name". When the marker is the final segment or
                // absent, the result is null.
                return deeplink.pathSegments[index + 1]
            }
        }
        return null
    }

    /**
     * Collects only the UTM keys actually present in the query. It returns null instead of an
     * empty map, so callers treat null as "no UTM data".
     */
    fun getUtmParameters(data: Uri?): HashMap<String, String>? =
        data?.let {
            val utmMap = hashMapOf<String, String>()

            UtmParameter.entries.forEach { parameter ->
                it.getQueryParamSafe(parameter.key)?.let { value -> utmMap[parameter.key] = value }
            }
            if (utmMap.isNotEmpty()) utmMap else null
        }

    fun handleDeeplink(
        activity: Activity,
        navController: NavController?,
        data: String,
        isAppResume: Boolean
    ) {
        val url = data.parseUriOrNull()
        val deepLink = getDeepLink(url)
        val utmParamaters = getUtmParameters(url)

        // The pending pair is stored before dispatch and only when at least one UTM parameter
        // exists; otherwise any earlier value is left untouched.
        utmParamaters?.let { AnalyticsFacade.pendingDeepLink = deepLink to it }

        when (deepLink) {
            DeepLink.ARTICLE -> {
                // An empty or unparsable CMS id, or a null navController, makes this branch do
                // nothing.
                val id = InternalLinkHelper.parseCmsId(url?.path)?.takeIf { it.isNotEmpty() }
                id?.let { articleId ->
                    navController?.let {
                        val utmParams = utmParamaters?.toMap() ?: emptyMap()
                        navigationViewModel.navigateToArticle(
                            navController = navController,
                            cmsId = articleId,
                            pageFlowUtmParams = utmParams
                        )
                    }
                }
            }

            DeepLink.ARTICLE_GIVEAWAY -> {
                val utmParams = utmParamaters?.toMap() ?: emptyMap()
                // The giveaway loader receives the raw link string, not the parsed URI.
                articlesViewModel.loadGiveawayLinkArticle(data, utmParams)
            }

            DeepLink.BOOKMARKS -> {
                mainViewModel.navigateToResId(R.id.bookmarks_navigation)
            }

            DeepLink.E_PAPER -> {
                activity.startActivity(Intent(activity, EPaperActivity::class.java))
            }

            DeepLink.FAQ -> {
                Intent(
                    activity,
                    HbWebViewActivity::class.java
                ).apply {
                    putExtra("extra_url", SettingsUrl.SETTINGS_FAQ.url)
                    putExtra(
                        "extra_title",
                        activity.getString(R.string.settings_label_faq)
                    )
                }.also { activity.startActivity(it, null) }
            }

            DeepLink.MESSAGES -> {
                activity.startActivity(Intent(activity, NotificationsActivity::class.java))
            }

            DeepLink.PODCAST_NAMED_SERIES -> {
                // The series name is taken from the parsed path, not from the raw string.
                val podcastSeriesName = extractPodcastSeriesName(url?.path ?: "")
                // With no navController, the named series link is silently dropped.
                navController?.let {
                    navigationViewModel.navigateToPodcastSeries(
                        navController = it,
                        openSeriesByName = podcastSeriesName
                    )
                }
            }

            DeepLink.PODCAST_SERIES -> {
                navController?.let {
                    navigationViewModel.navigateToPodcastOverview(it, openSeriesOverview = true)
                }
            }

            DeepLink.PODCASTS -> {
                navController?.let { navigationViewModel.navigateToPodcasts(it) }
            }

            DeepLink.RESSORT -> {
                // The keyword may be "", in which case navigateToPage is still called with an
                // empty string.
                val keyword = extractRessortName(url?.path ?: "")
                AppLog.e("keyword: $keyword")

                Intent(
                    activity,
                    MainActivity::class.java
                ).apply {
                    // SINGLE_TOP reuses an existing MainActivity at the top of the stack instead
                    // of creating another. startActivity only queues the launch, so navigateToPage
                    // below runs before the activity is shown.
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                }.also {
                    activity.startActivity(it)
                }

                rentezaViewModel.navigateToPage(keyword)
            }

            DeepLink.SETTINGS -> {
                AnalyticsFacade.trackSettingsOpened(activity)
                // Settings is shown by opening the navigation drawer through shared state rather
                // than by starting an activity.
                drawerViewModel.setNavDrawerOpened(true)
            }

            DeepLink.DPA -> {
                // DPA links leave the app and open the unmodified string in the browser.
                openInExternalBrowser(activity, data)
            }

            DeepLink.TOPIC_PAGE -> {
                url?.let {
                    getTopicName(it)?.let { topicName ->
                        navController?.let {
                            navigationViewModel.navigateToTopicName(navController, topicName)
                        }
                    }
                }
            }

            DeepLink.MY_NEWS -> {
                mainViewModel.navigateToResId(R.id.my_news_navigation)
            }

            DeepLink.EXTERNAL_BROWSER,
            DeepLink.EXTERNAL_BROWSER_DOWNLOAD -> {
                openInExternalBrowser(activity, data)
            }

            DeepLink.UNKNOWN -> {
                // Only on a cold start inside MainActivity does an unrecognised link tag the main
                // layout "init" and sync the inbox. On resume, or from another activity, UNKNOWN
                // does nothing.
                val isInitial = isAppResume.not()
                if (isInitial && activity is MainActivity) {
                    activity.binding.mainLayout.tag = "init"
                    SalesforceHelper.syncInbox(activity)
                }
            }
        }
    }

    /**
     * Hands the URI to MainActivity as intent data so its own deep link handling runs; a null URI
     * starts nothing.
     */
    fun openDeepLink(context: Context, data: Uri?) {
        data?.let {
            Intent(
                context,
                MainActivity::class.java
            ).apply { this.data = data }.also {
                context.startActivity(it)
            }
        }
    }

    fun openInExternalBrowser(activity: Activity, data: String) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(data))
        browserIntent.addCategory(Intent.CATEGORY_BROWSABLE)
        // NEW_TASK lets the browser open in its own task.
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            activity.startActivity(browserIntent)
        } catch (e: ActivityNotFoundException) {
            val msg = "Couldn't find default browser. Won't show content for url: $data"
            Firebase.crashlytics.log("$e")
            AppLog.e(msg)
        }
    }

    fun openWebLink(activity: Activity, data: String) {
        // Only IN_APP_BROWSER links open in the web view, with just the URL extra and no title;
        // every other link type goes to the external browser.
        when (InternalLinkHelper.determineLinkType(data)) {
            LinkType.IN_APP_BROWSER -> {
                Intent(
                    activity,
                    HbWebViewActivity::class.java
                ).apply {
                    this.putExtra("extra_url", data)
                    activity.startActivity(this)
                }
            }

            else -> {
                openInExternalBrowser(activity, data)
            }
        }
    }

    // first non-empty path segment after the last occurrence of the keyword
    private fun String.extractPathAfterKeyword(keyword: String) =
        split(keyword)
            .let { if (it.size > 1) it.last() else "" }
            .split("/").filter { it.isNotEmpty() }
            .let { if (it.isNotEmpty()) it.first() else "" }
}
