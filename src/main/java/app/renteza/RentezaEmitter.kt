/*
 * Turns values emitted by the fragment's observed flows into UI or view-model actions. The kind
 * fixed at construction decides how value is cast, so a value of the wrong type throws
 * ClassCastException inside the collecting coroutine.
 */
package app.renteza

import app.callbacks.FollowedTopicsCallback
import com.google.android.material.tabs.TabLayout
import com.prirador.live.ui.renteza.RentezaFragment
import com.prirador.live.util.helper.AnimationHelper
import kotlinx.coroutines.flow.FlowCollector

/**
 * kind picks the handling: 0 swipe ad, 1 followed-topics callback, anything else reloads renteza.
 */
class RentezaEmitter(private val fragment: RentezaFragment, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A non-null string is passed to hidePreSwipeAd; null calls showPostSwipeAd
                // instead.
                val swipeAd = value as String?
                if (swipeAd != null) {
                    AnimationHelper.hidePreSwipeAd(fragment.binding.queueOrList as TabLayout, swipeAd)
                } else {
                    AnimationHelper.showPostSwipeAd(fragment.binding.queueOrList as TabLayout)
                }
            }
            1 -> {
                // A null or non-Boolean value makes this cast throw. False does nothing, so a
                // callback is registered once for each true received.
                val enabled = value as Boolean
                if (enabled) {
                    fragment.callbackHandler.register(FollowedTopicsCallback(fragment, 2))
                }
            }
            else -> {
                // The emitted value is ignored, and every emission reloads.
                fragment.viewModel.reloadRenteza()
            }
        }
    }
}
