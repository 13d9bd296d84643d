/*
 * Sends queued requests one at a time. enqueue starts a send when nothing is in flight, and
 * onProcessed frees the slot and sends the next request, either when called or at once if
 * shouldAutoAdvance approves. A lock guards the queue and flag, while onSend runs outside it.
 */
package com.prirador.shared.utils.tracking

import java.util.ArrayDeque

class TrackingRequestQueue<T>(
    private val onSend: (T) -> Unit,
    private val shouldAutoAdvance: (T) -> Boolean
) {
    private val queue = ArrayDeque<T>()
    private val lock = Any()
    /**
     * Set when a send is claimed and cleared by onProcessed, so concurrent callers never send
     * twice.
     */
    private var inFlight = false

    fun enqueue(request: T) {
        val startNow: Boolean
        synchronized(lock) {
            queue.addLast(request)
            startNow = !inFlight
            if (startNow) inFlight = true
        }
        if (startNow) sendNext()
    }

    fun onProcessed() {
        val startNext: Boolean
        synchronized(lock) {
            inFlight = false
            startNext = queue.isNotEmpty()
            if (startNext) inFlight = true
        }
        if (startNext) sendNext()
    }

    private fun sendNext() {
        val next = synchronized(lock) {
            if (queue.isEmpty()) {
                inFlight = false
                null
            } else {
                queue.removeFirst()
            }
        }
        next?.let {
            onSend(it)
            // Requests that need no later acknowledgement free the slot at once.
            if (shouldAutoAdvance(it)) {
                onProcessed()
            }
        }
    }
}
