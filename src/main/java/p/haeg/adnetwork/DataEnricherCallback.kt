package p.haeg.adnetwork

/** Hears what a data enricher made of an ad's markups: the rewritten value per markup type (null: none to rewrite). */
interface DataEnricherCallback {
    fun onDataEnriched(params: ExtractorParams, enriched: Map<AdMarkupType, Any?>)
}
