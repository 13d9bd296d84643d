/*
 * Each debounce call cancels the previous pending job and starts a new one that waits delayMs on
 * Dispatchers.Default, then runs the action on actionDispatcher, so only the last call in a burst
 * fires.
 */
package util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Debouncer(
    private val delayMs: Long = 200L,
    private val actionDispatcher: CoroutineDispatcher = Dispatchers.Main,
) {
    private var debounceJob: Job? = null

    // Cancels any pending action and runs only the latest one after delayMs.
    fun debounce(action: () -> Unit) {
        debounceJob?.cancel()
        // Each call builds a fresh scope that nothing else holds, so debounceJob is the only
        // handle for cancelling it.
        debounceJob = CoroutineScope(Dispatchers.Default).launch {
            delay(delayMs)
            withContext(actionDispatcher) {
                action()
            }
        }
    }
}
