/*
 * Routes a single View click to one of three static handlers chosen by variant, passing the four
 * stored arguments cast to the types that handler expects, plus the clicked view. Callers must
 * pair each variant with arguments of the matching types, because a mismatch only shows up when
 * the click happens, as a cast failure.
 */
package podcast

import android.content.Context
import android.view.View
import com.prirador.live.data.models.content.EPaperItemVO
import com.prirador.live.data.models.helpscout.PodcastUiVO
import com.prirador.shared.domain.model.article.ArticleType
import epaper.EPaperViewHolder
import app.epaper.ui.EPaperItemView
import kotlin.jvm.internal.u0
import app.teaser.TeaserNin1View
import app.teaser.TeaserNin1CardView

class DispatchingClickListener(

    val first: Any?,

    val second: Any?,

    val third: Any?,

    val fourth: Any?,

    val variant: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Only 0 and 1 are matched explicitly, so any other value, such as 2 or -1, goes to the
        // teaser bookmark handler.
        when (variant) {

            0 -> PodcastEpisodesAdapter.EpisodeItemViewHolder.onDeleteClick(

                first as PodcastUiVO,

                second as PodcastEpisodesAdapter,

                third as PodcastEpisodesAdapter.EpisodeItemViewHolder,

                fourth as Function1<PodcastUiVO, Unit>,

                view)

            1 -> EPaperViewHolder.onItemClick(

                first as EPaperViewHolder,

                second as u0,

                third as EPaperItemView,

                fourth as EPaperItemVO,

                view)

            else -> TeaserNin1CardView.startBookmarkCollectionEntry(

                first as TeaserNin1View,

                second as Context,

                third as TeaserNin1CardView,

                fourth as ArticleType,

                view)

        }

    }

}
