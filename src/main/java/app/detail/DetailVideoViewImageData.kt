/*
 * Holds a video card's preview image, subtitle and playback URL, each optional.
 */
package app.detail

import com.prirador.live.data.models.content.ImageVO

data class DetailVideoViewImageData(
    val image: ImageVO?,
    val subtitle: String?,
    val url: String?
)
