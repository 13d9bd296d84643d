/*
 * Handles each received OneSignal notification by passing any launch URL to OneSignalHelper, then
 * displaying it.
 */
package com.prirador.live.util.helper

import com.onesignal.notifications.INotificationReceivedEvent
import com.onesignal.notifications.INotificationServiceExtension

class OneSignalServiceExtension: INotificationServiceExtension {
  override fun onNotificationReceived(event: INotificationReceivedEvent) {
    val notification = event.notification

    // Skipped when launchURL is null, so only notifications with a URL reach the helper.
    notification.launchURL?.let { OneSignalHelper.addReceivedLaunchUrl(event.context, it) }

    notification.display()
  }
}
