package listeners

import android.view.View
import com.prirador.live.ui.article.ui.FloatingActionBarView

/**
 * The action bar's text size button: shows its text size popup, or hides it when shown.
 */
class ViewClickListener(private val actionBar: FloatingActionBarView, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val popUp = actionBar.binding.textSizePopUp
        popUp.visibility = if (popUp.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }
}
