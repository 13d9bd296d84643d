/*
 * Shows a bottom-sliding overlay at the start of metering, with a customer login link, a subscribe
 * button and three bullet texts. onCreate applies the dark theme when needed, then checks each of
 * eleven named children in a fixed order and throws with the first missing id. After binding it
 * can replace the title from the intent, then sets the status bar and entry animation and reveals
 * the card after 500 ms. It also wires four StartMeteringClickListener codes and fills the first
 * bullet with the stored metering limit. Like the limit screen, it finishes on every pause.
 */
package com.prirador.live.ui._common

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
import com.google.android.material.button.MaterialButton
import com.prirador.live.R
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import com.prirador.live.data.models.helpscout.ToolbarConfigVO
import com.prirador.live.util.controller.SharedPreferencesController
import com.prirador.live.util.helper.UIHelper
import databinding.StartMeteringBinding
import listeners.ClickListener
import listeners.StartMeteringClickListener

class StartMeteringActivity : BaseActivity() {
  lateinit var binding: StartMeteringBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Set before inflation so that the views inflated below take the dark transparent theme.
    if (UIHelper.isDarkModeEnabled(this)) {
      this.setTheme(R.style.Theme_Transparent_Dark)
    }

    // Inflate and bind the layout; the last looked-up id names the missing view on failure
    val view = layoutInflater.inflate(R.layout.activity_start_metering, null, false)
    // Each lookup first stores its id in missingId, so on failure the message names exactly the
    // first absent view in this order.
    var missingId = R.id.closeButton
    val closeButton = ViewBindings.findChildViewById<ImageView>(view, R.id.closeButton)
    if (closeButton != null) {
      missingId = R.id.customerLogin
      val customerLogin = ViewBindings.findChildViewById<TextView>(view, R.id.customerLogin)
      if (customerLogin != null) {
        missingId = R.id.customerLoginHint
        val customerLoginHint = ViewBindings.findChildViewById<TextView>(view, R.id.customerLoginHint)
        if (customerLoginHint != null) {
          missingId = R.id.firstBulletPaywall
          val firstBullet = ViewBindings.findChildViewById<TextView>(view, R.id.firstBulletPaywall)
          if (firstBullet != null) {
            missingId = R.id.meteringHeaderIcon
            val headerIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.meteringHeaderIcon)
            if (headerIcon != null) {
              missingId = R.id.meteringStartContainer
              val startContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.meteringStartContainer)
              if (startContainer != null) {
                missingId = R.id.meteringStartDetail
                val startDetail = ViewBindings.findChildViewById<TextView>(view, R.id.meteringStartDetail)
                if (startDetail != null) {
                  // The cast happens only once the first seven children are found; root fills both
                  // the root and the container slots of the binding.
                  val root = view as ConstraintLayout
                  missingId = R.id.meteringStartTitle
                  val startTitle = ViewBindings.findChildViewById<TextView>(view, R.id.meteringStartTitle)
                  if (startTitle != null) {
                    missingId = R.id.secondBulletPaywall
                    val secondBullet = ViewBindings.findChildViewById<TextView>(view, R.id.secondBulletPaywall)
                    if (secondBullet != null) {
                      missingId = R.id.subscriptionButton
                      val subscriptionButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.subscriptionButton)
                      if (subscriptionButton != null) {
                        missingId = R.id.thirdBulletPaywall
                        // The third bullet is only checked for presence and is not passed to the
                        // binding, which takes twelve arguments.
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.thirdBulletPaywall) != null) {
                          binding = StartMeteringBinding(
                            root, closeButton, customerLogin, customerLoginHint, firstBullet, headerIcon,
                            startContainer, startDetail, root, startTitle, secondBullet, subscriptionButton
                          )
                          setContentView(binding.root)

                          // A title replaces the layout's text only when the extra exists and is
                          // non-empty; a missing key or a null value yields the "" default and
                          // leaves it unchanged.
                          intent.extras?.let {
                            val title = it.getString("meteringTitleKey", "")
                            if (title.isNotEmpty()) {
                              binding.meteringStartTitle.text = title
                            }
                          }

                          // The status bar is made transparent so the overlay's backdrop shows
                          // behind it.
                          window.statusBarColor = ContextCompat.getColor(this, R.color.pure_transparent)

                          this.overridePendingTransition(
                            R.anim.slide_in_bottom,
                            R.anim.slide_out_bottom
                          )
                          // Reveals the card 500 ms after onCreate on the main thread rather than
                          // with the first frame.
                          Handler(Looper.getMainLooper()).postDelayed({
                            binding.meteringStartContainer.visibility = View.VISIBLE
                          }, 500)

                          // Close, login, subscribe and the card share one listener class, told
                          // apart by the codes 0 to 3 and bound to this activity.
                          binding.closeButton.setOnClickListener(StartMeteringClickListener(this, 0))
                          binding.customerLogin.setOnClickListener(StartMeteringClickListener(this, 1))
                          binding.subscriptionButton.setOnClickListener(StartMeteringClickListener(this, 2))
                          binding.meteringStartContainer.setOnClickListener(StartMeteringClickListener(this, 3))
                          // The root gets a separate ClickListener; because the card is clickable,
                          // taps on the card are consumed there and never reach this one.
                          binding.container.setOnClickListener(ClickListener(3))

                          // The limit is turned into a string before formatting, so a stored limit
                          // of 5 puts "5" into the metering_bullet_1 pattern.
                          binding.firstBulletPaywall.text = resources.getString(R.string.metering_bullet_1, SharedPreferencesController.getMeteringLimit(this).toString())
                          return
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Turns the last recorded id into its package-qualified name, so a missing login hint ends the
    // message with id/customerLoginHint.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  /**
   * Finishing before the superclass pause closes the overlay as soon as anything else takes the
   * foreground.
   */
  override fun onPause() {
    finish()
    super.onPause()
  }

  /**
   * Returns null for both BaseActivity configuration hooks; this screen builds no ToolbarConfigVO
   * or SettingsConfigVO.
   */
  override fun getToolbarConfig(): ToolbarConfigVO? = null
  override fun getSettingsConfig(): SettingsConfigVO? = null
}
