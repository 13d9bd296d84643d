package com.prirador.live.util.helper

import com.prirador.live.data.models.helpscout.HtmlMetaTagVO
import util.DeepLink
import util.EmbedHost
import util.LinkType
import util.containsSafe
import util.parseUriOrNull
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale
import timber.log.Timber

object InternalLinkHelper {

    //HTML Helper Substrings
    private const val PREFIX_LINK = "<a href="
    private const val PREFIX_HTTP_TAG = "\"http"

    // Deep Link Helper Substrings
    private const val PREFIX_HTTP_URL = "http"
    private const val SUBSTRING_TOPIC_PAGE = "/themen/"
    private const val SUBSTRING_MEDIA = "cdn.newsportal.example"
    private const val SUBSTRING_MAIL_TO = "mailto:"
    private const val SUBSTRING_GAMES = "/spiele/"
    private const val SUBSTRING_PRIRADOR = "newsportal"
    private const val SUFFIX_HTML = ".html"

    private const val SUPPORTED_PATH_LENGTH = 3

    // ——— Checkers

    /** Determine the appropriate [LinkType] based on the supplied [url]. */
    fun determineLinkType(url: String): LinkType {
        val uri = url.parseUriOrNull() ?: return LinkType.UNKNOWN
        return when {
            // Branch order matters. Article and topic checks come first, then Prirador http
            // links open in-app, and any remaining http link is external.
            uri.lastPathSegment?.containsSafe(SUFFIX_HTML) == true && isArticleLink(url) -> {
                LinkType.ARTICLE
            }

            uri.path?.containsSafe(SUBSTRING_TOPIC_PAGE) == true -> {
                LinkType.TOPIC_PAGE
            }

            // This branch comes before the media exclusion, so games pages open in-app even on the
            // media host.
            url.containsSafe(SUBSTRING_GAMES) && uri.host?.containsSafe(SUBSTRING_PRIRADOR) == true -> {
                LinkType.IN_APP_BROWSER
            }

            url.startsWith(PREFIX_HTTP_URL)
                    && !url.containsSafe(SUBSTRING_MEDIA)
                    && uri.host?.containsSafe(SUBSTRING_PRIRADOR) == true -> {
                LinkType.IN_APP_BROWSER
            }

            url.startsWith(PREFIX_HTTP_URL) -> LinkType.EXTERNAL
            // Mail links are checked after http, so an http URL that contains "mailto:" counts as
            // EXTERNAL.
            url.containsSafe(SUBSTRING_MAIL_TO) -> LinkType.MAIL_TO
            else -> LinkType.UNKNOWN
        }
    }

    /** Determine the appropriate [LinkType] based on the supplied [htmlMetaTag]. */
    fun determineLinkType(htmlMetaTag: HtmlMetaTagVO): LinkType {
        return when {
            htmlMetaTag.tag.containsSafe(SUFFIX_HTML) && isArticleLink(htmlMetaTag.tag) -> {
                LinkType.ARTICLE
            }

            // In meta tags, topic pages count only when the tag starts with the anchor prefix.
            htmlMetaTag.tag.startsWith(PREFIX_LINK) && htmlMetaTag.tag.containsSafe(
                SUBSTRING_TOPIC_PAGE,
            ) -> LinkType.TOPIC_PAGE

            // The leading quote in PREFIX_HTTP_TAG means only an attribute value starting with
            // http matches, not plain text.
            htmlMetaTag.tag.containsSafe(PREFIX_HTTP_TAG)
                    && !htmlMetaTag.tag.containsSafe(SUBSTRING_MEDIA)
                    && htmlMetaTag.tag.containsSafe(SUBSTRING_PRIRADOR) -> LinkType.IN_APP_BROWSER

            htmlMetaTag.tag.containsSafe(PREFIX_HTTP_TAG) -> LinkType.EXTERNAL
            htmlMetaTag.tag.containsSafe(SUBSTRING_MAIL_TO) -> LinkType.MAIL_TO
            else -> LinkType.UNKNOWN
        }
    }

