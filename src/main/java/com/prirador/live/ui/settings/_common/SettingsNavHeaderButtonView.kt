/*
 * A settings header button showing an image, a label and a state text, configured once at
 * construction based on its own view id. Construction inflates the layout, requires six children
 * for the public binding and sets the card background. A switch on id then fills in each of the
 * four known buttons, and any other id keeps the layout's content.
 */
package com.prirador.live.ui.settings._common

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import bindings.SettingsNavHeaderButtonBinding
import com.prirador.live.R
import com.prirador.live.util.controller.SharedPreferencesController
import com.prirador.live.util.helper.UIHelper

class SettingsNavHeaderButtonView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Public, so code outside the view can reach all six children after construction.
     */
    val binding: SettingsNavHeaderButtonBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_settings_header_button, this)

        // Throws with the resource name of the first required child view that is missing
        fun missingView(id: Int): Nothing {
            val resourceName = resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        val bottomBar = ViewBindings.findChildViewById<View>(this, R.id.bottomBar)
            ?: missingView(R.id.bottomBar)
        val endBar = ViewBindings.findChildViewById<View>(this, R.id.endBar)
            ?: missingView(R.id.endBar)
        val image = ViewBindings.findChildViewById<ImageView>(this, R.id.image)
            ?: missingView(R.id.image)
        val label = ViewBindings.findChildViewById<TextView>(this, R.id.label)
            ?: missingView(R.id.label)
        val popUpCorner = ViewBindings.findChildViewById<ImageView>(this, R.id.popUpCorner)
            ?: missingView(R.id.popUpCorner)
        val settingsState = ViewBindings.findChildViewById<TextView>(this, R.id.settingsState)
            ?: missingView(R.id.settingsState)
        binding = SettingsNavHeaderButtonBinding(this, bottomBar, endBar, image, label, popUpCorner, settingsState)

        setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundCardColor))

        // id is available here because the View constructor reads android:id from attrs. The
        // switch runs once, so nothing in this view updates the children afterwards.
        when (id) {
            R.id.buttonDarkMode -> {
                // The stored mode is read only now: 0 shows Hell, 1 shows Dunkel and any other
                // value shows Automatisch, as literal strings rather than string resources.
                val uiMode = SharedPreferencesController.getCurrentUiMode(context)
                val selectedMode = when (uiMode) {
                    0 -> "Hell"
                    1 -> "Dunkel"
                    else -> "Automatisch"
                }
                image.setImageResource(
                    R.drawable.ic_settings_button_dark_mode_inactive
                )
                label.text = context.getString(R.string.dialog_dark_mode_title)
                settingsState.text = selectedMode
                // GONE removes the pop-up corner from the layout, unlike the INVISIBLE used for
                // the text-size button.
                popUpCorner.visibility = GONE
            }
            R.id.buttonNotifications -> {
                image.setImageResource(
                    R.drawable.ic_settings_button_notifications_inactive
                )
                label.text =
                    context.getString(R.string.settings_button_notifications)
                // Notifications, offline mode and text size all start with the settings_inactive
                // text and an _inactive image, because this code reads no stored value for them.
                settingsState.text =
                    context.getString(R.string.settings_inactive)
                popUpCorner.visibility = GONE
            }
            R.id.buttonOfflineMode -> {
                image.setImageResource(
                    R.drawable.ic_settings_button_offline_inactive
                )
                label.text =
                    context.getString(R.string.settings_button_offline_mode)
                settingsState.text =
                    context.getString(R.string.settings_inactive)
                popUpCorner.visibility = GONE
            }
            R.id.buttonTextSize -> {
                image.setImageResource(
                    R.drawable.ic_settings_button_text_size_inactive
                )
                // Only the text-size label is capped to one line with an ellipsis at the end, so
                // longer text is cut off instead of wrapping.
                label.apply {
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                    text = context.getString(R.string.settings_button_text_size)
                }
                settingsState.text =
                    context.getString(R.string.settings_inactive)
                // INVISIBLE hides the corner but keeps its space, so constraints that refer to it
                // still place the other children as if it were shown.
                popUpCorner.visibility = INVISIBLE
            }
        }
    }
}
