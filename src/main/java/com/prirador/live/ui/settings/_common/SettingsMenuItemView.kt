/*
 * A settings menu row that restyles itself once at construction, based on its own view id: the
 * when block picks the icon, the title and which of subtitle and bottom spacer to show for each
 * known id. Construction inflates the layout, requires seven children and builds the public
 * binding from six of them. It then sets the card background and ripple foreground before the id
 * switch. Ids that are not listed leave the row exactly as the layout defines it.
 */
package com.prirador.live.ui.settings._common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import bindings.SettingsMenuItemBinding
import com.prirador.live.R
import com.prirador.live.util.helper.UIHelper

class SettingsMenuItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Public so callers can reach the title, subtitles, icon and spacers after construction; the
     * indicator is not part of it.
     */
    val binding: SettingsMenuItemBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_settings_menu_item, this)

        // Throws with the resource name of the first required child view that is missing
        fun missingView(id: Int): Nothing {
            val resourceName = resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        val bottomSpacer = ViewBindings.findChildViewById<View>(this, R.id.bottomSpacer)
            ?: missingView(R.id.bottomSpacer)
        val icon = ViewBindings.findChildViewById<ImageView>(this, R.id.icon)
            ?: missingView(R.id.icon)
        // The result is discarded, but the layout must still contain indicator or construction
        // throws here.
        ViewBindings.findChildViewById<ImageView>(this, R.id.indicator)
            ?: missingView(R.id.indicator)
        val subtitle = ViewBindings.findChildViewById<TextView>(this, R.id.subtitle)
            ?: missingView(R.id.subtitle)
        val subtitle2 = ViewBindings.findChildViewById<TextView>(this, R.id.subtitle2)
            ?: missingView(R.id.subtitle2)
        val title = ViewBindings.findChildViewById<TextView>(this, R.id.title)
            ?: missingView(R.id.title)
        val topSpacer = ViewBindings.findChildViewById<View>(this, R.id.topSpacer)
            ?: missingView(R.id.topSpacer)
        binding = SettingsMenuItemBinding(this, bottomSpacer, icon, subtitle, subtitle2, title, topSpacer)

        // The background comes from the theme attribute backgroundCardColor, so it matches the
        // theme active when the view is built.
        setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundCardColor))

        foreground = ContextCompat.getDrawable(context, R.drawable.anim_ripple_effect_rectangle)

        // id is already set here because the View superclass constructor reads android:id from
        // attrs; a view created in code has no id yet, so no branch matches. The switch runs only
        // once, so changing id later restyles nothing.
        when (id) {

            // Branches only ever set subtitle and bottomSpacer to VISIBLE, so rows that don't
            // mention them keep the layout's visibility, and no branch changes subtitle2.
            R.id.menuItemAutoPlay -> {
                icon.setImageResource(R.drawable.ic_tab_bar_podcasts_inactive)
                title.text =
                    context.getString(R.string.settings_label_auto_play)
                subtitle.visibility = VISIBLE
                subtitle.text =
                    context.getString(R.string.settings_sub_label_auto_play)
                bottomSpacer.visibility = VISIBLE
            }

            // This row hides itself entirely and sets no text or icon.
            R.id.menuItemDevSettings -> visibility = GONE

            R.id.menuItemFaq -> {
                icon.setImageResource(R.drawable.ic_settings_bubble_faq)
                title.text = context.getString(R.string.settings_label_faq)
                bottomSpacer.visibility = VISIBLE
            }

            R.id.menuItemHints -> {
                // Hints, Imprint and Privacy hide the icon instead of setting one, and GONE also
                // removes its space from the constraint layout.
                icon.visibility = GONE
                title.text = context.getString(R.string.settings_label_hints)
                bottomSpacer.visibility = VISIBLE
            }

            R.id.menuItemImprint -> {
                icon.visibility = GONE
                title.text = context.getString(R.string.settings_label_imprint)
            }

            R.id.menuItemMyData -> {
                icon.setImageResource(R.drawable.ic_settings_my_data)
                title.text =
                    context.getString(R.string.settings_subscription_and_account)
                subtitle.text =
                    context.getString(R.string.settings_sub_label_my_data)
                subtitle.visibility = VISIBLE
            }

            R.id.menuItemNotifications -> {
                icon.setImageResource(R.drawable.ic_settings_notifications)
                title.text =
                    context.getString(R.string.settings_label_notifications)
                subtitle.text =
                    context.getString(R.string.settings_sub_label_notifications)
                subtitle.visibility = VISIBLE
            }

            R.id.menuItemPrivacy -> {
                icon.visibility = GONE
                title.text =
                    context.getString(R.string.settings_label_privacy)
            }

            R.id.menuItemRateApp -> {
                icon.setImageResource(R.drawable.ic_settings_rate)
                title.text =
                    context.getString(R.string.settings_label_rate_app)
            }

            R.id.menuItemSendFeedback -> {
                icon.setImageResource(R.drawable.ic_settings_bubble_feedback)
                title.text =
                    context.getString(R.string.settings_label_feedback)
            }

            R.id.menuItemShareApp -> {
                icon.setImageResource(R.drawable.ic_settings_share)
                title.text =
                    context.getString(R.string.settings_label_share_app)
            }

            R.id.menuItemStartPage -> {
                icon.setImageResource(R.drawable.ic_home)
                title.text =
                    context.getString(R.string.settings_label_start_page)
                subtitle.visibility = VISIBLE
                subtitle.text =
                    context.getString(R.string.settings_sub_label_start_page)
                bottomSpacer.visibility = VISIBLE
            }
        }
    }
}
