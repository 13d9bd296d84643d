package teaserholders

import app.articles.ui.BaseViewHolder
import app.news.ui.FragmentRefreshListener
import app.news.ui.TeaserEndView
import stages.StagesController
import stages.StagesUiState

/**
 * Holds the end item of a section's teaser list; the list shows or hides it by where the section
 * stands among the pager's pages.
 */
class EndViewHolder(val endView: TeaserEndView, val refreshListener: FragmentRefreshListener) : BaseViewHolder(endView) {
    val stagesController = StagesController(getKoin().get(), getKoin().get())
    val stagesState: Lazy<StagesUiState> = lazy { stagesController.state }
}
