/*
 * Handles taps on a teaser article row. With id 0, infographics go to the holder's openArticle,
 * and articles the view model treats as external links open their URL through DeeplinkHelper.
 * Every other article with id 0 goes to the holder's launch callback. Any other id hands the
 * binding's bookmark view and the article to the holder's onBookmarkClick.
 */
package app.teaser;

import android.content.Context;
import android.view.View;

import app.article.state.ArticlesViewModel;

import com.prirador.live.MainActivity;
import com.prirador.live.data.models.content.TeaserArticleVO;
import com.prirador.live.util.helper.DeeplinkHelper;

import kotlin.Lazy;

import model.ContentKind;
import model.NewsItemMapper;
import util.ExtensionsKt2Kt;

// Teaser artikeli açar, infografik / web linki / detail ayrımı yapar.
public final class TeaserClickListener implements View.OnClickListener {
    /**
     * 0 for the row tap and any other value for the bookmark button.
     */
    public final int id;
    public final TeaserViewHolder holder;
    public final TeaserArticleVO article;

    public TeaserClickListener(TeaserViewHolder holder, TeaserArticleVO article, int id) {
        this.id = id;
        this.holder = holder;
        this.article = article;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            default: {
                TeaserViewHolder holder = this.holder;
                holder.onBookmarkClick(holder.view.getBinding().articleBookmark, this.article);
                return;
            }
            case 0: {
                TeaserViewHolder holder = this.holder;
                Context context = holder.view.getContext();
                // The cast requires the view's context to be a MainActivity; any other context
                // throws ClassCastException.
                MainActivity activity = (MainActivity) context;
                Object lazyViewModel = holder.lazySecondary;
                // The ArticlesViewModel comes from lazySecondary and is created on the first
                // click.
                ArticlesViewModel viewModel = (ArticlesViewModel) ((Lazy) lazyViewModel).getValue();
                TeaserArticleVO article = this.article;
                int docType = article.getDocType();
                // The infographic check comes first, so an infographic goes to openArticle even if
                // it would also count as an external link.
                if (NewsItemMapper.fromViewType(docType) == ContentKind.INFOGRAPHIC) {
                    holder.openArticle(article);
                } else {
                    if (viewModel.isExternalLink(article)) {
                        String link = ExtensionsKt2Kt.articleUrl(article);
                        // When articleUrl gives null, the tap does nothing.
                        if (link != null) {
                            DeeplinkHelper.INSTANCE.openWebLink(activity, link);
                        }
                    } else {
                        // Articles that are neither infographics nor external links go to the
                        // LaunchCallback set on the holder.
                        holder.callback.invoke(article);
                    }
                }
                return;
            }
        }
    }
}
