package qd

import p.haeg.adnetwork.ErrorState

/**
 * A report request's retry policy (the click-threshold report's): a send that got no answer, or a 429, is sent
 * again, at most [maxRetries] times.
 */
class ReportRetryPolicy(private val maxRetries: Int) : (ErrorState) -> Boolean {
    override fun invoke(state: ErrorState): Boolean =
        state.failureCount <= maxRetries && state.responseError == null &&
            (state.connectionError != null || state.code == 429)
}
