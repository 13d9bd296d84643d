/*
 * Holds one newsticker row: it keeps the teaser last passed to bind and reacts to taps on the row
 * and on its bookmark button. Both click paths act on that stored article, so bind has to run
 * before clicks do anything. Bookmark taps require a signed-in user, toggle the bookmark in the
 * activity's lifecycle scope and use bookmarkInProgress to ignore further taps until the toggle
 * finishes. Row taps either open an external link or hand the teaser to the onArticleClick
 * callback supplied by the adapter.
 */
package app.newsticker

import android.app.Activity
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.article.detail.ArticleLinkViewModel
import app.auth2.AuthViewModel
import app.config.DependencyContainer
import app.logging.AppLogger
import com.prirador.live.R
import com.prirador.live.data.models.content.TeaserArticleVO
import com.prirador.live.ui._common.HbComposeView
import com.prirador.live.util.helper.AnimationHelper
import com.prirador.live.util.helper.BookmarksUiHelper
import com.prirador.live.util.helper.DeeplinkHelper
import kotlinx.coroutines.launch
import model.extractUrl
import app.state2.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TickerItemViewHolder(
    val binding: DependencyContainer,
    val bookmarkHelper: BookmarksUiHelper,
    private val onArticleClick: (TeaserArticleVO) -> Unit
) : RecyclerView.ViewHolder(binding.firstDependency as ConstraintLayout), View.OnClickListener, KoinComponent {
    val lazyService: SharedComponentImpl by inject()
    val lazyDeps: ProTagTracker by inject()

    private val lazyArticleHelper: ArticleLinkViewModel by inject()
    private val lazyAuthManager: AuthViewModel by inject()
    /**
     * The row's context must be an Activity; any other context makes construction fail with a
     * ClassCastException.
     */
    private val activity: Activity = itemView.context as Activity

    val rootLayout: ConstraintLayout = binding.fourthDependency as ConstraintLayout

    val titleView: TextView = binding.seventhDependency as TextView

    val subtitleView: HbComposeView = binding.sixthDependency as HbComposeView
    val publishDateView: TextView = binding.fifthDependency as TextView
    private var article: TeaserArticleVO? = null
    private var bookmarkInProgress = false

    init {
        // Both click targets share this holder as their listener, and onClick tells them apart by
        // view identity.
        rootLayout.setOnClickListener(this)
        val bookmarkButton: ImageButton = binding.thirdDependency as ImageButton
        bookmarkButton.setOnClickListener(this)
    }

    override fun getKoin(): Koin = com.bumptech.glide.e.n()

    override fun onClick(view: View) {
        when (view) {
            (binding.thirdDependency as ImageButton) -> {
                article?.let { article ->
                    val bookmarkImage: ImageButton = binding.thirdDependency as ImageButton
                    val cmsId = article.cmsId
                    // Signed-out users are sent to login, and only when the activity is an
                    // AppCompatActivity; the bookmark is left untouched.
                    if (!lazyAuthManager.authorizationRepository.isUserLoggedIn()) {
                        if (activity is AppCompatActivity) {
                            lazyAuthManager.requireLogin(activity, true)
                        }

                    } else if (!bookmarkInProgress) {
                        // Set before the coroutine starts and cleared only at its end, so taps
                        // during a toggle are ignored.
                        bookmarkInProgress = true
                        activity.run {
                            // pulse the bookmark button while the bookmark is toggled
                            AnimationHelper.pulsate(bookmarkImage).start()

                            (this as? AppCompatActivity)?.lifecycleScope?.launch {
                                run {
                                    try {
                                        // Failures are logged and swallowed so that the UI refresh
                                        // and the flag reset below still run.
                                        bookmarkHelper.toggleBookmark(cmsId)
                                    } catch (e: Exception) {
                                        AppLogger.e(e) { "Couldn't add article $cmsId to bookmarks." }
                                    }
                                    // reset bookmark status in UI to ensure correct status
                                    if (this@TickerItemViewHolder.article?.cmsId == cmsId) {
                                        // The holder may have been rebound to another article
                                        // while the toggle ran. The button is refreshed only if
                                        // the holder still shows the toggled cmsId, so the new
                                        // article's state is not overwritten.
                                        bookmarkHelper.setBookmarkStatusInUi(bookmarkImage, cmsId)
                                    }
                                    bookmarkInProgress = false
                                }
                            }
                        }
                    }
                }

            }
            rootLayout ->  article?.run {
                // Articles flagged by needsExternalLink open their extracted URL through
                // DeeplinkHelper; if no URL can be extracted, nothing opens.
                if (lazyArticleHelper.needsExternalLink(this)) {
                    extractUrl()?.let { url ->
                        DeeplinkHelper.openWebLink(activity, url)
                    }
                } else {
                    onArticleClick(this)
                }
            } ?: AppLogger.e("Active item is null. Cannot navigate to article.")
        }
    }


    /**
     * Stores the teaser for later clicks and overwrites every view the row shows, so a reused
     * holder keeps nothing from its previous article.
     */
    fun bind(teaser: TeaserArticleVO) {
        article = teaser
        titleView.text = teaser.title

        // The subtitle is Compose content that is replaced on every bind; its pro-tag callback
        // reports the teaser's cmsId when the tag is shown.
        subtitleView.setContent {
            TeaserSubtite(
                modifier = Modifier.fillMaxWidth(),
                showProLabelAbove = false,
                content = teaser.subtitle,
                proTagIdentifier = teaser.proTagIdentifier ?: "",
                onProTagShown = {
                    lazyDeps.trackProTagShown(teaser.cmsId, rootLayout.context)
                }
            )
        }


        // Gives the publishDate alone, or the publishDate followed by " | " and the formatted read
        // time when readTime is non-empty.
        val timestamp = buildString {
            append(teaser.publishDate)
            // Show the read time if there is one
            val readTime = teaser.detail?.metaInfo?.article?.readTime
            if (!readTime.isNullOrEmpty()) {
                append(" | ")
                append(activity.getString(R.string.teaser_read_time, readTime))
            }
        }
        publishDateView.text = timestamp

        val bookmarkButton: ImageButton = binding.thirdDependency as ImageButton
        val cmsId = teaser.cmsId
        bookmarkHelper.setBookmarkStatusInUi(bookmarkButton, cmsId)
    }


}
