package callbacks

import android.app.Activity
import androidx.activity.OnBackPressedCallback

/** Back press of the registration screen: branch 3 (RegistrationActivity) closes it. */
class BackNavigationCallback(private val host: Activity, private val branch: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (branch) {
            3 -> host.finish()
        }
    }
}
