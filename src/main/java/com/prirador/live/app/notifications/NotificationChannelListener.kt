package com.prirador.live.app.notifications

/** The notification settings screen that NotificationChannelContract renders to while it is resumed. */
interface NotificationChannelListener
