package welcome

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.ComponentActivity
import com.prirador.live.MainActivity

/**
 * The welcome screen's buttons, by branch: 0 back (as the system's back, which the consent layer may block), 1 next
 * (on into the app's main screen, leaving the welcome screen), 2 skip (closes the welcome screen).
 */
class WelcomeClickListener(private val activity: Activity, private val branch: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (branch) {
            0 -> (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
            1 -> {
                activity.startActivity(Intent(activity, MainActivity::class.java))
                activity.finish()
            }
            else -> activity.finish()
        }
    }
}
