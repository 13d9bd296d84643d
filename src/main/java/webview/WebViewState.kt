/*
 * Holds an immutable snapshot of a web view's state; the defaults describe an idle view that is
 * not an in-app message and has a scale of 0.
 */
package webview

data class WebViewState (
    val originalUrl: String? = null,
    val externalWidgetHeightPx: Int? = null,

    val isInAppMessage: Boolean = false,
    val currentScale: Float = 0f,
    val isInterceptViewPagerScrollAllowed: Boolean = false,
    val loadingState: LoadingState = LoadingState.Idle,
    val shouldReload: Boolean = false,
) {
    /**
     * Reports the fields under the label HbWebViewState rather than the class name, so logs show
     * that name.
     */
    override fun toString(): String {
        return "HbWebViewState(originalUrl=$originalUrl, externalWidgetHeightPx=$externalWidgetHeightPx, " +
                "isInAppMessage=$isInAppMessage, currentScale=$currentScale, " +
                "isInterceptViewPagerScrollAllowed=$isInterceptViewPagerScrollAllowed, loadingState=$loadingState, " +
                "shouldReload=$shouldReload)"
    }
}
