/*
 * Routes a single-argument event from the article screen to a static handler on ArticleAdapter,
 * chosen by the kind fixed at construction. invoke casts its argument to the type that handler
 * takes: ArticleType for kinds 0 and 2, TopicVO for kinds 6 and 7, and String for all the rest.
 * The handler's return value is passed back unchanged.
 */
package app.article.bridge;

import com.prirador.live.data.models.content.TopicVO;
import com.prirador.live.ui.article.ui.ArticleAdapter;
import com.prirador.shared.domain.model.article.ArticleType;

import mi.l;

public final class ArticleFunction implements l {
    public final int kind;
    public final ArticleAdapter article;

    public ArticleFunction(ArticleAdapter article, int kind) {
        this.kind = kind;
        this.article = article;
    }

    @Override
    public final Object invoke(Object value) {
        // A kind outside 0 to 13 reaches the bookmark handler, so an unexpected kind becomes a
        // bookmark click instead of failing.
        switch (kind) {
            case 0:
                return ArticleAdapter.onArticleTypeSelected(article, (ArticleType) value);
            case 1:
                return ArticleAdapter.onLinkClicked(article, (String) value);
            case 2:
                return ArticleAdapter.onArticleTypeShown(article, (ArticleType) value);
            case 3:
                return ArticleAdapter.onShareClicked(article, (String) value);
            case 4:
                return ArticleAdapter.onAuthorClicked(article, (String) value);
            case 5:
                return ArticleAdapter.onImageClicked(article, (String) value);
            case 6:
                // A String passed where a TopicVO is expected throws ClassCastException, while
                // null passes the cast and reaches the handler.
                return ArticleAdapter.onTopicClicked(article, (TopicVO) value);
            case 7:
                return ArticleAdapter.onTopicFollowClicked(article, (TopicVO) value);
            case 8:
                return ArticleAdapter.onVideoClicked(article, (String) value);
            case 9:
                return ArticleAdapter.onAudioClicked(article, (String) value);
            case 10:
                return ArticleAdapter.onGalleryClicked(article, (String) value);
            case 11:
                return ArticleAdapter.onEmbedClicked(article, (String) value);
            case 12:
                return ArticleAdapter.onDossierClicked(article, (String) value);
            case 13:
                return ArticleAdapter.onCommentClicked(article, (String) value);
            default:
                return ArticleAdapter.onBookmarkClicked(article, (String) value);
        }
    }
}
