/*
 * Displays OneSignal pushes as Android notifications itself. onNotificationReceived hands each
 * push to processNotification and then suppresses OneSignal's default display, so a push appears
 * only if processNotification posts it. processNotification checks the stored settings, builds a
 * tap intent with an optional URL, picks a channel from the title and may load a big picture
 * through Glide before posting. The Koin-injected channel controller also supplies the Context
 * used throughout.
 */
package com.prirador.live.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.prirador.live.IntentForwardingActivity
import com.prirador.live.R
import com.prirador.live.util.controller.NotificationChannelController
import com.prirador.live.util.controller.SharedPreferencesController
import com.prirador.live.util.helper.OneSignalHelper
import com.onesignal.notifications.IDisplayableMutableNotification
import com.onesignal.notifications.INotificationReceivedEvent
import com.onesignal.notifications.INotificationServiceExtension
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OneSignalNotificationServiceExtension : INotificationServiceExtension,
    KoinComponent {

    private val `notificationChannelController` by inject<NotificationChannelController>()
    /**
     * Reading the controller here resolves the lazy Koin injection during construction, so Koin
     * must already be started when this extension is created.
     */
    private val context: Context = notificationChannelController.`context`

    override fun onNotificationReceived(event: INotificationReceivedEvent) {
        `processNotification`(event.notification)
        // The notification is shown by processNotification, not by OneSignal
        event.preventDefault()
    }

    private fun `processNotification`(`remoteMessage`: IDisplayableMutableNotification) {
        // All three settings must hold. Otherwise nothing is posted, and because preventDefault
        // still runs, the push is not shown at all.
        if (SharedPreferencesController.`getOneSignalEnabled`(`context`) &&
            `notificationChannelController`.`isNotificationActivated` &&
            SharedPreferencesController.`getConsentOneSignalAccepted`(`context`)
        ) {
            val `notificationManager` = `context`.`getSystemService`(Context.NOTIFICATION_SERVICE) as NotificationManager
            val `intent` = Intent(`context`, IntentForwardingActivity::class.java)
            // The "url" key wins, and "urlToOpen" is read only when "url" is absent or null. A
            // non-string value such as {"url": 5} stops the fallback but fails the String check
            // below, so the intent gets no data.
            val `urlToOpen` = `remoteMessage`.`additionalData`?.`opt`("url") ?: `remoteMessage`.`additionalData`?.`opt`("urlToOpen")
            if (`urlToOpen` is String && `urlToOpen`.`isNotBlank`()) {
                `intent`.`data` = Uri.parse(`urlToOpen`)
                `intent`.`putExtra`("extra_salesforce_push", true)
            }
            val `contentIntent` = PendingIntent.`getActivity`(`context`, 0, `intent`, PendingIntent.FLAG_IMMUTABLE)
            val `alarmSound` = RingtoneManager.`getDefaultUri`(RingtoneManager.TYPE_NOTIFICATION)
            // A push without a title is never shown.
            `remoteMessage`.`title`?.let { it ->
                // The channel is chosen by the subscription type named in the title
                val `channelId` = when {
                    // Checks run top to bottom and the first match wins, so a title containing
                    // both the breaking-news and market-news titles goes to the breaking-news
                    // channel. If the controller returns no channel for an id, the whole method
                    // returns and nothing is posted.
                    `it`.`contains`(OneSignalHelper.ChannelSubscriptionType.BREAKING_NEWS.`channelTitle`) -> {
                        `notificationChannelController`.`getChannel`("wvrzGt04WQ63y86q")?.id ?: return
                    }

                    `it`.`contains`(OneSignalHelper.ChannelSubscriptionType.MARKET_NEWS.`channelTitle`) -> {
                        `notificationChannelController`.`getChannel`("BuP2QPxmHJztTurc")?.id ?: return
                    }

                    `it`.`contains`(OneSignalHelper.ChannelSubscriptionType.EPAPER.`channelTitle`) -> {
                        `notificationChannelController`.`getChannel`("RCj2Og84NBOI4nUc")?.id ?: return
                    }

                    `it`.`contains`(OneSignalHelper.ChannelSubscriptionType.PODCAST.`channelTitle`) -> {
                        `notificationChannelController`.`getChannel`("wOBpTGrA8wsTDgha")?.id ?: return
                    }

                    else -> {
                        `notificationChannelController`.`getChannel`("aDntjKYMWsiaqpyV")?.id ?: return
                    }
                }
                // The big picture is loaded synchronously; on failure a bundled image is shown instead
                val `style` = try {
                    // Without a big picture the style stays null and the notification has no
                    // expanded image.
                    if (`remoteMessage`.`bigPicture` != null) {
                        val `futureTarget` = Glide.`with`(`context`).`asBitmap`().`load`(`remoteMessage`.`bigPicture`)
                            .`submit`()
                        // get() blocks this thread until Glide finishes, and any error it throws
                        // lands in the catch below.
                        val `bitmap` = `futureTarget`.`get`()
                        Glide.`with`(`context`).`clear`(`futureTarget`)
                        `NotificationCompat`.BigPictureStyle().`bigPicture`(`bitmap`)
                    } else null
                } catch (`e`: Throwable) {
                    // If the placeholder drawable cannot be loaded, the method returns and nothing
                    // is posted.
                    val `bitmap` = ContextCompat.`getDrawable`(`context`, R.drawable.placeholder)?.`toBitmap`()
                        ?: return
                    `NotificationCompat`.BigPictureStyle().`bigPicture`(`bitmap`)
                }
                // The id is the current time truncated to Int, so successive posts usually get
                // distinct ids.
                `notificationManager`.`notify`(
                    System.`currentTimeMillis`().`toInt`(),
                    `NotificationCompat`.Builder(`context`, `channelId`)
                        .`setSmallIcon`(R.drawable.ic_stat_font_prirador)
                        .`setContentTitle`(`remoteMessage`.`title`)
                        .`setContentText`(`remoteMessage`.`body`)
                        .`setAutoCancel`(true)
                        .`setSound`(`alarmSound`)
                        .`setContentIntent`(`contentIntent`)
                        .`setStyle`(`style`)
                        .`build`()
                )
            }
        }
    }
}
