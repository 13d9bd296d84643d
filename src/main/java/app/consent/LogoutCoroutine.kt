/*
 * If no consent action is pending, a logged-in user is logged out, waiting only for the first
 * emission; a logged-out user is asked to log in; otherwise nothing happens.
 */
package app.consent

import android.app.Activity
import kotlinx.coroutines.flow.first

class LogoutCoroutine(
    private val isUserLoggedIn: Boolean, private val hasConsentAction: Boolean,
    private val vm: ConsentViewModel, private val activity: Activity
) {
    suspend operator fun invoke() {
        vm.userSession.run {
            when {
                isUserLoggedIn && !hasConsentAction -> logout().first()
                !isUserLoggedIn && !hasConsentAction -> requireLogin(activity, false)
                else -> {}
            }
        }
    }
}
