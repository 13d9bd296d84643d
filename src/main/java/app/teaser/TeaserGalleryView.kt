/*
 * Shows a horizontally scrolling strip of teaser articles on a card-coloured background and
 * reports taps on them. The owner passes a list to setItems, which the adapter copies before
 * rebinding every row. Each holder then fills in the title, a subtitle carrying the icon from the
 * injected paywall access view model, the image and a document-type badge chosen through the
 * articles view model. Hiding the view empties the list, and tapping an item calls
 * onItemClickedListener with that item.
 */
package app.teaser

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.article.state.ArticlesViewModel
import app.paywall.access.PaywallAccessViewModel
import com.prirador.live.R
import com.prirador.live.data.models.content.TeaserArticleVO
import com.prirador.live.util.helper.ImageLoadingHelper
import com.prirador.live.util.helper.UIHelper
import databinding.ViewTeaserGalleryBinding
import databinding.ViewTeaserGallerySliderItemBinding
import util.DocType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ui.base.DrawerSwipeControl
import ui.common.compose.HbSubtitle
import ui.common.compose.SubtitleType
import ui.swipe.SwipeBlockTouchListener

class TeaserGalleryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), KoinComponent {
    /**
     * Both view models come from Koin and are resolved lazily on first access, which happens in
     * init when the adapter is built.
     */
    private val contentViewModel: PaywallAccessViewModel by inject()
    private val articlesViewModel: ArticlesViewModel by inject()

    /**
     * Read when the tap happens, not when the row is bound, so a listener assigned after binding
     * still receives clicks; null makes taps do nothing.
     */
    var onItemClickedListener: ((TeaserArticleVO) -> Unit)? = null

    /**
     * Passing this as the parent attaches the inflated layout's views to this ConstraintLayout.
     */
    val binding: ViewTeaserGalleryBinding = ViewTeaserGalleryBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundCardColor))
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.teaserGallerySlider.layoutManager = layoutManager
        // The divider decoration is given the manager's orientation, which is HORIZONTAL here.
        binding.teaserGallerySlider.addItemDecoration(ListDividerDecoration(context, layoutManager.orientation))
        binding.teaserGallerySlider.adapter = SliderAdapter(context, contentViewModel, articlesViewModel)
    }

    /**
     * Does nothing if the slider's adapter is not a SliderAdapter; an empty list leaves the slider
     * empty.
     */
    fun setItems(teaserGallery: List<TeaserArticleVO>) {
        (binding.teaserGallerySlider.adapter as? SliderAdapter)?.replaceItems(teaserGallery)
    }

    inner class SliderAdapter(
        private val context: Context,
        private val contentViewModel: PaywallAccessViewModel,
        private val articlesViewModel: ArticlesViewModel
    ) : RecyclerView.Adapter<SliderItemViewHolder>() {
        private val items = mutableListOf<TeaserArticleVO>()

        /**
         * Copies the elements into the adapter's own list, so later changes to the caller's list
         * are not seen until the next call; notifyDataSetChanged then rebinds every row.
         */
        fun replaceItems(newItems: List<TeaserArticleVO>) {
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
        }

        fun clearItems() {
            items.clear()
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SliderItemViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ViewTeaserGallerySliderItemBinding.inflate(layoutInflater, parent, false)
            return SliderItemViewHolder(binding, articlesViewModel)
        }

        /**
         * The icon resource may be null, and it is handed on to the subtitle as is.
         */
        override fun onBindViewHolder(holder: SliderItemViewHolder, position: Int) {
            holder.bind(items[position], contentViewModel.getIconRes(items[position]))
        }

        override fun getItemCount(): Int = items.size
    }

    /**
     * Declared inner so its click handler can reach the outer view's onItemClickedListener.
     */
    inner class SliderItemViewHolder(private val binding: ViewTeaserGallerySliderItemBinding, private val articlesViewModel: ArticlesViewModel) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(galleryItem: TeaserArticleVO, contentClassificationIconResId: Int?) {
            binding.teaserGalleryItemTitle.text = galleryItem.title
            binding.teaserGalleryItemSubtitle.setContent {
                HbSubtitle(text = galleryItem.subtitle, iconRes = contentClassificationIconResId, type = SubtitleType.TEASER)
            }
            ImageLoadingHelper.setImage(binding.teaserGalleryItemImage, galleryItem.imageUrl, false)
            bindDocTypeIcon(binding.teaserGalleryDocTypeImage, galleryItem.docType)
            // Replaced on every bind, so a recycled holder reports the item it currently shows.
            binding.root.setOnClickListener { onItemClickedListener?.invoke(galleryItem) }
        }

        /**
         * Every branch sets visibility explicitly because holders are recycled: a badge shown for
         * a video must be hidden again when the same holder is rebound to an article.
         */
        private fun bindDocTypeIcon(docTypeImage: ImageView, docType: Int) {
            when (articlesViewModel.resolveArticleLayout(docType)) {
                DocType.ARTICLE -> {
                    docTypeImage.visibility = View.GONE
                }
                DocType.VIDEO -> {
                    docTypeImage.setImageDrawable(ContextCompat.getDrawable(docTypeImage.context, R.drawable.ic_play_arrow))
                    docTypeImage.visibility = View.VISIBLE
                }
                DocType.AUDIO_PODCAST -> {
                    docTypeImage.setImageDrawable(ContextCompat.getDrawable(docTypeImage.context, R.drawable.ic_headphones))
                    docTypeImage.visibility = View.VISIBLE
                }
                DocType.IMAGE_GALLERY -> {
                    docTypeImage.setImageDrawable(ContextCompat.getDrawable(docTypeImage.context, R.drawable.ic_image_gallery))
                    docTypeImage.visibility = View.VISIBLE
                }
                DocType.CHART_GALLERY -> {
                    docTypeImage.setImageDrawable(ContextCompat.getDrawable(docTypeImage.context, R.drawable.ic_chart_gallery))
                    docTypeImage.visibility = View.VISIBLE
                }
                // Infographics reuse the chart gallery icon.
                DocType.INFOGRAPHIC -> {
                    docTypeImage.setImageDrawable(ContextCompat.getDrawable(docTypeImage.context, R.drawable.ic_chart_gallery))
                    docTypeImage.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * changedView may be this view or one of its ancestors, so hiding a parent also empties the
     * list. The childCount check skips the reset when no rows are attached. Nothing here refills
     * the list when the view becomes visible again, so setItems has to be called again to show
     * content.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Clear the slider's items while the view is hidden.
        if (visibility != VISIBLE && binding.teaserGallerySlider.childCount != 0) {
            (binding.teaserGallerySlider.adapter as? SliderAdapter)?.clearItems()
        }
    }

    /**
     * Each call adds one more touch listener to the slider, wrapping the given DrawerSwipeControl.
     */
    fun setViewPagerSwipeBlocker(viewPagerSwipeBlocker: DrawerSwipeControl) {
        binding.teaserGallerySlider.addOnItemTouchListener(SwipeBlockTouchListener(viewPagerSwipeBlocker))
    }
}
