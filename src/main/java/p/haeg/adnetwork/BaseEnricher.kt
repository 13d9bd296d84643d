package p.haeg.adnetwork

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import p.haeg.adapter.AdLogger

/**
 * The base of the data enrichers: runs an enricher's rewrite of each markup type on its dispatcher and hands the
 * results to the callback together; a rewrite that throws is logged and gives null for its type.
 */
abstract class BaseEnricher(private val coroutineDispatcher: CoroutineDispatcher) {

    fun enrichData(
        params: ExtractorParams,
        callback: DataEnricherCallback,
        pairs: Array<out Pair<AdMarkupType, () -> Any?>>
    ) {
        ScopeProvider.createDefaultScope().launch(coroutineDispatcher) {
            val enriched = pairs.associate { (type, rewrite) ->
                type to try {
                    rewrite()
                } catch (e: Exception) {
                    AdLogger.logException(e)
                    null
                }
            }
            callback.onDataEnriched(params, enriched)
        }
    }
}
