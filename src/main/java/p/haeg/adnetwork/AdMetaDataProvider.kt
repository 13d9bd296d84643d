/*
 * Declares the contract that turns a MetaDataExtractor into a NetworkAdapterFactory.
 */
package p.haeg.adnetwork

internal interface AdMetaDataProvider {
    fun createMetaData(metaDataExtractor: MetaDataExtractor<*>): NetworkAdapterFactory
}
