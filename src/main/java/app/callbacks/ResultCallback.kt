package app.callbacks

import image.Placeholder

/**
 * All three callbacks default to no-ops, so implementers override only what they need.
 */
interface ResultCallback {

    fun onResult(result: Placeholder) {
        // Do nothing, to be overriden
    }

    fun onError(error: Placeholder) {
        // Do nothing, to be overriden
    }

    fun onPlaceholder(placeholder: Placeholder) {
        // Do nothing, to be overriden
    }
}
