/*
 * Carries the preview image, subtitle and video URL for DetailVideoView.bind, each nullable.
 */
package ui.detail

import com.prirador.live.data.models.content.ImageVO

data class DetailVideoViewImageData(
    val image: ImageVO?, val subtitle: String?,
    val url: String?
)
