package app.compose;

import com.prirador.shared.domain.model.bookmark.Bookmark;

import jh.z_2;

import zh.a_2;
import zh.l;

/**
 * No-argument callback that passes the CMS id of the captured
 * {@link Bookmark} to {@code onCmsId}.
 *
 * <p>Every {@code kind} runs the same body.
 */
public final class BookmarkCmsIdLambda implements a_2 {

    public final int kind;
    public final l onCmsId;
    public final Bookmark bookmark;

    public BookmarkCmsIdLambda(l onCmsId, Bookmark bookmark, int kind) {
        this.onCmsId = onCmsId;
        this.bookmark = bookmark;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                // Throws NullPointerException if the bookmark or its data is null, before the
                // callback runs.
                String cmsId = this.bookmark.getData().getCmsId();
                this.onCmsId.invoke(cmsId);
                // All kinds return z_2.a after passing the id on.
                return z_2.a;
            }
            case 1:
            default: {
                String cmsId = this.bookmark.getData().getCmsId();
                this.onCmsId.invoke(cmsId);
                return z_2.a;
            }
        }
    }
}
