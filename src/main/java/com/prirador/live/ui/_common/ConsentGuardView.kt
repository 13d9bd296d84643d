/*
 * Inflates the consent layout into this column and connects its three buttons to the injected
 * consent view model: grant consent, open the privacy manager and open the terms page. Each
 * handler casts the view's context to Activity.
 */
package com.prirador.live.ui._common

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.prirador.live.R
import app.webview.ConsentViewModel
import databinding.ViewConsentGuardBinding
import org.koin.java.KoinJavaComponent.inject

/**
 * Wraps a column of layouts with descriptions and buttons used to grant user consent.
 */
class ConsentGuardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val consentGuardViewModel: ConsentViewModel by inject(ConsentViewModel::class.java)
    private val binding: ViewConsentGuardBinding

    /**
     * Callback that takes place when “Grant consent” button is clicked.
     */
    var onGrantClickedListener: (() -> Unit)? = null

    init {
        // The layout is inflated without attaching it and then added by hand. The binding is made
        // from that inflated root, not from this view.
        val view = LayoutInflater.from(context).inflate(R.layout.view_consent_guard, this, false)
        addView(view)
        binding = ViewConsentGuardBinding.bind(view)
        binding.grantConsentButton.setOnClickListener {
            // The caller's callback runs before the view model grants consent. A click does
            // nothing beyond the grant if no callback is set.
            onGrantClickedListener?.invoke()
            // The view must be created with an Activity context. Any other context throws
            // ClassCastException on the first click.
            consentGuardViewModel.grantExternalContentConsent(context as Activity)
        }
        binding.privacyManagerButton.setOnClickListener {
            consentGuardViewModel.showPrivacyManager(context as Activity)
        }
        binding.privacyStatementButton.setOnClickListener {
            consentGuardViewModel.openAgbPage(context as Activity)
        }
    }
}
