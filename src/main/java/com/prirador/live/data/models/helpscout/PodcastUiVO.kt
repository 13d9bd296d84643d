/*
 * Carries a podcast episode's metadata and mutable download state between screens as a Parcelable,
 * and resolves which source to show or play: a stored local path wins only while its file still
 * exists on disk.
 */
package com.prirador.live.data.models.helpscout

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.File

/**
 * When omitted, subtitle takes the value of name, downloadInProgress is false and episode is null.
 */
@Parcelize
data class PodcastUiVO(
    val guid: String,
    val title: String,
    val name: String,
    val subtitle: String = name,
    val publishDateString: String,
    val timestamp: Long,
    val description: String,
    val duration: Int,
    val mp3Link: String,
    @Transient var mp3LocalStoragePath: String?,
    @Transient var downloadProgress: Int,
    val imageUrl: String,
    @Transient var imageLocalStoragePath: String?,
    val author: String,
    @Transient var downloadInProgress: Boolean = false,
    val episode: String? = null
) : Parcelable

// Prefers the locally stored image when it exists, otherwise the remote URL.
fun PodcastUiVO.imageUrl(): String {
    var url = this.imageUrl
    val path = imageLocalStoragePath
    if (path != null) {
        val file = File(path)
        // A path that is set but whose file is missing falls through to the remote URL rather than
        // failing.
        if (file.exists()) {
            url = path
        }
    }
    return url
}

// Prefers the downloaded mp3 when it exists, otherwise the remote link.
fun PodcastUiVO.url(): String {
    var url = mp3Link
    val path = mp3LocalStoragePath
    if (path != null) {
        val file = File(path)
        // For example, if mp3LocalStoragePath points to a deleted file, mp3Link is returned
        // unchanged.
        if (file.exists()) {
            url = path
        }
    }
    return url
}
