package actionbar

import android.view.View
import com.prirador.live.ui.article.ui.FloatingActionBarView

/**
 * Run once the article's layout is laid out (action 0): springs the action bar in at the bottom of the visible
 * page.
 */
class LayoutPostRunnable(
    private val actionBar: FloatingActionBarView,
    private val layout: View,
    private val action: Int,
) : Runnable {
    override fun run() {
        if (action == 0) {
            val parent = actionBar.parent as? View ?: return
            actionBar.createExpandAnimation(parent.height - actionBar.height - 25).start()
        }
    }
}
