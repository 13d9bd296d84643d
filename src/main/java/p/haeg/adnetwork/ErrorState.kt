package p.haeg.adnetwork

/**
 * How a request's send failed, as its retry policy ([AdLoaderCore.retryPolicy]) weighs it: the answer's status code
 * (-1 without one), the connection's error (no answer came), the answer's error body, and the failures so far.
 */
class ErrorState(val code: Int, val connectionError: String?, val responseError: String?, val failureCount: Int)
