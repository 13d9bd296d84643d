/*
 * Reacts to each page selection in the ressort ViewPager2: it records the new title and position
 * in the view model, sends a Piano page display for the homepage or a category when the page
 * really changed, hands the title to setSwipeAd only for ad pages, and stores the swipe direction
 * in AdMobHelper. Whether tracking happens depends on the deeplink the app was started with, read
 * from the MainState of LaunchViewModel.
 */
package app.renteza

import androidx.viewpager2.widget.ViewPager2
import app.analytics.AnalyticsTracker
import app.analytics.PianoAnalytics
import app.capping.ContentCacheRepository
import app.main.LaunchViewModel
import app.main.MainState
import com.google.android.material.appbar.AppBarLayout
import com.prirador.live.ui.renteza.RentezaFragment
import com.prirador.live.util.helper.AdMobHelper
import kotlinx.coroutines.flow.update
import model.DeepLink
import java.util.HashMap
import java.util.Locale

class RentezaPageChangeCallback(private val fragment: RentezaFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        val adMobHelperLazy = fragment.adMobHelperLazy
        val rentezaViewModel = fragment.viewModel
        var testTitle = rentezaViewModel.getPageTitle(position)
        // The old title and position are read before the updates below, so the change check
        // compares old values against new ones.
        var previousTitle = (rentezaViewModel.stateFlow.value as RentezaState).currentTitle
        var previousPosition = (rentezaViewModel.stateFlow.value as RentezaState).currentPosition
        rentezaViewModel.state.update { it.copy(currentTitle = testTitle) }
        rentezaViewModel.state.update { it.copy(currentPosition = position) }
        // Tracks only when both position and title differ; for example, reselecting the same page,
        // or moving to a position with the same title, sends nothing.
        if (previousPosition != position && previousTitle != testTitle) {

            val mainViewModel = fragment.launchViewModelLazy.value as LaunchViewModel
            val state = mainViewModel.uiStateFlow.value as MainState

            val loweredCaseTitle = testTitle.lowercase(Locale.ROOT)
            fragment.requireContext()
            // The comparison ignores case, and the homepage is tracked only when the app was not
            // started from a deeplink.
            if (rentezaViewModel.state.value.currentTitle.equals("TOP STORIES", true)) {
                if (state.startedWithDeeplink == null) {
                    PianoAnalytics.trackHomepage(fragment.requireContext())
                }
            } else {
                // Other renteza are tracked without a deeplink, or when the deeplink was RESSORT.
                if (state.startedWithDeeplink == null || state.startedWithDeeplink == DeepLink.RESSORT) {
                    val context = fragment.requireContext()
                    // For example, a ressort named "Sport" becomes the category "sport" and the
                    // page "sport | category"; Locale.ROOT keeps the lowercasing independent of
                    // the device language.
                    val rawRessort = (fragment.ressortData.value as ContentCacheRepository).getRessortName(fragment.binding.extra.currentItem)

                    val category = rawRessort.lowercase(Locale.ROOT)


                    // When tracking is disabled, no tracker is built and pending data is not
                    // taken.
                    if (PianoAnalytics.trackingEnabled) {
                        val tracker = PianoAnalytics.buildTracker(context, null) as AnalyticsTracker
                        // The pending RESSORT data is added after content_access, so a pending key
                        // with the same name replaces "allowed".
                        val pendingData = PianoAnalytics.takePendingData(DeepLink.RESSORT)
                        tracker.trackPageDisplay(
                            params = mapOf(
                                "page_category" to category,
                                "page_type" to "category",
                                "page" to "$category | category",
                            ),
                            contentData = mapOf(
                                "content_access" to "allowed"
                            ) + (pendingData ?: HashMap()),
                        )
                    }
                }
            }
        }
        // Holds the title only for ad pages and null otherwise; for example, a non-ad page clears
        // the swipe ad and re-expands the app bar.
        val adTitle = testTitle.takeIf { AdMobHelper.isAdTitle(testTitle) }
        rentezaViewModel.setSwipeAd(adTitle)

        if (adTitle == null)
            (fragment.binding.secondary as AppBarLayout).setExpanded(true)


        // Moving to a higher index records "left" and a lower one records "right"; an equal
        // position leaves the last direction unchanged.
        if(previousPosition < position)
           (adMobHelperLazy.value as AdMobHelper).lastSwipeDirection = "left"
        else if(previousPosition > position)
            (adMobHelperLazy.value as AdMobHelper).lastSwipeDirection = "right"

    }
}
