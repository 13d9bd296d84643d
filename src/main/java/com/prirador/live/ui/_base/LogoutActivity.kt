/*
 * Opens the logout URL passed in the intent in a custom tab and reports the outcome to the caller.
 * It returns RESULT_OAUTH_FAILED at once when no URL is given, and RESULT_OK once a new intent
 * reaches the activity.
 */
package com.prirador.live.ui._base

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.prirador.shared.presentation.auth.OAuthResultHandler
import org.koin.android.ext.android.inject

class LogoutActivity : Activity() {

    private val oAuthResultHandler: OAuthResultHandler by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val logoutUrl = intent?.getStringExtra("logout_uri_param_name")

        // A missing extra and an empty string are both treated as failure.
        if (logoutUrl.isNullOrEmpty()) {
            setResult(RESULT_OAUTH_FAILED)
            finish()
            return
        }

        oAuthResultHandler.customTabsIntent.launchUrl(this, Uri.parse(logoutUrl))
    }

    /**
     * Any new intent counts as success, and its contents are not checked.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        finishWithOk()
    }

    private fun finishWithOk() {
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        internal const val RESULT_OAUTH_FAILED = 1001
    }
}
