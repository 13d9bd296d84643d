package listeners

import android.view.View

/**
 * Taken by a screen's inner container so that taps on it stay there and do not reach the container behind it; every
 * branch consumes the tap and does nothing else.
 */
class ClickListener(private val branch: Int) : View.OnClickListener {
    override fun onClick(view: View) {
    }
}
