package com.prirador.live.util.extensions

import util.EmbedHost
import util.containsSafe
import util.getQueryParamSafe
import util.parseUriOrNull

fun String?.isHBDomainUrl(): Boolean {
    // A null receiver, an unparsable url or a url without a host all give false.
    return this?.let { url ->
        url.parseUriOrNull()?.let { uri ->
            uri.host?.containsSafe(EmbedHost.PRIRADOR.value)
        }
    } == true
}

fun String?.isLiveBlogUrl(): Boolean {
    return this != null && this.isHBDomainUrl() && this.containsSafe(EmbedHost.LIVE_BLOG.value)
}

/**
 * Checks whether the url is a Prirador url. For an embed url the nested "url" query parameter
 * is checked instead.
 */
fun String.isHBDomainOrEmbedUrl(): Boolean {
    return this.parseUriOrNull()?.let { uri ->
        val isInlineEmbed = uri.host?.containsSafe(EmbedHost.PRIRADOR_EMBED.value) == true
        when {
            // For an embed url only the nested "url" parameter decides; if it is missing the
            // result is null, and the "== true" below turns that into false.
            isInlineEmbed -> uri.getQueryParamSafe("url")?.isHBDomainUrl()
            else -> isHBDomainUrl()
        }
    } == true
}
