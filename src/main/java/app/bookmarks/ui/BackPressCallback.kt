/*
 * Handles the system back press for several screens through one callback, where the integer kind
 * picks the type that target is cast to. Four of the five branches first close an open drawer or
 * page overview, and only leave the screen when nothing is open. The callback is created enabled,
 * so it intercepts back presses as soon as it is registered.
 */
package app.bookmarks.ui

import android.view.Gravity
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.fragment.findNavController
import com.prirador.live.R
import com.prirador.live.ui.article.ui.ArticleFragment
import com.prirador.live.ui.bookmarks.ui.BookmarksFragment
import com.prirador.live.ui.epaper.ui.EPaperActivity
import com.prirador.live.ui.epaper.ui.PdfViewActivity
import com.prirador.live.ui.mynews.ui.MyNewsFragment

/**
 * target must be the screen type that matches kind, or the cast in handleOnBackPressed throws
 * ClassCastException. Any kind other than 0 to 3 is treated as an ArticleFragment.
 */
class BackPressCallback(
    val target: Any,
    val kind: Int,
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (kind) {
            0 -> with((target as BookmarksFragment)) {
                // The open state is read from the store's state rather than from the view. Only
                // when the store reports the drawer as closed does back go to the news navigation
                // graph.
                if (bookmarkStore.state.value.isNavDrawerOpened) {
                    bookmarkStore.setNavDrawerOpened(false)
                } else {
                    navigationProvider.navigateToResId(R.id.news_navigation)
                }
            }

            1 -> with((target as EPaperActivity)) {
                when {
                    // The drawer check comes first, so while the drawer is showing, back only
                    // closes it, whatever tab is current.
                    binding.drawerLayout.isDrawerVisible(Gravity.START) -> settingsStore.setNavDrawerOpened(
                        false
                    )

                    // On tab 2, back pops the fragment stack and re-selects the all-editions
                    // button instead of closing the activity. Any other tab finishes it.
                    currentTab == 2 -> {
                        supportFragmentManager.popBackStack()
                        styleAllEditionsSelected()
                        binding.ePaperAllEditionsButton.performClick()
                    }

                    else -> finish()
                }
            }

            2 -> with((target as PdfViewActivity)) {
                // While the page overview is shown, back hides it and brings back the overview
                // button and page label. The overview is set INVISIBLE, so it keeps its layout
                // space.
                if (binding.pdfPageOverview.visibility == View.VISIBLE) {
                    binding.pdfPageOverview.visibility = View.INVISIBLE
                    binding.pdfPageOverviewButton.visibility = View.VISIBLE
                    binding.pdfCurrentPageLabel.visibility = View.VISIBLE
                } else {
                    (binding.root as ConstraintLayout).removeAllViews()
                    finish()
                }
            }

            3 -> with((target as MyNewsFragment)) {
                // Close the drawer when the back button is pressed
                if (newsState.state.value.isNavDrawerOpened) {
                    newsState.setNavDrawerOpened(false)
                } else {
                    navigator.navigateToResId(R.id.news_navigation)
                }
            }

            else -> { (target as ArticleFragment).findNavController().navigateUp() }
        }
    }
}
