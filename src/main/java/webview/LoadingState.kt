package webview

/** Loading state of a web view: set by BaseWebView's client, read by the loading indicator and the web screen. */
sealed class LoadingState {
    object Idle : LoadingState()
    object Loading : LoadingState()
    object Finished : LoadingState()
    data class Error(val errorCode: Int?) : LoadingState()
}
