package com.prirador.live.app.notifications

/**
 * The push channels of the notification settings, in the order of their switches. channelId is
 * the suffix NotificationChannelController looks channels up by.
 */
enum class NotificationChannel(val channelId: String, val channelName: String) {
    EXCLUSIVES("aDntjKYMWsiaqpyV", "Exklusiv"),
    BREAKING("wvrzGt04WQ63y86q", "Eilmeldungen"),
    FINANCE("BuP2QPxmHJztTurc", "Finanzen"),
    EPAPER("RCj2Og84NBOI4nUc", "E-Paper"),
    MARKETING("CCED324Zjk679Den", "Marketing"),
    PODCAST("wOBpTGrA8wsTDgha", "Podcasts");

    /** OneSignal tags a channel by its id; marketing pushes come through Salesforce (SalesforceHelper). */
    val hasOneSignalTag: Boolean get() = this != MARKETING
    val oneSignalTag: String get() = channelId
}
