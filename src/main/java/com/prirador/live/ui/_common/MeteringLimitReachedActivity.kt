/*
 * Shows an overlay that slides in from the bottom when a metering limit is reached. onCreate picks
 * the dark transparent theme when needed, inflates the layout and checks each required child,
 * throwing if any is absent. It then builds the binding, sets a transparent status bar and the
 * entry animation, reveals the card after a delay and wires the click handlers. The activity
 * finishes itself on every pause, so it never stays behind another screen.
 */
package com.prirador.live.ui._common

import app.analytics.AnalyticsFacade
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import base.BaseActivity
import binding.MeteringLimitReachedBinding
import com.google.android.material.button.MaterialButton
import com.prirador.live.R
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import com.prirador.live.data.models.helpscout.ToolbarConfigVO
import com.prirador.live.util.helper.UIHelper
import listeners.ClickListener
import listeners.MeteringLimitClickListener

class MeteringLimitReachedActivity : BaseActivity() {
    lateinit var binding: MeteringLimitReachedBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is switched before inflation so that the inflated views resolve their
        // attributes against the dark variant.
        if (UIHelper.isDarkModeEnabled(this)) {
            this.setTheme(R.style.Theme_Transparent_Dark)
        }

        // Inflate and bind the layout; the last looked-up id names the missing view on failure
        val view = layoutInflater.inflate(R.layout.activity_metering_limit_reached, null, false)
        var missingId = R.id.closeButton
        val closeButton = ViewBindings.findChildViewById<ImageView>(view, R.id.closeButton)
        if (closeButton != null) {
            missingId = R.id.meteringHeaderIcon
            val headerIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.meteringHeaderIcon)
            if (headerIcon != null) {
                missingId = R.id.meteringLimitContainer
                val limitContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.meteringLimitContainer)
                if (limitContainer != null) {
                    // The root is cast only after three lookups succeed; it goes into the binding
                    // twice, as root and as container, so both fields point at one view.
                    val root = view as ConstraintLayout
                    missingId = R.id.meteringLimitTitle
                    val title = ViewBindings.findChildViewById<TextView>(view, R.id.meteringLimitTitle)
                    if (title != null) {
                        missingId = R.id.subscriptionButton
                        val subscriptionButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.subscriptionButton)
                        if (subscriptionButton != null) {
                            binding = MeteringLimitReachedBinding(
                                root,
                                closeButton,
                                headerIcon,
                                limitContainer,
                                root,
                                title,
                                subscriptionButton
                            )
                            setContentView(binding.root)

                            window.statusBarColor = ContextCompat.getColor(this, R.color.pure_transparent)

                            this.overridePendingTransition(
                                R.anim.slide_in_bottom,
                                R.anim.slide_out_bottom
                            )
                            // Posting to the main looper delays the card's visibility by 500 ms
                            // measured from onCreate, instead of showing it with the first frame.
                            Handler(Looper.getMainLooper()).postDelayed({
                                binding.meteringLimitContainer.visibility = View.VISIBLE
                            }, 500)

                            // Close, subscribe and the full-screen root each get a
                            // MeteringLimitClickListener bound to this activity, told apart only
                            // by their integer code.
                            binding.closeButton.setOnClickListener(MeteringLimitClickListener(this, 0))
                            binding.subscriptionButton.setOnClickListener(MeteringLimitClickListener(this, 1))
                            binding.container.setOnClickListener(MeteringLimitClickListener(this, 2))
                            // A listener on the card makes it clickable, so taps on the card are
                            // consumed there and never fall through to the root's listener.
                            binding.meteringLimitContainer.setOnClickListener(ClickListener(0))

                            // Only touches the analytics singleton
                            AnalyticsFacade
                            return
                        }
                    }
                }
            }
        }
        // getResourceName gives the package-qualified name, so a missing header icon ends the
        // message with id/meteringHeaderIcon.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Finishing on every pause closes the overlay whenever another activity or the home screen
     * takes the foreground.
     */
    override fun onPause() {
        finish()
        super.onPause()
    }

    /**
     * This screen supplies neither a toolbar nor a settings configuration to BaseActivity and
     * returns null for both.
     */
    override fun getToolbarConfig(): ToolbarConfigVO? = null
    override fun getSettingsConfig(): SettingsConfigVO? = null
}
