/*
 * Opens an article in MainActivity when a widget action fires. The action's cmsId parameter is
 * placed into an article URL, and the parsed URI becomes the data of the intent that starts
 * MainActivity. A missing id or a URL that cannot be parsed ends the action without doing
 * anything.
 */
package com.prirador.live.widget

import android.content.Context
import android.content.Intent
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import com.prirador.live.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import util.parseUriOrNull

class OpenArticleAction : ActionCallback, KoinComponent {

    companion object {
        val cmsIdKey: ActionParameters.Key<String> = ActionParameters.Key("cmsId")
    }

    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters,
    ) {
        val id = parameters[cmsIdKey] ?: return
        val articleUrl = "https://app.news.example/cmsId/$id.html"
        val articleUri = articleUrl.parseUriOrNull() ?: return
        withContext(Dispatchers.Main) {
            val intent = Intent(context, MainActivity::class.java).apply {
                // NEW_TASK is set because the context may not be an activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                data = articleUri
            }
            context.startActivity(intent)
        }
    }
}
