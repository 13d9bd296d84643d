package p.haeg.adnetwork

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Rewrites local file URLs in the ad tag and HTML, then hands both rewrites to the shared
 * enrichment routine. By default the enricher uses the main dispatcher. The rewrites are passed as
 * lambdas, so they run only when that routine calls them.
 */
class WebViewDataEnricher(coroutineDispatcher: CoroutineDispatcher = Dispatchers.Main) :
    BaseEnricher(coroutineDispatcher),
    DataEnricher {
    override fun enrichData(
        params: ExtractorParams,
        dataEnricherCallback: DataEnricherCallback
    ) {
        val pairs = arrayOf(
            Pair(AdMarkupType.TAG) { FileUrlRewriter.rewrite(params.tag) },
            Pair(AdMarkupType.HTML) { FileUrlRewriter.rewrite(params.html) })
        enrichData(params, dataEnricherCallback, pairs)
    }

    companion object FileUrlRewriter {

        fun rewrite(input: String?): String? {
            return input?.replace("""file:///[\w\d./_-]+\.""".toRegex()) { matchResult ->
                val original = matchResult.value
                val newMediaFile = original.replace("file:///", "mobile-sdk-file://", false)
                newMediaFile
            }
        }

    }
}
