/*
 * Keeps the article screen's UI state in one MutableStateFlow, and every public method changes it
 * by copying that state. Opening an article sets a one-shot navigation request, either straight
 * from a CMS id or after a URL lookup in ContentRepository on the IO dispatcher, and
 * consumeArticleNavigation clears it. Read and close events also update the stored read count and
 * notify the anti-fraud, review and paywall view models. Link helpers decide whether an article
 * leaves the app or gets a page-flow URL with app mode and UTM parameters.
 */
package app.article.state

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.antifraud.AntiFraudViewModel
import paywall.PaywallViewModel
import app.repository.ContentRepository
import app.review.InAppReviewViewModel
import com.prirador.live.R
import com.prirador.live.util.extensions.containsAnyOf
import util.ArticleLayoutType
import util.DocType
import com.prirador.live.util.helper.InternalLinkHelper
import util.LinkType
import util.NewsItemMapper
import util.articleUrl
import util.parseUriOrNull
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.article.ArticleDetail
import com.prirador.shared.domain.model.article.ArticleType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ArticlesViewModel(
    private val newsItemParser: NewsItemMapper,
    private val preferencesDataSource: PreferencesDataSource,
    private val appStoreViewModel: InAppReviewViewModel,
    private val contentRepository: ContentRepository,
    private val antiFraudViewModel: AntiFraudViewModel,
    private val paywallViewModel: PaywallViewModel
) : ViewModel() {

    /**
     * Every change goes through update, which retries on concurrent writes, so the IO coroutine in
     * loadGiveawayLinkArticle and main-thread calls do not lose each other's fields.
     */
    private val uiState = MutableStateFlow(ArticlesState())
    val state = uiState.asStateFlow()

    /**
     * Raises the stored read count by one, e.g. 4 to 5, then sets isArticleActive to true through
     * setPaywallVisible.
     */
    fun onArticleRead() {
        antiFraudViewModel.onAcceptClick()
        val updatedReadArticles = preferencesDataSource.readArticleCount + 1
        preferencesDataSource.readArticleCount = updatedReadArticles
        setPaywallVisible(true)
    }

    fun closeArticle(
        activity: Activity,
        navController: NavController
    ) {
        // Acts only once the current destination is no longer the article fragment, so moving from
        // one article to another keeps the active flag and the cache.
        if (!isOnArticleScreen(navController)) {
            uiState.update { it.copy(isArticleActive = false, backStackCache = emptyMap()) }
            appStoreViewModel.maybeRequestReview(activity)

            antiFraudViewModel.onRetryClick()
            paywallViewModel.releaseWebView()
        }
    }

    fun setPaywallVisible(value: Boolean) {
        uiState.update { it.copy(isArticleActive = value) }
    }

    fun consumeArticleNavigation() {
        uiState.update { it.copy(shouldNavigateToArticle = null) }
    }

    /**
     * Entries are keyed by cmsId, so caching the same id again replaces the earlier article; the
     * map is copied, so the previous state value is not changed.
     */
    fun cacheArticle(article: ArticleType) {
        uiState.update {
            val cache = it.backStackCache.toMutableMap()
            cache[article.cmsId] = article
            it.copy(backStackCache = cache.toMap())
        }
    }

    /**
     * True only when the URL is non-empty, its link type is EXTERNAL or IN_APP_BROWSER, and no
     * page-flow URL can be built because detail is null or buildPageFlowUrl returns null.
     */
    fun isExternalLink(article: ArticleType): Boolean {
        val articleUrl = article.articleUrl()?.takeIf { it.isNotEmpty() } ?: return false
        val linkType = InternalLinkHelper.determineLinkType(articleUrl)
        val isExternalUrl =
            linkType == LinkType.EXTERNAL
                    || linkType == LinkType.IN_APP_BROWSER
        val pageFlowUrl = article.detail?.let { buildPageFlowUrl(it) }
        return isExternalUrl && pageFlowUrl == null
    }

    fun resolveArticleLayout(docType: Int): DocType { return newsItemParser.mapDocType(docType) }

    fun loadArticle(
        cmsId: String,
        pageFlowUtmParams: Map<String, String> = mapOf()
    ) {
        uiState.update {
            it.copy(
                shouldNavigateToArticle = Triple(cmsId, null, false),
                pageFlowDeeplinkUtmParameters = pageFlowUtmParams
            )
        }
    }

    /**
     * shouldShowGiveawayArticleError starts false. A failed lookup, or a result that is not an ArticleType, sets it
     * back to true and keeps the UTM parameters.
     */
    fun loadGiveawayLinkArticle(
        link: String,
        pageFlowUtmParams: Map<String, String>
    ) {
        uiState.update {
            it.copy(
                shouldShowGiveawayArticleError = false,
                pageFlowDeeplinkUtmParameters = pageFlowUtmParams
            )
        }
        // Handles every value the flow emits, so a later emission can overwrite the navigation
        // request or the error flag.
        viewModelScope.launch(Dispatchers.IO) {
            contentRepository.getArticleByUrl(link).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        (result.value as? ArticleType)?.let { article ->
                            uiState.update {
                                it.copy(
                                    shouldNavigateToArticle = Triple(
                                        article.cmsId,
                                        article,
                                        true
                                    ),
                                    shouldShowGiveawayArticleError = false,
                                    pageFlowDeeplinkUtmParameters = pageFlowUtmParams
                                )
                            }
                        } ?: run {
                            // A success whose value is not an ArticleType is treated the same as
                            // an error.
                            applyUtmParams(pageFlowUtmParams)
                        }
                    }
                    is Resource.Error -> {
                        applyUtmParams(pageFlowUtmParams)
                    }
                }
            }
        }
    }

    fun setUtmParams(value: Map<String, String>) {
        uiState.update { it.copy(pageFlowDeeplinkUtmParameters = value) }
    }

    fun consumeArticleError() {
        uiState.update { it.copy(shouldShowGiveawayArticleError = false) }
    }

    private fun applyUtmParams(utmParams: Map<String, String>) {
        uiState.update {
            it.copy(
                shouldShowGiveawayArticleError = true,
                pageFlowDeeplinkUtmParameters = utmParams
            )
        }
    }

    /**
     * False when the back stack is empty, because a null destination id never equals the article
     * fragment id.
     */
    fun isOnArticleScreen(navController: NavController): Boolean {
        return navController.currentBackStackEntry?.destination?.id == R.id.articleFragment
    }

    fun buildPageFlowUrl(
        articleDetail: ArticleDetail,
        utmParams: Map<String, String> = emptyMap()
    ): String? {
        val metaInfo = articleDetail.metaInfo
        // Only page-flow articles on these hosts are opened in app mode
        val allowedDomains = arrayOf(
            "https://story.news.example",
            "https://story.staging.news.example"
        )
        // Reduces the allowed URLs to their hosts and drops any that fail to parse.
        val domains = allowedDomains.mapNotNull { it.parseUriOrNull()?.host }
        val url = metaInfo.url ?: return null
        val uri = url.parseUriOrNull() ?: return null
        val isPageFlow = ArticleLayoutType.fromLayout(metaInfo.layout) == ArticleLayoutType.PAGE_FLOW
        val isAllowedDomain = uri.host?.containsAnyOf(domains) ?: false

        // Example: a PAGE_FLOW article on an allowed host with utmParams utm_source=x gets
        // mode=app and then utm_source=x appended, in map iteration order. A missing or
        // unparseable url, another layout or another host gives null.
        return if (isPageFlow && isAllowedDomain) {
            uri.buildUpon()
                .appendQueryParameter("mode", "app")
                .apply {
                    utmParams.forEach { (key, value) ->
                        appendQueryParameter(key, value)
                    }
                }
                .build()
                .toString()
        } else null
    }
}