    /**
     * checks if the given url is a normal article link. some things don't count as "article"
     * e.g. links to pdf-files or downloads
     *
     * @param [url] the url to be validated
     * @return boolean
     * i.e. ../quote/indices/dax/120599/-01/1D/i.html
     */
    fun isArticleLink(url: String): Boolean {
        // Lowercasing makes every following check case-insensitive.
        val finalUrl = url.lowercase(Locale.GERMANY)

        val urlIsHtmlLink = finalUrl.startsWith(PREFIX_LINK)
        val urlContainsApplewebdataLink = finalUrl.startsWith("applewebdata:")
        val urlContainsCompleteUrl = finalUrl.containsSafe(PREFIX_HTTP_URL)
        val urlContainsPriradorDomain = finalUrl.containsSafe(EmbedHost.PRIRADOR.domain)
        val urlContainsDownloads = finalUrl.containsSafe("/downloads/")

        // A URL continues only if it is an anchor tag, an applewebdata link, or a full URL on the
        // Prirador domain outside "/downloads/".
        if ((!urlIsHtmlLink && !urlContainsApplewebdataLink).and(
                !(urlContainsCompleteUrl.and(urlContainsPriradorDomain).and(!urlContainsDownloads))
            )
        ) {
            Timber.d("initially checked url: $finalUrl if its an article link: \n result: false")
            return false
        }

        // count the path segments of the link
        val length = if (urlIsHtmlLink) {
            val url = parseAnchorUrl(finalUrl)
            // An anchor whose href is neither relative (leading "/") nor on the Prirador
            // domain is never an article.
            if (url.startsWith("/") or url.containsSafe(
                    EmbedHost.PRIRADOR.domain
                )
            ) finalUrl.split("/").size - 1 else return false
        } else if (urlContainsApplewebdataLink) {
            finalUrl.removePrefix("applewebdata://").split("/").size
        } else {
            try {
                URL(finalUrl).path?.split("/")?.size ?: 0
            } catch (exception: MalformedURLException) {
                // If the URL cannot be parsed, the whole string is counted, so the scheme and host
                // add segments.
                finalUrl.split("/").size
            }
        }

        // URL has a seo name before .html
        val articleLinksSeoName = (finalUrl.containsSafe("cmsid") || finalUrl.containsSafe("renteza") || length > SUPPORTED_PATH_LENGTH).and(
            (finalUrl.containsSafe(SUFFIX_HTML))
        )

        val containsModules = finalUrl.containsSafe("modules")
        val containsMarketdata = finalUrl.containsSafe("marketdata")
        val containsEdison = finalUrl.containsSafe("app.newsportal.example")

        // Module, marketdata and app-host links are rejected even when they look like articles.
        val result =
            articleLinksSeoName.and(!containsModules).and(!containsMarketdata).and(!containsEdison)

        Timber.d("checked url: $finalUrl if its an article link: \n result: $result")
        return result
    }

    /**
     * parse url from anchor tag
     *
     * @param anchorString string of anchor tag
     * @return [String]
     */
    fun parseAnchorUrl(anchorString: String): String {
        val urlStartIndex = anchorString.removePrefix("$PREFIX_LINK\"")
        val urlEndIndex = urlStartIndex.indexOf("\"")
        // Without a closing quote there is no URL to return.
        if (urlEndIndex < 0) return ""
        return urlStartIndex.substring(startIndex = 0, endIndex = urlEndIndex)
    }

    /**
     * parse cmsId from url
     * i.e. for a url whose last path segment is ".../120626.html"
     * needs to return "120626"
     *
     * @param url the url it should parse
     * @return [String]
     */
    fun parseCmsId(url: String?): String {
        // For ".../120626.html" this returns "120626". Non-digits are stripped, so
        // "name-120626.html" also gives "120626". A null or unparsable URL gives "".
        return url?.parseUriOrNull()?.lastPathSegment
            ?.split(SUFFIX_HTML)
            ?.firstOrNull()
            ?.replace("[^0-9]".toRegex(), "")
            .orEmpty()
    }

    /**
     * if you are using the in app browser you have to make some pre checks for
     * several cases (see below) to make sure it isn't opening the browser
     *
     * 1. links directly called in the browser, i.e. from the "landing generator"
     * 2. from within the liveticker
     *
     * @param urlString the url with the protocol scheme from which the opening should be handled
     * @return [bool] true, if it should be opened in external browser
     */
    fun shouldBeOpenedInExternalBrowser(urlString: String): Boolean {
        return when {
            urlString.startsWith("http") -> {
                // An http URL whose host cannot be read opens externally.
                runCatching {
                    val host = URL(urlString).host

                    !host.containsSafe(DeepLink.EXTERNAL_BROWSER.host) || urlString.containsSafe(
                        DeepLink.EXTERNAL_BROWSER_DOWNLOAD.path
                    )
                }.getOrDefault(true)
            }

            // Anything that is neither http nor applewebdata opens externally. Only applewebdata
            // links stay in the app.
            !urlString.startsWith("applewebdata://") -> {
                true
            }

            else -> {
                false
            }
        }
    }
}
