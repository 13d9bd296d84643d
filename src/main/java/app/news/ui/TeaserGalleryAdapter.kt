/*
 * Binds gallery slider items: each row shows a title, a Compose subtitle built from the content
 * and a media id, a teaser image, a doc-type badge and a click handler. onCreateViewHolder
 * inflates the item layout and packs its four views into a ModularHolder. onBindViewHolder fills
 * them from items. The paywall view model supplies the media id, and the article-link view model
 * maps doc types to badge icons.
 */
package app.news.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.article.detail.ArticleLinkViewModel
import app.core.ModularHolder
import app.paywall.access.PaywallAccessViewModel
import com.prirador.live.R
import com.prirador.live.data.models.content.TeaserArticleVO
import com.prirador.live.ui._common.HbComposeView
import com.prirador.live.util.helper.ImageLoadingHelper
import com.prirador.shared.domain.model.common.Content
import model.NewsItemMapper
import podcast.ui.ClickHandler

class TeaserGalleryAdapter(
    val fragment: TeaserGalleryView,
    context: Context,
    val subscriptionViewModel: PaywallAccessViewModel,
    val articleLinkViewModel: ArticleLinkViewModel,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each entry must be both a TeaserArticleVO and a Content, because onBindViewHolder casts it
     * to both; any other entry throws ClassCastException.
     */
    val items = ArrayList<Any>()

    override fun getItemCount() = items.size

    /**
     * The holder is always a TeaserViewHolder, since onCreateViewHolder creates no other kind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TeaserViewHolder).run {
            val vo = items[position] as TeaserArticleVO
            val content = items[position] as Content
            // Computed on every bind and passed to the subtitle together with the content.
            val mediaId = subscriptionViewModel.contentId(content)

            (binding.extra as TextView).text = vo.title

            (binding.queueOrList as HbComposeView).setContent {
                TeaserSubtitle(
                    content = vo as Content,
                    mediaId = mediaId,
                )
            }

            ImageLoadingHelper.setImage(binding.separator as ImageView, vo.imageUrl, false)
            (binding.secondary as ImageView).run {
                // Holders are recycled, so every branch sets visibility itself. A badge hidden for
                // an ad template is shown again when the holder is rebound to a video or podcast.
                when (articleLinkViewModel.newsItemMapper.fromViewType(vo.docType)) {
                    NewsItemMapper.Type.AdTemplate -> {
                        visibility = View.GONE
                    }
                    NewsItemMapper.Type.Video -> {
                        setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_play_arrow
                            )
                        )
                        visibility = View.VISIBLE
                    }
                    NewsItemMapper.Type.Podcast -> {
                        setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_headphones
                            )
                        )
                        visibility = View.VISIBLE
                    }
                    NewsItemMapper.Type.Photographyslide -> {
                        setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_image_gallery
                            )
                        )
                        visibility = View.VISIBLE
                    }
                    // Publication slides and chart slides use the same chart icon.
                    NewsItemMapper.Type.Publicationslide -> {
                        setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_chart_gallery
                            )
                        )
                        visibility = View.VISIBLE
                    }
                    NewsItemMapper.Type.Chartslide -> {
                        setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_chart_gallery
                            )
                        )
                        visibility = View.VISIBLE
                    }
                }
            }
            (binding.root as ConstraintLayout).setOnClickListener(
                ClickHandler(
                    galleryView,
                    vo
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_teaser_gallery_slider_item, parent, false)
        // The same missingId pattern as the fragment: it always names the view being looked up, so
        // the exception reports the first one absent.
        var missingId = R.id.teaserGalleryDocTypeImage
        val docTypeImage = ViewBindings.findChildViewById<ImageView>(view, R.id.teaserGalleryDocTypeImage)
        if (docTypeImage != null) {
            missingId = R.id.teaserGalleryItemImage
            val itemImage = ViewBindings.findChildViewById<ImageView>(view, R.id.teaserGalleryItemImage)
            if (itemImage != null) {
                missingId = R.id.teaserGalleryItemSubtitle
                val itemSubtitle =
                    ViewBindings.findChildViewById<HbComposeView>(view, R.id.teaserGalleryItemSubtitle)
                if (itemSubtitle != null) {
                    missingId = R.id.teaserGalleryItemTitle
                    val itemTitle = ViewBindings.findChildViewById<TextView>(view, R.id.teaserGalleryItemTitle)
                    if (itemTitle != null) {
                        val layout = view as ConstraintLayout
                        // Slot order puts docTypeImage in secondary, itemImage in separator,
                        // itemSubtitle in queueOrList and itemTitle in extra. This matches the
                        // casts in onBindViewHolder.
                        val binding = ModularHolder(layout, docTypeImage, itemImage, itemSubtitle, itemTitle, 14)
                        val articlePositionVM = articleLinkViewModel
                        return TeaserViewHolder(fragment, binding, articlePositionVM)
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}
