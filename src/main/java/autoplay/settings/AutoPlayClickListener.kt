/*
 * Handles clicks on the autoplay settings screen, with kind choosing the action: 0 closes the
 * activity, 1 enables autoplay and any other value disables it.
 */
package autoplay.settings

import android.view.View
import android.widget.RadioButton
import com.prirador.live.ui.settings.auto_play.ui.AutoPlaySettingsActivity

class AutoPlayClickListener(
    private val activity: AutoPlaySettingsActivity,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                activity.finish()
            }
            // The two radio buttons are toggled by hand so that only h stays checked, and the
            // preference is saved right after the UI change.
            1 -> {
                // Enable autoplay
                (activity.binding.k as RadioButton).isChecked = false
                (activity.binding.h as RadioButton).isChecked = true
                activity.preferences.value.setAutoplayEnabled(true)
            }
            else -> {
                // Disable autoplay
                (activity.binding.h as RadioButton).isChecked = false
                (activity.binding.k as RadioButton).isChecked = true
                activity.preferences.value.setAutoplayEnabled(false)
            }
        }
    }
}
