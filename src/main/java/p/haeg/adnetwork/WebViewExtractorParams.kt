/*
 * Bundles the inputs for one extraction job: the coroutine scope and the dispatchers for the work
 * and for delivering its result, the source object, the target class and function name, optional
 * wrapper flow and ad params, and an optional result callback.
 */
package p.haeg.adnetwork

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.lang.ref.WeakReference

/**
 * Because from is a WeakReference, its get() returns null once the source object has been
 * garbage-collected, so readers must handle that case.
 */
data class WebViewExtractorParams(
    val coroutineScope: CoroutineScope,
    val extractorDispatcher: CoroutineDispatcher,
    val callbackDispatcher: CoroutineDispatcher,
    val reflectionId: AdObjectType,
    val from: WeakReference<Any>,
    val md: Int,
    val jsWrapperFlow: JsWrapperFlow?,
    val adNetworkClass: Class<*>,
    val functionName: String,
    val params: AdParams?,
    val resultCallback: ((Any?) -> Unit)?,

) {

    /**
     * Wraps from in a WeakReference so these params do not keep the object alive, and uses
     * Dispatchers.Default for both extraction and callback.
     */
    constructor(
        coroutineScope: CoroutineScope,
        reflectionId: AdObjectType,
        from: Any,
        md: Int,
        jsWrapperFlow: JsWrapperFlow?,
        adNetworkClass: Class<*>,
        functionName: String,
        params: AdParams?,
        resultCallback: ((Any?) -> Unit)? = null,
    ) : this(
        coroutineScope = coroutineScope,
        extractorDispatcher = Dispatchers.Default,
        callbackDispatcher = Dispatchers.Default,
        reflectionId = reflectionId,
        from = WeakReference(from),
        md = md,
        jsWrapperFlow = jsWrapperFlow,
        adNetworkClass = adNetworkClass,
        functionName = functionName,
        params = params,
        resultCallback = resultCallback,
    )

}
