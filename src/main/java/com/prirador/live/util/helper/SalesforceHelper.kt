/*
 * Sets up the Marketing Cloud push SDK and drives it from stored preferences. Consent to
 * Salesforce decides whether the inbox and a URL handler are enabled, and a marketing-notification
 * setting turns push on or off. The stored Salesforce id, or else the app id, becomes the contact
 * key. initMarketingCloud must configure the SDK first, because enableSalesforce does nothing
 * while the SDK is not ready. Every SDK call goes through a requestSdk callback and checks again
 * that the SDK is usable. Inbox refreshes show the first message URL as an in-app message at most
 * once per process and then clear the inbox.
 */
package com.prirador.live.util.helper

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.prirador.live.MainActivity
import com.prirador.live.R
import com.prirador.live.util.extensions.showInAppMessage
import com.prirador.shared.data.local.PreferencesDataSource
import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions
import com.salesforce.marketingcloud.notifications.NotificationManager
import com.salesforce.marketingcloud.notifications.NotificationMessage
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkModuleConfig
import com.prirador.live.app.notifications.NotificationChannel
import java.util.Random
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

@Suppress("LargeClass")
object SalesforceHelper : KoinComponent {

    /**
     * Kept for the life of the process, since the object is a singleton. Set only when a message
     * is actually shown.
     */
    private var inboxShown = false

    /**
     * Resolved from Koin on first use.
     */
    private val preferencesDataSource: PreferencesDataSource by inject()

    /**
     * Builds the pending intent that opens a Salesforce push notification
     */
    private val notificationLaunchProvider =
        NotificationManager.NotificationLaunchIntentProvider { context, message ->
            createNotificationLaunchIntent(context, message)
        }

    /**
     * Sets the notification channel to be used for the notification
     */
    private val notificationChannelIdProvider =
        NotificationManager.NotificationChannelIdProvider { context, message ->
            findMarketingChannelId(context, message)
        }

    /**
     * Nothing is queued or retried when the SDK is not ready yet.
     */
    fun enableSalesforce(context: Context) {
        if (MarketingCloudSdk.isReady()) {
            setPushState(context)
            registerSalesforceUser(context)
        }
    }

    fun initMarketingCloud(context: Context) {
        val sfmcConfig = SFMCSdkModuleConfig.Builder()

        // App id, access token, sender id, server URL and MID all come from string resources. The
        // notification options route the icon, the launch intent and the channel choice through
        // the providers above.
        val defaultMarketingCloudConfig = MarketingCloudConfig.builder()
            .setApplicationId(context.resources.getString(R.string.salesforce_app_id))
            .setAccessToken(context.getString(R.string.salesforce_access_token))
            .setSenderId(context.resources.getString(R.string.salesforce_sender_id))
            .setMarketingCloudServerUrl(context.resources.getString(R.string.salesforce_server_url))
            .setMid(context.resources.getString(R.string.salesforce_mid))
            .setNotificationCustomizationOptions(
                NotificationCustomizationOptions.create(
                    R.drawable.ic_notification_logo,
                    notificationLaunchProvider,
                    notificationChannelIdProvider
                )
            )

        // Without consent the inbox stays off and no URL handler is set here.
        if (preferencesDataSource.consentSalesforceAccepted) {
            defaultMarketingCloudConfig.setInboxEnabled(true)
                .setUrlHandler { handlerContext, url, _ ->
                    val intent = Intent(handlerContext, MainActivity::class.java).apply {
                        // The clicked URL becomes the intent data for MainActivity, and request
                        // code 0 is used for every URL.
                        data = Uri.parse(url)
                    }
                    PendingIntent.getActivity(handlerContext, 0, intent, PendingIntent.FLAG_IMMUTABLE)
                }
        } else {
            defaultMarketingCloudConfig.setInboxEnabled(false)
        }

        sfmcConfig.setPushModuleConfig(defaultMarketingCloudConfig.build(context))
        SFMCSdk.configure(context, sfmcConfig.build())
    }

    fun registerSalesforceUser(context: Context) {
        // The app id is used only when no Salesforce id is stored, and an empty id skips
        // registration.
        val salesforceId = preferencesDataSource.salesforceId ?: preferencesDataSource.appId
        Timber.d("Salesforce ID: $salesforceId")
        if (salesforceId != "") {
            MarketingCloudSdk.requestSdk { marketingCloudSdk ->
                registerContactKey(salesforceId, marketingCloudSdk)
            }
        }
    }

