/*
 * Lets a composable react to lifecycle events of the current LifecycleOwner. The observer is
 * registered while the composable is in composition and removed when it leaves.
 */
package ui.common.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Observe Lifecycle Events of a LifecycleOwner.
 *
 * @param onEvent a lambda which will be called on Events.
 */
@Composable
fun ObserveLifecycle(onEvent: (Lifecycle.Event) -> Unit) {
    val lifecycle = LocalLifecycleOwner.current
    // Keeps the latest onEvent, so a changed lambda is called without registering the observer
    // again.
    val currentOnEvent = rememberUpdatedState(onEvent)
    // Keyed on the owner: when the owner changes, the old observer is removed and a fresh one is
    // added.
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            currentOnEvent.value(event)
        }
        lifecycle.lifecycle.addObserver(observer)
        onDispose {
            lifecycle.lifecycle.removeObserver(observer)
        }
    }
}
