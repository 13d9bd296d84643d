/*
 * Declares how OAuth login and logout activity results are handled, alongside a CustomTabsIntent
 * that implementations must supply.
 */
package com.prirador.shared.presentation.auth

import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.browser.customtabs.CustomTabsIntent

interface OAuthResultHandler {
    val customTabsIntent: CustomTabsIntent
    suspend fun handleLoginResult(context: Context, result: ActivityResult)
    /**
     * The caller supplies the result code that marks an invalid logout URL, so implementations can
     * compare the result against it.
     */
    suspend fun handleLogoutResult(activityResult: ActivityResult, resultCodeLogoutUrlInvalid: Int)
}
