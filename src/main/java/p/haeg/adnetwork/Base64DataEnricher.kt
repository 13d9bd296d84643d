/*
 * Supplies the tag and HTML markup to the shared enrichment in BaseEnricher. Each value first
 * passes through WebViewDataEnricher.rewrite and is then decoded from Base64 when it looks like
 * valid Base64. Work is dispatched on Dispatchers.Default unless another dispatcher is passed in.
 */
package p.haeg.adnetwork

import android.util.Base64
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import p.haeg.adapter.AdLogger

class Base64DataEnricher(
    coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default
) : BaseEnricher(coroutineDispatcher), DataEnricher {

    /**
     * Null or empty input comes back unchanged. A failed decode is logged and the raw string is
     * returned, so no exception reaches the suppliers.
     */
    private fun decodeBase64IfValid(data: String?): String? {
        if (data.isNullOrEmpty()) return data

        return if (NetUtils.isBase64(data)) {
            try {
                String(Base64.decode(data, Base64.DEFAULT), charset = StandardCharsets.UTF_8)
            } catch (e: Exception) {
                AdLogger.logException(e)
                data
            }
        } else {
            data
        }
    }

    override fun enrichData(
        params: ExtractorParams,
        dataEnricherCallback: DataEnricherCallback
    ) {
        // Each markup type maps to a supplier run by enrichData. It yields the tag or
        // HTML, decoded from Base64 when it is valid Base64.
        enrichData(
            params,
            dataEnricherCallback, arrayOf(
            AdMarkupType.TAG to {
                decodeBase64IfValid(WebViewDataEnricher.rewrite(params.tag))
            },
            AdMarkupType.HTML to {
                decodeBase64IfValid(WebViewDataEnricher.rewrite(params.html))
            }))
    }
}
