package com.prirador.live.util.helper

/**
 * The merged no-argument callback its callers pass by branch number: 25 is the notification
 * banner's default dismiss callback, 28 and 29 the default close/back actions of the compose
 * previews. Every branch they use does nothing.
 */
class NoOpActionCallback(private val branch: Int) : () -> Unit {
    override fun invoke() {}
}
