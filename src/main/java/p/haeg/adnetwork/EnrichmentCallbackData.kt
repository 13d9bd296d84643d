/*
 * Bundles extractor parameters, a callback and the markup types to enrich.
 */
package p.haeg.adnetwork

internal data class EnrichmentCallbackData(
    val params: ExtractorParams,
    val callback: DataEnricherCallback,
    val enricherKeys: List<AdMarkupType>
)
