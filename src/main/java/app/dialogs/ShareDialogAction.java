/*
 * Carries an article id and title as a share dialog request, with equality, hashing and text built
 * from both strings.
 */
package app.dialogs;

import androidx.compose.material.c1_2;

public final class ShareDialogAction extends DialogAction {
    public final String articleCmsId;
    public final String articleTitle;

    public ShareDialogAction(String articleCmsId, String articleTitle) {
        this.articleCmsId = articleCmsId;
        this.articleTitle = articleTitle;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            // Both strings must be non-null, because equals and hashCode call methods on them;
            // equality needs both strings to match.
            return (other instanceof ShareDialogAction) && this.articleCmsId.equals(((ShareDialogAction) other).articleCmsId) && this.articleTitle.equals(((ShareDialogAction) other).articleTitle);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computed as idHash * 31 + titleHash with int wraparound; for example, hashes 1 and 2
        // give 1 * 31 + 2 = 33.
        return this.articleTitle.hashCode() + (this.articleCmsId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return c1_2.r("ShareDialog(articleCmsId=", this.articleCmsId, ", articleTitle=", this.articleTitle, ")");
    }
}
