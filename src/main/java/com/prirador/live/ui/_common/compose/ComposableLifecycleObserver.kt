package com.prirador.live.ui._common.compose

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 *  The [ComposableLifecycleObserver] can be used to observe states of the Lifecycle.
 *  @property callback is a function that reacts on every change of the Lifecycle state.
 * */
private class ComposableLifecycleObserver(
    val callback: (Lifecycle.Event) -> Unit
) : LifecycleEventObserver {
    /**
     * Every lifecycle event is forwarded unfiltered, so the callback itself must ignore events it
     * does not handle.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        callback(event)
    }
}
