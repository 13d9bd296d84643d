/*
 * Article fields used as playback metadata; it is parcelable, so it can be passed between Android
 * components.
 */
package app.ui.badges

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class TextToSpeechData(
    val cmsId: String,
    val title: String,
    val subtitle: String,
    val imageUrl: String?,
    val timestamp: Int,
    val ressort: String,
) : Parcelable
