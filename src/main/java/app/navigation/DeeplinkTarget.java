/*
 * Each constant pairs a navigation target with a Uri that is parsed once, when the enum is first
 * loaded. The navigation code calls buildUpon() on these bases and appends path segments to
 * address a concrete screen. The public field and getUri() return the same stored Uri.
 */
package app.navigation;

import android.net.Uri;

/**
 * Enum representing different deeplink targets combined with a corresponding Uri-String.
 */
public enum DeeplinkTarget {

    ARTICLE(Uri.parse("app-internal://com.prirador.live/article")),
    PODCAST_SERIES(Uri.parse("app-internal://com.prirador.live/audio/serien")),
    PODCASTS(Uri.parse("app-internal://com.prirador.live/audio")),
    TOPIC(Uri.parse("app-internal://com.prirador.live/topic")),
    TOPIC_BY_ID(Uri.parse("app-internal://com.prirador.live/topic-by-id")),
    SEARCH(Uri.parse("app-internal://com.prirador.live/search")),
    WEB_VIEW(Uri.parse("app-internal://com.prirador.live/webView")),
    AUTHOR(Uri.parse("app-internal://com.prirador.live/author"));

    public final Uri uri;

    DeeplinkTarget(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
