package app.metering.ui

import android.content.Context
import android.widget.RelativeLayout
import app.paywall2.NotificationView
import model.MessageSeverity

/**
 * Shows the app's notification banner (app.paywall2.NotificationView) in a screen's notification
 * container; one banner a controller, so a new message replaces the one showing.
 */
class MotionController(private val context: Context) {
    enum class Duration { LENGTH_LONG }

    private val notificationView by lazy { NotificationView(context) }

    fun show(container: RelativeLayout, type: MessageSeverity, duration: Duration, title: String, detail: String?, onDismiss: () -> Unit = {}) {
        notificationView.show(container, type, title, detail, onDismiss)
    }
}
