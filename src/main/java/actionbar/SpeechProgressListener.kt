package actionbar

import android.speech.tts.UtteranceProgressListener
import com.prirador.live.ui.article.ui.FloatingActionBarView

/**
 * Marks the action bar's read-aloud button selected while the text to speech reads an article.
 */
class SpeechProgressListener(private val actionBar: FloatingActionBarView) : UtteranceProgressListener() {
    override fun onStart(utteranceId: String?) = setReading(true)

    override fun onDone(utteranceId: String?) = setReading(false)

    @Deprecated("Deprecated in Java")
    override fun onError(utteranceId: String?) = setReading(false)

    override fun onStop(utteranceId: String?, interrupted: Boolean) = setReading(false)

    private fun setReading(reading: Boolean) {
        actionBar.post { actionBar.binding.readAloudButton.isSelected = reading }
    }
}
