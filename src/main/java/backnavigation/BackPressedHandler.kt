package backnavigation

import android.app.Activity
import androidx.activity.OnBackPressedCallback

/** Back press of a legacy sign-in screen: branch 2 (LoginActivity) closes the screen. */
class BackPressedHandler(private val host: Activity, private val branch: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (branch) {
            2 -> host.finish()
        }
    }
}
