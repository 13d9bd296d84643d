/*
 * Custom settings row that inflates its layout into itself and builds the binding by hand from
 * four child views. The init block requires all four children. If one is missing, it throws,
 * naming that view's resource name. As a result, binding is fully populated whenever construction
 * finishes.
 */
package com.prirador.live.ui.settings._common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.SettingsSwitchItemBinding
import com.prirador.live.R

/**
 * Settings row with a label and a switch; the notification settings read the switch through binding.
 */
class SettingsSwitchMenuItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned only at the end of init, after every lookup has succeeded.
     */
    val binding: SettingsSwitchItemBinding

    init {
        // This inflate overload attaches the layout to this view, so this row is the binding's
        // root and the lookups below search its children.
        LayoutInflater.from(context).inflate(R.layout.view_settings_switch_item, this)

        // Its return type is Nothing, so each elvis branch type-checks and the view values stay
        // non-null.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // Lookups run in the order divider, label, toggle, hint, and the first absent view is the
        // one reported; findChildViewById searches only this view's children.
        val divider = ViewBindings.findChildViewById<View>(this, R.id.divider) ?: missingView(R.id.divider)
        val label = ViewBindings.findChildViewById<TextView>(this, R.id.label) ?: missingView(R.id.label)
        val toggle = ViewBindings.findChildViewById<SwitchCompat>(this, R.id.toggle) ?: missingView(R.id.toggle)
        val hint = ViewBindings.findChildViewById<TextView>(this, R.id.hint) ?: missingView(R.id.hint)
        binding = SettingsSwitchItemBinding(this, divider, label, toggle, hint)
    }
}
