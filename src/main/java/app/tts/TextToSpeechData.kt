/*
 * Parcelable article metadata that playTextToSpeech copies into the played audio entry.
 */
package app.tts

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
