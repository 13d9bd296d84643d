/*
 * Toggles an edition card's edit overlay on long press and moves the owning fragment into or out
 * of edit mode. Edit mode starts when a card is marked while the editor button still shows its
 * start label. It ends once no card in the grid has its overlay visible.
 */
package app.epaper2

import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.GridLayout
import com.google.android.material.button.MaterialButton
import com.prirador.live.R

class EPaperLongClickListener(
    private val fragment: EPaperMyEditionsFragment,
    private val holder: EPaperItemView
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        // Haptic feedback plays on every long press, before either branch runs.
        fragment.view?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)

        if (holder.binding.editOverlay.visibility != View.VISIBLE) {
            holder.binding.editOverlay.visibility = View.VISIBLE
            holder.binding.contentView.alpha = 0.5f

            // Comparing the button text with the start label detects that edit mode has not begun
            // yet.
            if ((fragment.binding!!.thirdDependency as MaterialButton).text == fragment.resources.getString(R.string.epaper_editor_button_start)) {
                fragment.enterEditMode()
                return true
            }
        } else {
            holder.binding.editOverlay.visibility = View.GONE
            holder.binding.contentView.alpha = 1.0f

            var editingExists = false
            // Scans every grid child and skips those that are not EPaperItemView. One visible
            // overlay is enough to stay in edit mode.
            for (i in 0 until (fragment.binding!!.secondDependency as GridLayout).childCount) {
                val child = (fragment.binding!!.secondDependency as GridLayout).getChildAt(i)
                val itemView = child as? EPaperItemView
                if (itemView != null) {
                    val binding = itemView.binding
                    if (binding != null && binding.editOverlay.visibility == View.VISIBLE) {
                        editingExists = true
                    }
                }
            }

            if (!editingExists) {
                fragment.exitEditMode()
            }
        }

        // The event is always consumed, so no regular click follows the long press.
        return true
    }
}
