/*
 * Keeps ArticlesState in a MutableStateFlow: position 0 is a Triple of key, article and a resolved
 * flag, position 2 is backStackCache keyed by cmsId, and position 3 holds tracking params.
 * setArticleLink marks a key as pending, ArticleLinkCollector later resolves it, and addArticle
 * caches articles; every write is a compareAndSet retry loop. buildShareUrl and needsExternalLink
 * decide from an article's URL and layout whether it opens as an in-app story link or externally.
 */
package app.article.detail;

import android.net.Uri;

import androidx.lifecycle.ViewModel;

import app.capping.ArticleCacheStore;
import app.deeplink.DeeplinkViewModel;
import app.paywall.PaywallViewModel;
import app.preferences2.PreferencesViewModel;

import com.prirador.live.util.extensions.StringExtensionsKt;
import com.prirador.live.util.helper.InternalLinkHelper;
import com.prirador.shared.data.local.PreferencesDataSource;
import com.prirador.shared.domain.model.article.ArticleDetail;
import com.prirador.shared.domain.model.article.ArticleMetaInfo;
import com.prirador.shared.domain.model.article.ArticleType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import kotlin.Triple;
import kotlin.collections.EmptyMap;
import kotlin.collections.MapsKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import model.ArticleHelper;
import model.ArticleLayout;
import model.LinkTarget;
import model.NewsItemMapper;

public final class ArticleLinkViewModel extends ViewModel {
    public final NewsItemMapper repository;
    public final PreferencesDataSource preferences;
    public final PreferencesViewModel tracker;
    public final ArticleCacheStore sessionStore;
    public final DeeplinkViewModel linkBuilder;
    public final PaywallViewModel analytics;
    public final MutableStateFlow state;
    public final uk.z0_2 stateFlow;

    public ArticleLinkViewModel(NewsItemMapper newsItemMapper, PreferencesDataSource preferencesDataSource, PreferencesViewModel preferencesViewModel, ArticleCacheStore articleCacheStore, DeeplinkViewModel deeplinkViewModel, PaywallViewModel paywallViewModel) {
        this.repository = newsItemMapper;
        this.preferences = preferencesDataSource;
        this.tracker = preferencesViewModel;
        this.sessionStore = articleCacheStore;
        this.linkBuilder = deeplinkViewModel;
        this.analytics = paywallViewModel;
        // Starts with no Triple, false flags and two empty maps.
        this.state = StateFlowKt.MutableStateFlow(new ArticlesState(null, false, EmptyMap.INSTANCE, EmptyMap.INSTANCE, false));
        this.stateFlow = new uk.z0_2(this.state);
    }

