/*
 * Builds a BidMachineAd view of a mediated ad object through ObjectFactory, using the BID_MACHINE
 * config for the given format, and returns null when the BidMachine SDK class is absent.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import io.bidmachine.BidMachineAd

object BidMachineAdObjectResolver  {
    fun getBidMachineAdObject(adFormat: AdFormat, adObject: Any?): Any? {
        if (!ClassAvailability.isClassAvailable("io.bidmachine.BidMachineAd")) {
            return null
        }
        // The as? cast turns a config of another type into null metadata instead of an exception.
        val mediatorConfig = AdSdkRegistry.getInstance().getConfig(
            AdSdk.BID_MACHINE,
            adFormat
        ) as? AdNetworkConfig4

        return ObjectFactory.create(
            AdObjectType.BID_MACHINE_AD_OBJECT,
            BidMachineAd::class.java,
            adObject,
            mediatorConfig?.getObjConfig()?.getMd()
        )
    }
}
