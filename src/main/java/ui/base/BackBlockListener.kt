/*
 * Reports back-navigation blocking changes and supplies a disabled back callback that does
 * nothing.
 */
package ui.base

import androidx.activity.OnBackPressedCallback

interface BackBlockListener {
    fun onBlockedChanged(isBlocked: Boolean)

    object NoOpBackCallback : OnBackPressedCallback(enabled = false) {
        override fun handleOnBackPressed() = Unit
    }
}
