package com.prirador.live.util.helper

import android.content.Context
import com.prirador.shared.data.local.PreferencesDataSource
import com.onesignal.OneSignal
import com.onesignal.user.subscriptions.IPushSubscriptionObserver
import com.onesignal.user.subscriptions.PushSubscriptionChangedState
import com.prirador.live.app.notifications.NotificationChannel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * OneSignal Application id
 */
const val APP_ID = "YOUR_ONESIGNAL_APP_ID"

object OneSignalHelper : KoinComponent {

    private val preferencesDataSource: PreferencesDataSource by inject()

    fun initOneSignal(context: Context) {
        // data is only collected once consent is given using setConsent()
        OneSignal.consentRequired = true

        OneSignal.initWithContext(context, APP_ID)

        // OneSignal.login needs the SDK initialized, so initWithContext must run first.
        updateLogin(context)

        // log changes of the push subscription
        OneSignal.User.pushSubscription.addObserver(object : IPushSubscriptionObserver {
            override fun onPushSubscriptionChange(
                state: PushSubscriptionChangedState
            ) {
                Timber.d("OneSignal subscription id changed: ${state.current.id}")
            }
        })
    }

    /**
     * set current consent going for tracking such as opt-ins
     * @param granted whether consent is given or not
     */
    fun setConsent(granted: Boolean) {
        OneSignal.consentGiven = granted
    }

    /**
     * Request push notification permission from the user, returning the result.
     * @return 'true' if permission was granted for push notification, 'false' otherwise
     */
    suspend fun requestPermission(): Boolean {
        // With fallbackToSettings false, a previously denied permission does not redirect to
        // system settings. The call just returns false.
        return OneSignal.Notifications.requestPermission(fallbackToSettings = false)
    }

    /**
     * Updating user login for OneSignal Notification
     */
    fun updateLogin(context: Context) {
        // Without an account, the user is logged in under appId.
        val id = preferencesDataSource.accountId ?: preferencesDataSource.appId
        OneSignal.login(id)
        Timber.d("OneSignal registered for account id: $id")
    }

    /**
     * Add tag linked to a boolean value for a specific channel's registration configuration for OneSignal
     */
    fun activateChannel(channel: NotificationChannel) {
        if (channel.hasOneSignalTag) {
            OneSignal.User
                .addTag(channel.oneSignalTag, "true")

            Timber.d("OneSignal channel activated: ${channel.name}")
        }
    }

    /**
     * Set the tag of a specific channel's registration configuration for OneSignal to false
     */
    fun deactivateChannel(channel: NotificationChannel) {
        if (channel.hasOneSignalTag) {
            OneSignal.User
                .addTag(channel.oneSignalTag, "false")

            Timber.d("OneSignal channel deactivated: ${channel.name}")
        }
    }

    /** The subscription types a push title names; each is its notification channel, titled by the channel's name. */
    enum class ChannelSubscriptionType(channel: NotificationChannel) {
        BREAKING_NEWS(NotificationChannel.BREAKING), MARKET_NEWS(NotificationChannel.FINANCE),
        EPAPER(NotificationChannel.EPAPER), PODCAST(NotificationChannel.PODCAST);

        val channelTitle: String = channel.channelName
    }

    fun enablePushSubscriptionIfConsentGiven(isEnabled: Boolean) {
        // Before initialization this does nothing, so the previous subscription state stays.
        if (!OneSignal.isInitialized) return
        // Opt-in needs both the flag and consent. Every other case opts out.
        if (isEnabled && OneSignal.consentGiven) {
            OneSignal.User.pushSubscription.optIn()
        } else {
            OneSignal.User.pushSubscription.optOut()
        }
    }
}
