/*
 * Watches audio playback and, once a check finds it idle, detaches the player from the
 * notification manager and releases the Wi-Fi and wake locks. A start schedules a check two
 * seconds later and registers a listener that schedules a new check whenever playback begins. A
 * check that finds playback running schedules another, so the notification stays until playback
 * stops. Removing the task detaches the notification at once and stops the service.
 */
package com.prirador.live.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import com.prirador.live.util.controller.audio.AudioController
import org.koin.android.ext.android.inject
import timber.log.Timber

@UnstableApi
class NotificationRemovalService : Service() {

    private var handler: Handler? = null
    private val audioController: AudioController by inject()

    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private val playingListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                scheduleNotificationRemoval()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here keeps the controller from calling into a destroyed service.
        audioController.removeListener(playingListener)
        Timber.d("NotificationRemovalService destroyed")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("NotificationRemovalService started")
        scheduleNotificationRemoval()
        // Every start registers the one listener anew, so it is held once however often the
        // service is started.
        audioController.removeListener(playingListener)
        audioController.addListener(playingListener)

        // START_NOT_STICKY means the system does not restart the service after killing it.
        return START_NOT_STICKY
    }

    // Checks again after two seconds whether playback has stopped, replacing any pending check.
    private fun scheduleNotificationRemoval() {
        // A Handler cancels only what it posted itself, so the old handler is cleared before a new
        // one replaces it; otherwise two checks could be pending at once.
        handler?.removeCallbacksAndMessages(null)
        handler = null

        handler = Handler(Looper.getMainLooper()).apply {
            postDelayed(
                { removeNotificationIfIdle(this@NotificationRemovalService) },
                2000
            )
        }
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        Timber.d("NotificationRemovalService ended")
        // This detaches the notification without checking whether playback is running.
        audioController.notificationManager?.setPlayer(null)
        stopSelf()
    }

    companion object {

        private fun removeNotificationIfIdle(service: NotificationRemovalService) {
            if (service.audioController.isPlaying()) {
                service.scheduleNotificationRemoval()
            } else {
                Timber.d("NotificationRemovalService removing notification")
                service.audioController.notificationManager?.setPlayer(null)
                service.audioController.releaseWifiAndWakeLocks()
            }
        }
    }
}
