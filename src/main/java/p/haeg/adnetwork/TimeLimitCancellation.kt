package p.haeg.adnetwork

import java.util.concurrent.CancellationException

/** Cancels a time limit's countdown without ending the feature (the ad's activity went to the background). */
class TimeLimitCancellation : CancellationException("time limit paused")
