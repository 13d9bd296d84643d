/*
 * Turns an unauthorized result into the shared default error toast, passing the resolved string to
 * the injected BaseActivityViewModel.
 */
package com.prirador.live.util.helper

import android.content.Context
import androidx.lifecycle.ViewModel
import com.prirador.live.R
import app.state.BaseActivityViewModel

class EmailConfirmationViewModel(
    private val baseActivityViewModel: BaseActivityViewModel
) : ViewModel() {

    fun receivedUnauthorized(context: Context) {
        baseActivityViewModel.showErrorToast(context.getString(R.string.error_toast_default))
    }
}