    /**
     * Writes a pending Triple (key, no article, FALSE) and resets the tracking params to an empty
     * map; mask 22 keeps positions 1, 2 and 4.
     */
    public static void setArticleLink(ArticleLinkViewModel viewModel, String key) {
        Object value;
        MutableStateFlow mutableStateFlow = viewModel.state;
        do {
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, ArticlesState.copy((ArticlesState) value, new Triple(key, null, Boolean.FALSE), false, null, EmptyMap.INSTANCE, false, 22)));
    }

    /**
     * Mask 23 keeps every position except 3, so only the params change.
     */
    public final void setTrackingParams(Map params) {
        Object value;
        MutableStateFlow mutableStateFlow;
        do {
            mutableStateFlow = this.state;
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, ArticlesState.copy((ArticlesState) value, null, false, null, params, false, 23)));
    }

    // Returns the app-mode URL of a page-flow article on a story host, else null.
    public static String buildShareUrl(ArticleDetail articleDetail, Map trackingParams) {
        String str;
        Uri uri;
        ArticleMetaInfo metaInfo = articleDetail.getMetaInfo();
        // Collects the host of each story base URL; any URL that fails to parse or has no host is
        // skipped.
        Iterable urls = (Iterable) cn.c.v(new String[]{"https://story.publisher.example", "https://story-staging.publisher.example"});
        ArrayList arrayList = new ArrayList();
        Iterator it = urls.iterator();
        while (true) {
            Uri parsedUri = null;
            if (!it.hasNext()) {
                break;
            }
            String str2 = (String) it.next();
            try {
                parsedUri = Uri.parse(str2);
            } catch (Throwable unused) {
            }
            String host = parsedUri != null ? parsedUri.getHost() : null;
            if (host != null) {
                arrayList.add(host);
            }
        }
        // A missing URL, an unparsable URL or a URL that does not qualify yields null.
        String url = metaInfo.getUrl();
        if (url != null) {
            try {
                uri = Uri.parse(url);
            } catch (Throwable unused2) {
                uri = null;
            }
            if (uri != null) {
                String layout = metaInfo.getLayout();
                ArticleLayout matchedLayout = null;
                // A layout string matching no ArticleLayout value leaves matchedLayout null, which
                // counts as not page flow.
                for (Object entry : ArticleLayout.entries) {
                    if (((ArticleLayout) entry).value.equals(layout)) {
                        matchedLayout = (ArticleLayout) entry;
                        break;
                    }
                }
                boolean isPageFlow = matchedLayout == ArticleLayout.PAGE_FLOW;
                String host2 = uri.getHost();
                // All three must hold: a host exists, containsAnyOf matches it against the story
                // hosts, and the layout is PAGE_FLOW.
                if (host2 != null && StringExtensionsKt.containsAnyOf(host2, arrayList) && isPageFlow) {
                    // mode=app goes first, then each tracking entry in map order. Keys and values
                    // are cast to String, so a non-String entry throws. Example: params {src=feed}
                    // turn a URL ending in /a into /a?mode=app&src=feed.
                    Uri.Builder builderAppendQueryParameter = uri.buildUpon().appendQueryParameter("mode", "app");
                    Iterator it2 = trackingParams.entrySet().iterator();
                    while (it2.hasNext()) {
                        Map.Entry entry = (Map.Entry) it2.next();
                        builderAppendQueryParameter.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
                    }
                    str = builderAppendQueryParameter.build().toString();
                } else {
                    str = null;
                }
                return str;
            }
            return null;
        }
        return null;
    }

    /**
     * An empty or missing URL gives false. An EXTERNAL or IN_APP_BROWSER link gives true unless
     * the article has a detail for which buildShareUrl, called with no params, finds a story URL.
     * Other link types give false.
     */
    public static boolean needsExternalLink(ArticleType articleType) {
        String urlFromArticle = ArticleHelper.getUrlFromArticle(articleType);
        if (urlFromArticle != null && urlFromArticle.length() != 0) {
            LinkTarget linkType = InternalLinkHelper.INSTANCE.determineLinkType(urlFromArticle);
            boolean isExternal = linkType == LinkTarget.EXTERNAL || linkType == LinkTarget.IN_APP_BROWSER;
            ArticleDetail articleDetail = articleType.getDetail();
            return isExternal && !(articleDetail != null && buildShareUrl(articleDetail, EmptyMap.INSTANCE) != null);
        }
        return false;
    }

    public final void addArticle(ArticleType article) {
        MutableStateFlow mutableStateFlow = this.state;
        Map articles;
        Object value;
        // The cache copy is rebuilt inside the loop, so each retry starts from the latest map. An
        // article whose cmsId is already present replaces the old entry. Mask 27 writes only
        // position 2.
        do {
            value = mutableStateFlow.getValue();
            articles = MapsKt.toMutableMap(((ArticlesState) value).backStackCache);
            articles.put(article.getCmsId(), article);
        } while (!mutableStateFlow.compareAndSet(value, ArticlesState.copy((ArticlesState) value, null, false, MapsKt.toMap(articles), null, false, 27)));
    }
}
