package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * The meta-data of an InMobi ad read from the bid response a mediator stored in its session (InMobiAdHandler's
 * object extractor): the response is held weakly as the extractor's data.
 */
internal class InMobiObjectHandler(
    config: BaseFormatConfig?,
    mediationSdk: AdSdk?,
    adFormat: AdFormat
) : AdDataExtractor<Any>(AdSdk.INMOBI, adFormat, AdObjectType.INMOBI_INTERSTITIAL_OBJECT, null)
