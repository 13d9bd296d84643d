package navigation

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback

/**
 * Back on a screen that hosts one of the tab fragments as an activity of its own (search, bookmarks,
 * newsticker, podcasts): the fragment's own callback, added later, handles back first while it is
 * resumed; otherwise back closes the screen. kind names the screen, as the callers hand it.
 */
class BackPressedCallback(private val activity: ComponentActivity, val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.finish()
    }
}
