/*
 * Starts an ad endpoint load on the shared executor after wrapping its result callback, so the
 * result goes to the caller's callback if one is given, or otherwise to the callback the endpoint
 * already held.
 */
package p.haeg.adnetwork

internal object AdEndPointLoader {

    fun <T : Any> loadEndPoint(
        endPoint: AbstractAdLoader<T>,
        callback: AdLoadCallback<T>? = null
    ) {
        val finalCallback = callback ?: endPoint.getCallback()
        endPoint.setCallback { status, desc, result -> notifyCallback(finalCallback, status, desc, result) }
        EndPointExecutor.getInstance().execute(endPoint)
    }
    fun <T> notifyCallback(
        callback: AdLoadCallback<T>?,
        status: ResultStatus,
        desc: String?,
        result: T?
    ) {
        // A null callback drops the result.
        callback?.onResult(status, desc, result)
    }

}
