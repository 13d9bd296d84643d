/*
 * Handles clicks on the start page settings screen, choosing by the action code fixed at
 * construction: 0 finishes the activity, 1 selects one radio button, and any other value selects
 * the other. Each selection unchecks the opposite button, checks its own and stores the matching
 * e-paper startup value.
 */
package app.startpage.ui

import android.view.View
import android.widget.RadioButton
import com.prirador.live.ui.settings.startpage.ui.StartPageSettingsActivity

/**
 * ClickListener that dispatches button presses of the start page settings screen
 */
class StartPageClickListener(val activity: StartPageSettingsActivity,
                             val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> onCloseClick()
            1 -> onFeedClick()
            else -> onEPaperClick()
        }
    }

    //region click handling

    private fun onCloseClick() {
        activity.finish()
    }

    private fun onFeedClick() {
        (activity.binding.k as RadioButton).setChecked(false)
        (activity.binding.h as RadioButton).setChecked(true)
        // Stores false here while onEPaperClick stores true, so the saved setting always matches
        // whichever of the two buttons was checked last.
        activity.preferencesDataSource.value.setEPaperStartup(false)
    }

    private fun onEPaperClick() {
        (activity.binding.h as RadioButton).setChecked(false)
        (activity.binding.k as RadioButton).setChecked(true)
        activity.preferencesDataSource.value.setEPaperStartup(true)
    }

    //endregion
}
