// Stand-in for the Sourcepoint CMP library (not served by the registry): the callbacks the app implements.
package com.sourcepoint.cmplibrary

import android.view.View
import com.sourcepoint.cmplibrary.core.nativemessage.MessageStructure
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import org.json.JSONObject

interface SpClient {
    fun onConsentReady(consent: SPConsents)
    fun onAction(view: View, consentAction: ConsentAction): ConsentAction
    fun onUIReady(view: View)
    fun onUIFinished(view: View)
    fun onMessageReady(message: JSONObject)
    fun onSpFinished(sPConsents: SPConsents)
    fun onError(error: Throwable)
    fun onNativeMessageReady(message: MessageStructure, messageController: NativeMessageController)
    fun onNoIntentActivitiesFound(url: String)
    fun onMessageInactivityTimeout() {}
}

/**
 * Empty here; the library's controller sends consent and shows or removes native views.
 */
interface NativeMessageController