    fun setPushState(context: Context) {
        // The push setting is read inside the callback, so it reflects the preference at the time
        // the SDK answers.
        MarketingCloudSdk.requestSdk { marketingCloudSdk ->
            applyPushState(marketingCloudSdk)
        }
    }

    fun syncInbox(context: Context) {
        MarketingCloudSdk.requestSdk { marketingCloudSdk ->
            syncInboxMessages(context, marketingCloudSdk)
        }
    }

    private fun syncInboxMessages(context: Context, marketingCloudSdk: MarketingCloudSdk) {
        if (marketingCloudSdk.isSalesforceReady) {
            marketingCloudSdk.inboxMessageManager.refreshInbox(
                inboxRefreshListener(context, marketingCloudSdk)
            )
        }
    }

    private fun applyPushState(marketingCloudSdk: MarketingCloudSdk) {
        if (marketingCloudSdk.isSalesforceReady) {
            if (!preferencesDataSource.universalNotificationChannelMarketing) {
                marketingCloudSdk.pushMessageManager.disablePush()
                Timber.d("Salesforce disabled.")
            } else {
                marketingCloudSdk.pushMessageManager.enablePush()
                Timber.d("Salesforce enabled.")
            }
        }
    }

    private fun registerContactKey(salesforceId: String, marketingCloudSdk: MarketingCloudSdk) {
        if (marketingCloudSdk.isSalesforceReady) {
            // The contact key is staged on the editor and takes effect only with commit.
            marketingCloudSdk.registrationManager.edit().run {
                setContactKey(salesforceId)
                commit()
            }
        }
    }

    private fun inboxRefreshListener(
        context: Context,
        marketingCloudSdk: MarketingCloudSdk
    ) = InboxMessageManager.InboxRefreshListener { refreshed ->
        onInboxRefreshed(marketingCloudSdk, context, refreshed)
    }

    /**
     * False for a null SDK or a missing initialization status, so callbacks without a usable SDK
     * do nothing.
     */
    private val MarketingCloudSdk?.isSalesforceReady: Boolean
        get() = this?.initializationStatus?.isUsable == true

    private fun onInboxRefreshed(
        marketingCloudSdk: MarketingCloudSdk,
        context: Context,
        refreshed: Boolean
    ) {
        val inboxManager = marketingCloudSdk.inboxMessageManager
        // An inbox message is shown once per process, never on the very first Salesforce start
        if (!inboxShown && inboxManager.messageCount > 0 && preferencesDataSource.firstSalesForceStartFinished) {
            inboxManager.messages.firstOrNull()?.url?.let {
                inboxShown = true
                context.showInAppMessage(it)
            }
            // Every message is deleted, not only the shown one. The following syncInbox runs this
            // method again, and inboxShown is then true if a message was shown.
            for (message in inboxManager.messages) {
                inboxManager.deleteMessage(message)
            }
            syncInbox(context)
        }
        // Set after the check above, so the refresh that marks the first start never shows a
        // message.
        if (!preferencesDataSource.firstSalesForceStartFinished) {
            preferencesDataSource.firstSalesForceStartFinished = true
        }
    }

    private fun createNotificationLaunchIntent(
        context: Context,
        message: NotificationMessage
    ): PendingIntent {
        // A random request code gives each notification its own PendingIntent, so a later push
        // does not reuse an earlier one's data.
        val requestCode = Random().nextInt()
        val intent = Intent(context, MainActivity::class.java)
        // Marks the launch intent as coming from a Salesforce push.
        intent.putExtra("extra_salesforce_push", true)

        // A null or empty URL leaves the intent without data.
        message.url?.let { url ->
            if (url.isNotEmpty()) {
                intent.data = Uri.parse(url)
            }
        }

        return PendingIntent.getActivity(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun findMarketingChannelId(context: Context, message: NotificationMessage):String {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        val channels = notificationManager.notificationChannels

        for (channel in channels) {
            val channelId = channel.id

            // The first channel whose id starts with the marketing channel id wins. If no channel
            // matches, an empty id is returned.
            if (channelId.startsWith(NotificationChannel.MARKETING.channelId)) {
                return channel.id
            }
        }

        return ""
    }
}
