/*
 * Shows the welcome screen and sends the user on once they are logged in. onCreate reads the
 * first-start flag from the intent, starts the config fetch, builds the view binding by hand from
 * the inflated layout and wires the back, next and skip buttons. Each onResume starts either the
 * cold-start work or the consent request, depending on that flag, and then finishes the activity
 * if a user is already logged in. Back handling goes through a shared callback whose enabled state
 * follows onBlockedChanged, and onDestroy releases the consent helper's running flag.
 */
package com.prirador.live.ui.onboarding

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.appstart.AppStartViewModel
import base.BaseActivity
import binding.ActivityWelcomeBinding
import callback.ActivityCallback
import com.google.android.material.button.MaterialButton
import com.prirador.live.R
import com.prirador.live.data.models.helpscout.SettingsConfigVO
import com.prirador.live.util.helper.UIHelper
import di.ActivityInjection
import kotlin.LazyThreadSafetyMode
import paywall.PaywallConfig
import s4.ConsentHelper
import ui.base.BackBlockListener
import ui.base.BackBlockListener.NoOpBackCallback
import welcome.OwnfigLoadedCallback
import welcome.WelcomeClickListener

class WelcomeActivity : BaseActivity(), BackBlockListener {

    /**
     * Set once in onCreate and stays false when the intent lacks the extra; onResume reads it to
     * pick between the cold-start work and the consent request.
     */
    private var isFirstStart: Boolean = false
    /**
     * Assigned in onCreate before setContentView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityWelcomeBinding

    override fun getSettingsConfig(): SettingsConfigVO? = null
    override val paywallConfig: PaywallConfig?
        get() = null

    /**
     * Both injected objects are created on first use under a lock and cast at each use site, so an
     * injected object of another type fails with ClassCastException at that call.
     */
    private val consentManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ActivityInjection(this, 20))
    private val startupLoader by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ActivityInjection(this, 21))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getExtras()
        fetchOwnfig()

        // The theme is changed before the layout is inflated, and only in dark mode.
        if (UIHelper.isDarkModeEnabled(this)) {
            setTheme(R.style.Theme_Live_Welcome)
        }

        // Inflated without a parent; the root is attached only by setContentView below.
        val view = layoutInflater.inflate(R.layout.activity_welcome, null, false)
        // Each required view is looked up by id, and a missing one ends inflation through
        // missingView with its resource name. Views that are looked up but not kept must still
        // exist.
        val backButton = ViewBindings.findChildViewById<ImageButton>(view, 2131361984)
            ?: missingView(view, 2131361984)
        val nextButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131361986)
            ?: missingView(view, 2131361986)
        ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362030)
            ?: missingView(view, 2131362030)
        ViewBindings.findChildViewById<TextView>(view, 2131362047)
            ?: missingView(view, 2131362047)
        val skipButton = ViewBindings.findChildViewById<TextView>(view, 2131362048)
            ?: missingView(view, 2131362048)
        ViewBindings.findChildViewById<ImageView>(view, 2131362338)
            ?: missingView(view, 2131362338)
        val titleText = ViewBindings.findChildViewById<TextView>(view, 2131362937)
            ?: missingView(view, 2131362937)
        val descriptionText = ViewBindings.findChildViewById<TextView>(view, 2131362938)
            ?: missingView(view, 2131362938)
        ViewBindings.findChildViewById<ImageView>(view, 2131362939)
            ?: missingView(view, 2131362939)
        ViewBindings.findChildViewById<TextView>(view, 2131362940)
            ?: missingView(view, 2131362940)

        // The layout root has to be a ConstraintLayout, or this cast throws ClassCastException.
        val root = view as ConstraintLayout
        binding = ActivityWelcomeBinding(root, backButton, nextButton, skipButton, titleText, descriptionText, 3)
        setContentView(root)

        binding.backButton.setOnClickListener(WelcomeClickListener(this, 0))
        binding.nextButton.setOnClickListener(WelcomeClickListener(this, 1))
        binding.skipButton.setOnClickListener(WelcomeClickListener(this, 2))

        // Registered without a lifecycle owner; whether it takes back presses depends only on the
        // isEnabled value that onBlockedChanged sets.
        onBackPressedDispatcher.addCallback(NoOpBackCallback)
    }

    // Fails the inflation with the resource name of the first view that is missing from the layout.
    private fun missingView(view: View, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    private fun getExtras() {
        isFirstStart = intent.getBooleanExtra("extra_is_first_start", false)
    }

    private fun fetchOwnfig() = startupHelper.fetchOwnfig(this, OwnfigLoadedCallback(this))

    override fun onDestroy() {
        super.onDestroy()
        (consentManager as ConsentHelper).manager.releaseIsConsentRunning()
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, so with the flag true the cold-start job is started again
        // after each return to the screen, each time with a completion callback attached.
        if (isFirstStart) {
            (startupLoader as AppStartViewModel).onColdStart(this).invokeOnCompletion(ActivityCallback(this, 27))
        } else {
            (consentManager as ConsentHelper).requestConsent(this, false)
        }

        // Checked after either branch has started, so that work is already running when the
        // activity finishes here.
        if (loginViewModel.isUserLoggedIn()) {
            finish()
        }
    }

    /**
     * Passing true enables the callback and so blocks back navigation; false lets back presses
     * through again.
     */
    override fun onBlockedChanged(isBlocked: Boolean) {
        NoOpBackCallback.isEnabled = isBlocked
    }
}
