package tracking

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import capping.CappingFinishedState
import capping.CappingIdleState
import capping.CappingRunningState
import capping.CappingTimerState

/**
 * The ad capping session of the article screens: ArticleActivity marks it active while one is open and counts
 * them; the session's reading timer runs from the first open screen until the session timeout after the last.
 */
class CappingViewModel : ViewModel() {
    val session = CappingSession()
}

class CappingSession {
    var active = false
    val adsController = AdsController()
}

class AdsController {
    val cappingManager = AdCappingManager()
}

/** The session limits: sessionTimeout is how long a session outlives its last article screen. */
class CappingSessionConfig(
    val sessionTimeout: Duration = Duration(30_000L),
    val sessionLength: Duration = Duration(10 * 60_000L),
)

class Duration(val millis: Long)

class AdCappingManager(val config: CappingSessionConfig = CappingSessionConfig()) {
    var enabled = true
    var activeSessionCount = 0
    var sessionEndRunnable: Runnable? = null
    val handler = Handler(Looper.getMainLooper())
    var timerState: CappingTimerState = CappingIdleState
        private set

    fun resetTimer() {
        timerState = CappingIdleState
    }

    /** Starts the timer with elapsedMillis already counted. */
    fun startTimer(elapsedMillis: Long) {
        timerState = CappingRunningState(elapsedBefore = elapsedMillis)
    }

    /** A running timer past the session length finishes. */
    fun updateState() {
        val state = timerState
        if (state is CappingRunningState && state.elapsed() >= config.sessionLength.millis) {
            timerState = CappingFinishedState
        }
    }
}
