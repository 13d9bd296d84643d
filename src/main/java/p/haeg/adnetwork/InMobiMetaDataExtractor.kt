package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * The meta-data of an InMobi ad read from its view (InMobiAdHandler's view extractor), cached under [refId]: the view
 * is held weakly; the InMobi stand-in's ad holds no creative to read.
 */
internal class InMobiMetaDataExtractor(
    config: BaseFormatConfig?,
    mediationSdk: AdSdk?,
    adFormat: AdFormat,
    refId: AdObjectType
) : AdDataExtractor<Any>(AdSdk.INMOBI, adFormat, refId, null)
