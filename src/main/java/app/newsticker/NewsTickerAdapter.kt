/*
 * Supplies the newsticker RecyclerView with rows built from the item layout, and drives a clock
 * face that turns to the selected item's publish time. onCreateViewHolder inflates the layout,
 * checks each required child view and wraps them in a TickerItemViewHolder whose article taps go
 * to tickerModel. onBindViewHolder treats the item with cmsId "00000001" as a loading placeholder.
 * It fills that row with the placeholder teaser and hooks it to one shimmer animator shared by
 * every holder; any other item gets normal colours back and is bound as a TeaserArticleVO.
 * updateTimeDisplay runs apart from binding: it writes the day and age labels for one position and
 * turns the hands from the angles stored in clockAnimator.
 */
package app.newsticker

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.work.impl.model.i
import app.config.DependencyContainer
import app.newsticker2.ComposableCache
import app.newsticker2.PlaceholderTeaser
import app.newsticker2.RotationAnimator
import com.google.android.gms.internal.ads.ek_2
import com.prirador.live.R
import com.prirador.live.data.models.content.TeaserArticleVO
import com.prirador.live.ui._common.HbComposeView
import com.prirador.live.util.helper.BookmarksUiHelper
import com.prirador.live.util.helper.UIHelper
import com.prirador.shared.domain.model.news.NewsItemType
import java.util.Calendar
import app.state2.Koin
import org.koin.core.component.KoinComponent

/**
 * Adapter which configures the newsticker item layout.
 */
