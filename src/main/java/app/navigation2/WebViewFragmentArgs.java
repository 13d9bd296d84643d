/*
 * Holds the two string navigation arguments, title and url, for a web view destination. They are
 * read from a `Bundle` by `fromBundle`, and instances compare by the value of both fields.
 */
package app.navigation2;

import android.os.Bundle;

import androidx.compose.material.c1_2;
import androidx.navigation.NavArgs;

import app.adapters.ErrorReporter;

public final class WebViewFragmentArgs implements NavArgs {
    public final String title;
    public final String url;

    public WebViewFragmentArgs(String title, String url) {
        this.title = title;
        this.url = url;
    }

    /**
     * Checks title first, then url. On the first missing key or null value it reports a message
     * and returns null instead of a partial object. For example, a bundle with a title but no url
     * reports the missing url and returns null.
     */
    public static final WebViewFragmentArgs fromBundle(Bundle bundle) {
        bundle.getClass();
        bundle.setClassLoader(WebViewFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("title")) {
            ErrorReporter.report("Required argument \"title\" is missing and does not have an android:defaultValue");
            return null;
        }
        String titleValue = bundle.getString("title");
        if (titleValue == null) {
            ErrorReporter.report("Argument \"title\" is marked as non-null but was passed a null value.");
            return null;
        }
        if (!bundle.containsKey("url")) {
            ErrorReporter.report("Required argument \"url\" is missing and does not have an android:defaultValue");
            return null;
        }
        String urlValue = bundle.getString("url");
        if (urlValue == null) {
            ErrorReporter.report("Argument \"url\" is marked as non-null but was passed a null value.");
            return null;
        }
        return new WebViewFragmentArgs(titleValue, urlValue);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WebViewFragmentArgs)) {
            return false;
        }
        WebViewFragmentArgs args = (WebViewFragmentArgs) other;
        return title.equals(args.title) && url.equals(args.url);
    }

    @Override
    public final int hashCode() {
        // Combines both fields the same way `equals` compares them, so equal arguments always hash
        // equally. Swapping title and url generally gives a different hash.
        return (title.hashCode() * 31) + url.hashCode();
    }

    @Override
    public final String toString() {
        return c1_2.r("WebViewFragmentArgs(title=", title, ", url=", url, ")");
    }
}
