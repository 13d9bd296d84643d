/*
 * Shows the announcement screen as Compose content and, on every creation, records that the topic
 * update notification was shown.
 */
package com.prirador.live.ui.announcement

import android.os.Bundle
import androidx.activity.compose.setContent
import ui.base.PortraitEdgeToEdgeActivity
import com.prirador.live.util.controller.SharedPreferencesController

class AnnouncementActivity : PortraitEdgeToEdgeActivity(true) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        SharedPreferencesController.setTopicUpdateNotificationShown(this)

        setContent {
            AnnouncementContent()
        }
    }

}
