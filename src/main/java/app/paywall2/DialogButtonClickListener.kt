/*
 * Kinds 1 and 2 first track the click, then call requireLogin on the sheet's view model with the
 * activity and dismiss; any other kind makes a background transparent and only dismisses. Every
 * branch reads its context or activity from the fragment, so it must still be attached when the
 * click arrives.
 */
package app.paywall2

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsTracker
import app.analytics.PianoAnalytics
import com.google.android.material.button.MaterialButton

/**
 * Click handler for the buttons of [MeteringStartSheet], selected by [kind].
 */
class DialogButtonClickListener(
    private val dialogFragment: MeteringStartSheet,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any kind other than 1 or 2 falls to the else branch, with no tracking or login.
        when (kind) {
            // Reports the login click with the bound text's current value and false as the third
            // argument.
            1 -> {
                // login button click tracking
                PianoAnalytics.trackLoginClick(
                    dialogFragment.requireContext(),
                    (dialogFragment.binding.g as TextView).text.toString(),
                    false
                )
                // Tracking runs first, so it still reads the sheet before dismiss.
                dialogFragment.viewModel.value.requireLogin(dialogFragment.requireActivity(), true)
                dialogFragment.dismiss()
            }

            2 -> {
                // primary button click tracking
                val activity = dialogFragment.requireActivity()
                val buttonText = (dialogFragment.binding.l as MaterialButton).text.toString()
                // The register event is only sent while PianoAnalytics is enabled; login and
                // dismiss happen either way.
                if (PianoAnalytics.isEnabled) {
                    val tracker = PianoAnalytics.getTracker(activity, null) as AnalyticsTracker
                    tracker.sendEvent(
                        "click.action",
                        mapOf(
                            "event_classification" to "register",
                            "event_label_group" to "weiter",
                            "event_label_detail" to buttonText,
                        )
                    )
                }
                dialogFragment.viewModel.value.requireLogin(dialogFragment.requireActivity(), true)
                dialogFragment.dismiss()
            }

            else -> {
                (dialogFragment.binding.j as ConstraintLayout).setBackgroundColor(
                    ContextCompat.getColor(dialogFragment.requireContext(), com.prirador.live.R.color.pure_transparent)
                )
                dialogFragment.dismiss()
                return
            }
        }
    }
}
