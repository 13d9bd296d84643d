/*
 * Opens a URL in an external browser through DeeplinkHelper. The context passed in must be a
 * MaintenanceActivity, or the cast throws ClassCastException.
 */
package app.state

import android.content.Context
import androidx.lifecycle.ViewModel
import com.prirador.live.ui._base.MaintenanceActivity
import com.prirador.live.util.helper.DeeplinkHelper

class DeeplinkViewModel (
    private val deeplinkHelper: DeeplinkHelper
) : ViewModel(){


    fun openUrl(context: Context, urlToOpen: String){
        deeplinkHelper.openInExternalBrowser(context as MaintenanceActivity, urlToOpen)
    }

}
