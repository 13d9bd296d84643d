package p.haeg.adnetwork

/**
 * Runs a loader's request on the calling thread (the config sync's) and tells its response listener the
 * outcome: a 200 with a body is an answer, anything else (no connection included) a failure.
 */
internal class EndPointExecutor private constructor() {

    fun <T : Any> execute(endPoint: AbstractAdLoader<T>) {
        val request = endPoint.buildRequest()
        val result = HttpRequestTask(request, endPoint.responseClass, endPoint.cachePolicy).call()
        if (result != null && result.isSuccess) {
            request.responseParser.onResponse(result.body, request.typeName, result.result)
        } else {
            endPoint.onFailure()
            request.responseParser.onError(request.url, result?.statusCode ?: -1, result?.body)
        }
    }

    companion object {
        private val instance = EndPointExecutor()

        @JvmStatic
        fun getInstance(): EndPointExecutor = instance
    }
}
