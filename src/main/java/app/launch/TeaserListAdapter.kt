/*
 * Feeds a RecyclerView from items. getItemViewType maps each item to an integer view type,
 * onCreateViewHolder builds a holder with a code-built view for that type, and onBindViewHolder
 * fills the holder from the item at its position. Binding dispatches on the holder's class rather
 * than on the view type, so the item must match what that holder branch casts it to, or the cast
 * throws. Across binds the adapter keeps each placeholder view's animator update listener and the
 * gallery last bound to each gallery holder, which lets gallery rebinds skip work. The
 * constructor's click listeners and swipe blocker are wired into holders and views only when they
 * are created.
 */
package app.launch

import app.ads.HbAdView as TeaserAdView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.prirador.live.R
import com.prirador.live.data.models.content.StocksVO
import com.prirador.live.data.models.content.TeaserArticleVO
import com.prirador.live.data.models.content.TeaserGalleryVO
import com.prirador.live.data.models.content.TeaserNin1VO
import com.prirador.live.data.models.content.TeaserOpenerVO
import com.prirador.live.data.models.helpscout.TeaserAdVO
import com.prirador.live.data.models.helpscout.TeaserEndVO
import com.prirador.live.data.models.helpscout.TeaserStageVO
import com.prirador.live.ui._common.HbComposeView
import com.prirador.live.ui.renteza.RentezaFragment
import com.prirador.live.util.extensions.hide
import com.prirador.live.util.helper.BookmarksUiHelper
import com.prirador.live.util.helper.ImageLoadingHelper
import com.prirador.live.util.helper.UIHelper
import com.prirador.shared.domain.model.news.NewsItemType
import org.koin.core.component.KoinComponent as ContainerComponent
import org.koin.core.Koin as DependencyContainer
import org.koin.core.context.GlobalContext
import logging.Logger
import stages.StagesUiState
import teaserholders.AdViewHolder
import app.teaser.TeaserViewHolder as ArticleViewHolder
import teaserholders.EndViewHolder
import app.teaser.ListItemViewHolder as GalleryViewHolder
import app.teaser.CardViewHolder as Nin1ViewHolder
import teaserholders.OpenerViewHolder
import app.teaser.ImageViewHolder as PlaceholderViewHolder
import app.teaser.ComposeViewHolder as StageViewHolder
import app.teaser2.TeaserFinanceViewHolder as StocksViewHolder
import app.teaser.TeaserClickListener
import app.news.ui.EvroZaView
import app.teaser.TeaserGalleryView as GalleryTeaserView
import app.news.ui.FragmentClickAction
import app.news.ui.FragmentRefreshListener
import app.news.ui.ItemClickAction
import app.teaser.TeaserNin1CardView as Nin1TeaserView
import app.news.ui.TeaserOpenerView as OpenerTeaserView
import app.news.ui.TeaserPlaceholder as PlaceholderAnimator
import app.teaser.PlaceholderComposables
import app.teaser.TeaserFinanceView as StocksTeaserView
import ui.common.compose.hbTeaserStage
import ui.common.compose.HbSubtitle
import app.news.ui.TeaserEndView
import app.articles.ui.BaseViewHolder as BaseTeaserViewHolder
import viewholders.EmptyViewHolder

/**
 * RecyclerView.Adapter for the teaser list; each news item type gets its own view holder.
 */
