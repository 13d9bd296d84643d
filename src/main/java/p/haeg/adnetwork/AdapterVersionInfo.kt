package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk

/**
 * Plain holder. mibeFenVersionRange is kept as text and is not parsed here.
 */
class AdapterVersionInfo(
    val adSdk: AdSdk,
    val adapterVersion: String,
    val integratedMibeFenVersion: String,
    val mibeFenVersionRange: String
)
