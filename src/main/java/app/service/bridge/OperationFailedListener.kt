/*
 * Gets CappingError.description() text on the main thread after a failed request.
 */
package app.service.bridge

interface OperationFailedListener {
    fun onOperationFailed(localizedDescription: String?)
}
