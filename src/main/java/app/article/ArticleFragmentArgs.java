/*
 * Navigation arguments for the article screen: a required cmsId string and an optional isGiveaway
 * flag. fromBundle reads both from a Bundle. equals, hashCode and toString use both fields, so two
 * instances with the same values compare equal.
 */
package app.article;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import app.adapters.ErrorReporter;

public final class ArticleFragmentArgs implements NavArgs {
    public final String cmsId;
    public final boolean isGiveaway;

    public ArticleFragmentArgs(String cmsId, boolean isGiveaway) {
        this.cmsId = cmsId;
        this.isGiveaway = isGiveaway;
    }

    public static final ArticleFragmentArgs fromBundle(Bundle bundle) {
        boolean isGiveaway;
        // The class loader is set before any read so the Bundle can unparcel its values with this
        // app's classes.
        bundle.setClassLoader(ArticleFragmentArgs.class.getClassLoader());
        // A missing cmsId key and a present but null cmsId are reported separately, and both paths
        // then return null.
        if (bundle.containsKey("cmsId")) {
            String string = bundle.getString("cmsId");
            if (string != null) {
                // isGiveaway defaults to false, so a Bundle holding only cmsId "a1" yields
                // ArticleFragmentArgs(cmsId=a1, isGiveaway=false).
                if (bundle.containsKey("isGiveaway")) {
                    isGiveaway = bundle.getBoolean("isGiveaway");
                } else {
                    isGiveaway = false;
                }
                return new ArticleFragmentArgs(string, isGiveaway);
            }
            ErrorReporter.reportError("Argument \"cmsId\" is marked as non-null but was passed a null value.");
        } else {
            ErrorReporter.reportError("Required argument \"cmsId\" is missing and does not have an android:defaultValue");
        }
        return null;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArticleFragmentArgs)) {
            return false;
        }
        ArticleFragmentArgs articleFragmentArgs = (ArticleFragmentArgs) obj;
        if (!this.cmsId.equals(articleFragmentArgs.cmsId) || this.isGiveaway != articleFragmentArgs.isGiveaway) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Matches the fields compared in equals; for cmsId "a" and false this gives 97 * 31 + 1237
        // = 4244.
        return Boolean.hashCode(this.isGiveaway) + (this.cmsId.hashCode() * 31);
    }

    public final String toString() {
        return "ArticleFragmentArgs(cmsId=" + this.cmsId + ", isGiveaway=" + this.isGiveaway + ")";
    }
}
