/*
 * Forwards every enrichData call unchanged to the one Base64DataEnricher that the instance holds.
 */
package p.haeg.adnetwork

class AdDataEnricher : DataEnricher {

    private val enricher = Base64DataEnricher()

    override fun enrichData(params: ExtractorParams, dataEnricherCallback: DataEnricherCallback) {
        enricher.enrichData(params, dataEnricherCallback)
    }

}