class NewsTickerAdapter(
    private val activity: FragmentActivity,
    private val bookmarkHelper: BookmarksUiHelper,
    private val parentView: ViewGroup,
    config: ek_2,
    private val tickerModel: i
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    /**
     * Instance of helper class which provides the placeholder teaser and its shimmer animation
     */
    private val shimmerHelper: PlaceholderTeaser = PlaceholderTeaser(activity)

    /**
     * Update listener each placeholder holder has attached to the shared shimmer animator
     */
    private val shimmerListeners = HashMap<RecyclerView.ViewHolder, ValueAnimator.AnimatorUpdateListener>()

    /**
     * Boolean containing the state of a forced "full rebind", used for actions like bookmarks that
     * should act on all newsticker items simultaneously
     */
    var pendingFullRebind: Boolean = false

    /**
     * Instance of helper class which animates the newsticker clock
     */
    private val clockAnimator: RotationAnimator

    /**
     * Backing list of newsticker items.
     */
    private val items = ArrayList<NewsItemType>()

    var initialized = true

    override fun getItemCount() = items.size

    /**
     * Refreshes the clock header for the item at position, which must be a valid index into items.
     * Nothing changes when that item is the placeholder or when position already equals
     * clockAnimator's selectedIndex, so repeated calls for the same row neither rewrite the labels
     * nor restart the hand animations.
     */
    fun updateTimeDisplay(position: Int) {
        val article = items[position]
        clockAnimator.run {
            binding.run {
                // the placeholder item has no time to show
                if (article.cmsId != "00000001" && position != selectedIndex) {
                    // Compared before selectedIndex is overwritten: moving to a higher position
                    // turns both hands forward, and a lower one turns them backward.
                    val clockForward = position > selectedIndex

                    selectedIndex = position
                    val currentTimestamp = System.currentTimeMillis()
                    // The item timestamp is in seconds; scaling to milliseconds makes it
                    // comparable with the clock reads around it.
                    val articleTimestamp = article.timestamp * 1000L
                    val amountCurrentDate = Calendar.getInstance().time.time
                    // Age of the article in milliseconds, for example 5,400,000 for an article
                    // published 90 minutes ago.
                    val timeDiff = amountCurrentDate - articleTimestamp

                    val c = Calendar.getInstance()
                    c.timeInMillis = articleTimestamp
                    val currentDay = Calendar.getInstance()
                    val previousDay = Calendar.getInstance()
                    // previousDay is the current moment moved back one day, so the checks below
                    // match year and day-of-year against both today and yesterday, including 31
                    // December seen from 1 January.
                    previousDay.add(Calendar.DAY_OF_YEAR, -1)


                    // Today and yesterday get their localized labels; every other date, older or
                    // in the future, shows the item's own publishDate text.
                    val dayText = when {
                        c[Calendar.YEAR] == currentDay[Calendar.YEAR] &&
                            c[Calendar.DAY_OF_YEAR] == currentDay[Calendar.DAY_OF_YEAR] ->
                            context.resources.getString(R.string.newsticker_today_label)
                        c[Calendar.YEAR] == previousDay[Calendar.YEAR] &&
                            c[Calendar.DAY_OF_YEAR] == previousDay[Calendar.DAY_OF_YEAR] ->
                            context.resources.getString(R.string.newsticker_yesterday_label)
                        else -> article.publishDate
                    }

                    // Update and print result.
                    (binding.j_2 as TextView).text = dayText
                    (binding.l as TextView).text =
                        if (articleTimestamp < currentTimestamp) {
                            when {
                                // Ages under one hour show whole minutes, for example 1,500,000 ms
                                // shows 25.
                                timeDiff < 3600000L -> context.resources.getString(
                                    R.string.newsticker_last_updated_minutes,
                                    timeDiff / 60000
                                )
                                // Integer division truncates, so 5,400,000 ms (90 minutes) shows 1
                                // hour, and any age from 1 up to 23 full hours lands here.
                                timeDiff / 3600000 < 24L -> context.resources.getString(
                                    R.string.newsticker_last_updated_hours,
                                    timeDiff / 3600000
                                )
                                else -> {
                                    // From 24 hours up, days are truncated as well: 30 hours gives
                                    // 30 / 24 = 1 and the singular label, while 50 hours gives 2
                                    // days.
                                    val days = timeDiff / 3600000 / 24
                                    if (days.toInt() == 1) {
                                        context.resources.getString(R.string.newsticker_last_updated_day)
                                    } else {
                                        context.resources.getString(
                                            R.string.newsticker_last_updated_days,
                                            days
                                        )
                                    }
                                }
                            }
                        } else {
                            // A timestamp equal to or later than the current time shows the
                            // fallback text instead of an age.
                            context.getString(R.string.newsticker_fallback)
                        }

                    // hour hand: 30 degrees per hour on a 12 hour dial
                    val hour = c[Calendar.HOUR_OF_DAY]
                    (h as ImageView).startAnimation(
                        RotationAnimator.createRotation(
                            currentAngle,
                            ((if (hour > 12) hour - 12 else hour) * 30 - 90).toFloat(),
                            clockForward
                        )
                    )
                    // minute hand: 6 degrees per minute
                    (i_2 as ImageView).startAnimation(
                        RotationAnimator.createRotation(
                            targetAngle, (c[Calendar.MINUTE] * 6).toFloat(), clockForward
                        )
                    )

                    // Update last time
                    currentAngle = ((if (hour > 12) hour - 12 else hour) * 30 - 90).toFloat()
                    // These become the start angles of the next rotation. The minute hand resumes
                    // from this minute's angle, for example minute 45 gives 270 degrees, and the
                    // hour hand resumes from its hour target. Hour targets work like this: 15:00 gives
                    // 3*30-90 = 0, midnight gives -90 and noon gives 270, which is the same
                    // position.
                    targetAngle = (c[Calendar.MINUTE] * 6).toFloat()
                }
            }
        }
    }

    /**
     * The holder must come from onCreateViewHolder, and every item other than the placeholder must
     * be a TeaserArticleVO, since both are cast without checks.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tickerHolder = (holder as TickerItemViewHolder)
        val timeView = tickerHolder.publishDateView
        val titleView = tickerHolder.titleView
        val base = tickerHolder.rootLayout
        val binding = tickerHolder.binding

        // disable clicks on item and bookmark in loading view
        if (items[position].cmsId == "00000001") {
            // The row and its bookmark button stop reacting to taps while the placeholder is
            // shown; the else branch turns them back on because holders are reused.
            base.isClickable = false
            (binding.thirdDependency as ImageButton).isClickable = false

            // init placeholder item
            val placeholderTeaser = shimmerHelper.placeholderTeaser
            titleView.text = placeholderTeaser.title
            tickerHolder.subtitleView.setContent(ComposableCache.contentLambda)

            timeView.text = placeholderTeaser.publishDate
            val animator = shimmerHelper.animator
            // The animator is shared by all placeholder rows, so a holder bound again first drops
            // the listener it added last time; without this, each rebind would stack another
            // listener on the same views.
            shimmerListeners[tickerHolder]?.let { animator.removeUpdateListener(it) }
            val listener = ValueAnimator.AnimatorUpdateListener { animation ->
                // shimmer the placeholder texts
                val color = animation.animatedValue as Int
                tickerHolder.titleView.setTextColor(color)
                tickerHolder.publishDateView.setTextColor(color)
            }
            shimmerListeners[tickerHolder] = listener
            animator.addUpdateListener(listener)
            animator.start()
        } else {
            base.isClickable = true
            (binding.thirdDependency as ImageButton).isClickable = true

            // stop shimmer effect if shimmer is active, and keep it off this reused holder
            shimmerHelper.animator.pause()
            // Because the animator is shared, pausing here halts the shimmer for every row;
            // removing this holder's listener keeps later updates from recolouring the article
            // text it now shows.
            shimmerListeners.remove(tickerHolder)?.let { shimmerHelper.animator.removeUpdateListener(it) }

            // else reset placeholder layout
            titleView.setTextColor(
                UIHelper.getColorFromAttr(activity, R.attr.primaryTextColor)
            )
            // Both colours are reset because the shimmer listener may have left an animated colour
            // on these views.
            timeView.setTextColor(
                ContextCompat.getColor(activity, R.color.shade)
            )

            // Rebind the bookmark status of all items if a full rebind is scheduled
            if(pendingFullRebind){
                // While a full rebind is pending, the bookmark status is applied to this holder's
                // button for each cmsId in turn, and the row is bound when the loop reaches the
                // last item. bind then sets the button for the row's own cmsId, so the row ends
                // with its own status.
                items.forEach {
                    tickerHolder.bookmarkHelper.setBookmarkStatusInUi(binding.thirdDependency as ImageButton, it.cmsId)
                    if (it == items.last()) tickerHolder.bind(items[position] as TeaserArticleVO)
                }
                // The flag is cleared by the first non-placeholder bind that sees it, so only that
                // row takes this path and later rows bind normally.
                pendingFullRebind = false
            }else {
                tickerHolder.bind(items[position] as TeaserArticleVO)
            }

        }
    }

    override fun getKoin(): Koin = com.bumptech.glide.e.n()

    /**
     * Builds a holder from view_newsticker_item, looking up each required child by ID in a fixed
     * order.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val from = LayoutInflater.from(activity)

        // Generate binding, remembering the id of the first missing view.
        val view = from.inflate(R.layout.view_newsticker_item, parentView, false)
        // missingId always holds the ID about to be looked up, so a failed lookup names exactly
        // that view. For example, a layout lacking newstickerSubtitle reports that ID even though
        // the three views before it were found.
        var missingId = R.id.bottomSpacer
        val bottomSpacer = ViewBindings.findChildViewById<View>(view, R.id.bottomSpacer)
        if (bottomSpacer != null) {
            missingId = R.id.newstickerBookmark
            val bookmarkButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.newstickerBookmark)
            if (bookmarkButton != null) {
                // The inflated root must itself be a ConstraintLayout; it is passed twice, and the
                // holder uses it both as its itemView and as its clickable rootLayout.
                val root = view as ConstraintLayout
                missingId = R.id.newstickerPublishDateAndReadingTime
                val publishDateView =
                    ViewBindings.findChildViewById<TextView>(view, R.id.newstickerPublishDateAndReadingTime)
                if (publishDateView != null) {
                    missingId = R.id.newstickerSubtitle
                    val subtitleView = ViewBindings.findChildViewById<HbComposeView>(view, R.id.newstickerSubtitle)
                    if (subtitleView != null) {
                        missingId = R.id.newstickerTitle
                        val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.newstickerTitle)
                        if (titleView != null) {
                            // Return holder.
                            return TickerItemViewHolder(
                                DependencyContainer(
                                    root,
                                    bottomSpacer,
                                    bookmarkButton,
                                    root,
                                    publishDateView,
                                    subtitleView,
                                    titleView,
                                    8
                                ),
                                bookmarkHelper,
                                ({
                                    // Row taps that need no external link arrive here with the
                                    // tapped teaser, which is forwarded to tickerModel.
                                    tickerModel.onCustomNewsTickerClick(activity, tickerId = it)
                                })
                            )
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    init {
        // clockAnimator is declared without an initializer and is built here from config, which is
        // not kept as a property.
        this.clockAnimator = RotationAnimator(activity, config)
    }
}
