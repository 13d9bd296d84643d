/*
 * Suspending helpers that wait, then act: selectTab picks a tab on the main dispatcher after 600
 * ms, and setLoadingFalse clears a loading flag after delayMs.
 */
package app.paywall2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

object LoadingDelayCoroutine {

    suspend fun selectTab(binder: TabsBinder, position: Int) {
        delay(600L)
        withContext(Dispatchers.Main) {
            binder.tabs.selectTab(binder.tabs.getTabAt(position))
        }
    }

    suspend fun setLoadingFalse(state: MutableState<Boolean>, delayMs: Int) {
        delay(delayMs.toLong())
        state.value = false
    }
}