class TeaserListAdapter(
        val context: Context,
        val bookmarksHelper: BookmarksUiHelper,
        val stageListener: FragmentRefreshListener,
        val nin1ClickListener: FragmentClickAction,
        val galleryClickListener: FragmentClickAction,
        val stocksClickListener: FragmentClickAction,
        val lambdaFactory: ItemClickAction,
        val stageClickListener: FragmentClickAction,
        val swipeBlocker: RentezaFragment?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ContainerComponent {

    /**
     * Resolves dependencies against the globally started Koin container; GlobalContext.get()
     * throws if Koin has not been started.
     */
    override fun getKoin(): DependencyContainer {
        return GlobalContext.get()
    }

    /**
     * Display order: positions index this list directly, and getItemCount is its size.
     */
    val items = ArrayList<NewsItemType>()

    /**
     * One placeholder helper per adapter, handed to every placeholder holder and every opener
     * holder at creation.
     */
    val sharedPool = PlaceholderAnimator(context)

    /**
     * Keyed by placeholder view, so a rebind of the same view can remove the listener it added
     * before instead of stacking another one on the animator.
     */
    private val placeholderUpdateListeners = HashMap<View, ValueAnimator.AnimatorUpdateListener>()

    /**
     * Gallery last bound to each holder, compared on the next bind to decide whether the inner
     * list needs refilling.
     */
    private val boundGalleries = HashMap<RecyclerView.ViewHolder, TeaserGalleryVO>()

    /**
     * Being a TeaserEndVO, this item maps to view type 2 when placed in items.
     */
    val footerItem = TeaserEndVO("footer", "footer", 0L)

    var isUpdating: Boolean = false

    /**
     * Int.hashCode() is the value itself, so the id equals the position and follows position, not
     * content.
     */
    override fun getItemId(position: Int): Long {
        return position.hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The placeholder id is checked first, so any item with that cmsId becomes type 7 whatever its
     * class. The other types are 0 article, 1 ad, 2 end, 3 stocks, 4 gallery, 5 nin1 and 6 opener.
     * Stages split into 8 and 9 by their Type. Any other class gives -10, which onCreateViewHolder
     * turns into an empty holder.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            // loading placeholder item
            items[position].cmsId == "00000001" -> {
                7
            }
            items[position] is TeaserArticleVO -> {
                0
            }
            items[position] is TeaserAdVO -> {
                1
            }
            items[position] is TeaserEndVO -> {
                2
            }
            items[position] is StocksVO -> {
                3
            }
            items[position] is TeaserGalleryVO -> {
                4
            }
            items[position] is TeaserNin1VO -> {
                5
            }
            items[position] is TeaserOpenerVO -> {
                6
            }
            items[position] is TeaserStageVO -> {
                val teaserStageVO = items[position] as TeaserStageVO
                // A stage Type other than WEEKEND or SPECIAL throws NoWhenBranchMatchedException
                // during layout.
                when (teaserStageVO.type) {
                    TeaserStageVO.Type.WEEKEND -> 8
                    TeaserStageVO.Type.SPECIAL -> 9
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                -10
            }
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holders come from two families (BaseTeaserViewHolder and KoinViewHolder), so no
        // common cast: each branch below checks the holder's own class.
        val teaserHolder = holder

        // An EmptyViewHolder matches no branch, so nothing is bound for an unknown view type.
        when (teaserHolder) {
            is PlaceholderViewHolder -> {
                val placeholder = teaserHolder.listener
                val view = teaserHolder.binding
                // Placeholder content is not clickable, and neither is its bookmark.
                view.isClickable = false
                view.binding.openerBookmark.isClickable = false
                view.visibility = View.VISIBLE
                view.binding.openerImage.setImageDrawable(
                        ContextCompat.getDrawable(placeholder.context, R.drawable.placeholder)
                )
                // Text comes from the static placeholderArticle, not from items[position].
                val teaser = PlaceholderAnimator.placeholderArticle
                view.binding.openerTitle.text = teaser.title
                view.binding.openerSubtitle.setContent(PlaceholderComposables.placeholderLambda)
                view.binding.openerarticleReadTime.text = teaser.publishDate
                view.binding.openerPreview.text = teaser.teaserText
                val animator = placeholder.animator
                // Each bind replaces this view's update listener on the animator before starting it.
                placeholderUpdateListeners[view]?.let { animator.removeUpdateListener(it) }
                // animatedValue is cast to Int for setTextColor, so the animator must produce Int
                // values or each update throws ClassCastException.
                val updateListener = ValueAnimator.AnimatorUpdateListener {
                    view.binding.openerTitle.setTextColor(it.animatedValue as Int)
                    view.binding.openerarticleReadTime.setTextColor(it.animatedValue as Int)
                    view.binding.openerPreview.setTextColor(it.animatedValue as Int)
                }
                placeholderUpdateListeners[view] = updateListener
                animator.addUpdateListener(updateListener)
                animator.start()
            }
            is ArticleViewHolder -> {
                val vo = items[position] as TeaserArticleVO
                // the divider is hidden above stages and the end item
                val showDivider = if (position < items.lastIndex) {
                    // For example, if the next item is a TeaserEndVO (type 2) or a stage (8 or 9),
                    // the bottom spacer is GONE; the last item never shows it.
                    val nextViewType = getItemViewType(position + 1)
                    !listOf(8, 9, 2).contains(nextViewType)
                } else {
                    false
                }
                val helper = teaserHolder.helper
                val view = teaserHolder.view
                view.binding.articleTitle.text = vo.title
                view.binding.articleSubtitle.setContent { HbSubtitle(text = vo.subtitle) }
                view.binding.articlePreview.text = vo.teaserText
                val readTime = vo.detail?.metaInfo?.article?.readTime
                // A missing read time hides the label; the VISIBLE set in the other branch undoes
                // that on recycled holders.
                if (readTime != null) {
                    view.binding.articleReadingTime.visibility = View.VISIBLE
                    view.binding.articleReadingTime.text =
                            teaserHolder.itemView.context.getString(R.string.teaser_read_time, readTime)
                } else {
                    view.binding.articleReadingTime.hide()
                }
                ImageLoadingHelper.setImage(view.binding.articleImage, vo.image?.image16x9Url, false)
                teaserHolder.bindDocType(view.binding.docTypeImage, vo.docType)
                helper.setBookmarkStatusInUi(view.binding.articleBookmark, vo.cmsId)
                // Every view id referenced by the article group gets the same listener with
                // argument 0, so taps on any of them are handled alike; findViewById!! throws if
                // an id is not inside this view.
                for (id in view.binding.article.referencedIds) {
                    view.findViewById<View>(id)!!.setOnClickListener(TeaserClickListener(teaserHolder, vo, 0))
                }
                view.binding.articleBookmark.setOnClickListener(TeaserClickListener(teaserHolder, vo, 1))
                view.binding.bottomSpacer.visibility = if (showDivider) View.VISIBLE else View.GONE
                helper.setBookmarkStatusInUi(view.binding.articleBookmark, vo.cmsId)
            }
            is AdViewHolder -> {
                // Throws ClassCastException if the item at this position is not a TeaserAdVO.
                teaserHolder.adView.bindAd(items[position] as TeaserAdVO)
            }
            is EndViewHolder -> {
                val stagesState = teaserHolder.stagesState
                val endView = teaserHolder.endView
                val controller = teaserHolder.stagesController
                // first() and last() throw if the stages list is empty. On any other stage,
                // the end view is shown without its subtitle.
                endView.visibility = View.VISIBLE
                // The visible-without-subtitle state is reset on every bind, because a recycled
                // holder may still carry the state from its previous stage.
                endView.binding.subtitle.hide()
                // With three stages, the first stage shows the subtitle and the third hides the
                // whole end view. With a single stage, first and last are equal, and the first
                // branch wins, so the subtitle shows.
                if (controller.state.currentStage ==
                        ((stagesState as Lazy<*>).value as StagesUiState).stages.first()) {
                    endView.binding.subtitle.visibility = View.VISIBLE
                } else if (controller.state.currentStage ==
                        (stagesState.value as StagesUiState).stages.last()) {
                    endView.visibility = View.GONE
                }
            }
            is GalleryViewHolder -> {
                val vo = items[position] as TeaserGalleryVO
                val view = teaserHolder.binding
                // The inner list is refilled when the holder gets a different gallery, or while the
                // recycler has fewer child views than vo.items.
                if (boundGalleries[teaserHolder] != vo ||
                        view.binding.teaserGallerySlider.childCount < vo.items.size) {
                    // The bound gallery is recorded before refilling, and the title is updated
                    // only inside this branch, so a skipped rebind keeps the previous title.
                    boundGalleries[teaserHolder] = vo
                    view.setItems(vo.items)
                    view.binding.teaserGalleryTitle.text = vo.title
                }
            }
            is Nin1ViewHolder -> {
                val view = teaserHolder.binding
                val vo = items[position] as TeaserNin1VO
                // Unlike galleries, nin1 items and the title are set again on every bind.
                view.setTeaserItems(view.context, vo.items, false, false)
                view.setTitle(vo.title)
            }
            is OpenerViewHolder -> {
                val vo = items[position] as TeaserOpenerVO
                // The holder keeps the bound item.
                teaserHolder.teaser = vo
                val placeholder = teaserHolder.placeholder
                val view = teaserHolder.teaserView
                val viewContext = view.context
                view.isClickable = true
                view.binding.openerBookmark.isClickable = true
                // Pauses the animator of the placeholder passed in at creation, and text colours
                // are then set explicitly from theme attributes on every bind.
                placeholder.animator.pause()
                view.binding.openerTitle.setTextColor(
                        UIHelper.getColorFromAttr(viewContext, R.attr.primaryTextColor)
                )
                view.binding.openerarticleReadTime.setTextColor(
                        UIHelper.getColorFromAttr(viewContext, R.attr.secondaryTextColor)
                )
                view.binding.openerPreview.setTextColor(
                        UIHelper.getColorFromAttr(viewContext, R.attr.primaryTextColor)
                )
                view.binding.openerTitle.text = vo.title
                view.binding.openerSubtitle.setContent { HbSubtitle(text = vo.subtitle) }
                view.binding.openerPreview.text = vo.teaserText
                val readTime = vo.detail?.metaInfo?.article?.readTime
                if (readTime != null) {
                    view.binding.openerarticleReadTime.visibility = View.VISIBLE
                    view.binding.openerarticleReadTime.text =
                            teaserHolder.itemView.context.getString(R.string.teaser_read_time, readTime)
                } else {
                    view.binding.openerarticleReadTime.hide()
                }
                // Openers use the 4:3 image URL, while article teasers use the 16:9 one.
                ImageLoadingHelper.setImage(view.binding.openerImage, vo.image?.image4x3Url, false)
                teaserHolder.bindDocType(view.binding.openerDocTypeImage, vo.docType)
                teaserHolder.bookmarksHelper.setBookmarkStatusInUi(view.binding.openerBookmark, vo.cmsId)
            }
            is StocksViewHolder -> {
                // The holder refills the stocks list only when its slider shows fewer children
                // than vo.stocks.
                teaserHolder.bind(items[position] as StocksVO)
            }
            is StageViewHolder -> {
                val vo = items[position] as TeaserStageVO
                // Each bind replaces the compose content; article and link clicks are forwarded to
                // the holder's handlers.
                teaserHolder.composeView.setContent {
                    hbTeaserStage(
                        vo = vo,
                        onArticle = { article -> teaserHolder.onArticleClick.invoke(article) },
                        onString = { link -> teaserHolder.onStageClick.invoke(link) },
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
    }


    /**
     * Views are built in code with the adapter's context rather than the parent's. Types 8 and 9
     * share one holder class, and any unmatched type, including -10, logs an error and gets an
     * empty holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            7 -> PlaceholderViewHolder(
                OpenerTeaserView(context),
                sharedPool)
            0 -> ArticleViewHolder(
                        EvroZaView(context),
                bookmarksHelper,
                        LaunchCallback(this, 0)
                )
            4 -> {
                GalleryViewHolder(GalleryTeaserView(context).apply {
                    // The swipe blocker is attached only when the adapter was given one.
                    if (swipeBlocker != null) setViewPagerSwipeBlocker(swipeBlocker)
                    onItemClickedListener = { galleryClickListener.invoke(it) }
                })
            }
            5 -> {
                Nin1ViewHolder(Nin1TeaserView(context).apply { onItemClickedListener = { nin1ClickListener.invoke(it) } })
            }
            6 -> OpenerViewHolder(
                        OpenerTeaserView(context),
                bookmarksHelper,
                sharedPool,
                        LaunchCallback(this, 1)
                )
            3 -> {
                StocksViewHolder(StocksTeaserView(context, onStockItemClickedListener = { stocksClickListener.invoke(it) }).apply {
                    if (swipeBlocker != null) setViewPagerSwipeBlocker(swipeBlocker)
                }, lambdaFactory)
            }
            1 -> {
                AdViewHolder(TeaserAdView(context, showDivider = true))
            }
            2 -> {
                EndViewHolder(
                        TeaserEndView(context), stageListener)
            }
            8, 9 -> {
                StageViewHolder(HbComposeView(context), stageClickListener, nin1ClickListener)
            }
            else -> {
                Logger.Forest.e(
                        "Unknown viewType. Rendering empty ViewHolder. Check getItemViewType implementation."
                )
                // Inflating with a null root drops the layout params declared on the layout's root
                // element.
                val view = LayoutInflater.from(context).inflate(R.layout.view_empty, null, false)
                        ?: throw NullPointerException("rootView")
                // The cast requires the root of view_empty to be a FrameLayout.
                EmptyViewHolder(view as FrameLayout)
            }
        }
    }
}
