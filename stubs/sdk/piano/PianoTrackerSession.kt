// Stand-in for the Piano Analytics SDK's media (audio/video) tracker (the SDK is not served by the registry): reports nothing.
package piano

import android.util.SparseLongArray
import pianomodel.EventProperty

/** One media session of a content id; the stand-in sends no heartbeat or playback event. */
class PianoTrackerSession internal constructor(val contentId: String, val sessionId: String) {
    fun setHeartbeat(heartbeat: SparseLongArray): PianoTrackerSession = this

    fun setBufferHeartbeat(heartbeat: SparseLongArray): PianoTrackerSession = this

    fun playbackStart(position: Int, vararg properties: EventProperty) {
    }

    fun playbackPaused(position: Int, vararg properties: EventProperty) {
    }

    fun playbackResumed(position: Int, vararg properties: EventProperty) {
    }

    fun playbackStopped(position: Int, vararg properties: EventProperty) {
    }

    fun refresh(position: Int, vararg properties: EventProperty) {
    }
}
