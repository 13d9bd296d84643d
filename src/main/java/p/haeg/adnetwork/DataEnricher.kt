/*
 * Declares a contract taking extractor params and a DataEnricherCallback.
 */
package p.haeg.adnetwork

interface DataEnricher {
    fun enrichData(params: ExtractorParams, dataEnricherCallback: DataEnricherCallback)
}
