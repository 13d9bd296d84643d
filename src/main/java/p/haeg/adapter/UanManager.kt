/*
 * Records SDK integration failures as UANData samples and later uploads them. reportFailure and
 * reportVersionMismatch add adapter versions and SDK state to a failure. addUan stores the sample
 * on a background coroutine. sendUanEvents sends all stored events in one request and deletes them
 * after a successful send. Adapter details come from AdNetworkRegistry, and -1 means no mediation
 * or no network.
 */
package p.haeg.adapter

import p.haeg.adnetwork.ScopeProvider

import p.haeg.adnetwork.InitializationState

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.features.uan.UANData
import com.mibefen.sdk.engine.features.uan.UANDataHandler
import com.mibefen.sdk.engine.features.uan.UANFailureReason
import kotlinx.coroutines.launch

object UanManager {

    @JvmStatic
    fun addUan(uanDataSample: UANData) = ScopeProvider.scope.launch {
        UANDataHandler.createOrUpdateUAN(uanDataSample)
    }

    private fun resolveSdkAdapter(sdkId: Int): AdSdk? {
        // -1 is the no-adapter marker used by reportFailure's defaults; other ids are looked up
        // through AdSdk.valueFrom.
        return if (sdkId == -1) null
        else {
            AdSdk.valueFrom(sdkId)
        }
    }

    private fun createInstance(
        failureReason: UANFailureReason,
        description: String,
        adFormat: Int,
        mediation: Int,
        adNetwork: Int,
        ahSDKSupportRange: String
    ): UANData {

        val networkAdapter = resolveSdkAdapter(adNetwork)
        val mediationAdapter = resolveSdkAdapter(mediation)
        // An id with no registered adapter leaves its version as an empty string.
        val networkAdapterStatus = networkAdapter?.let { AdNetworkRegistry.SdkRegistry.getAdapters()[it] }
        val mediationAdapterStatus = mediationAdapter?.let { AdNetworkRegistry.SdkRegistry.getAdapters()[it] }
        val networkAdapterClientVersion = networkAdapterStatus?.getVersion() ?: ""
        val mediationAdapterClientVersion = mediationAdapterStatus?.getVersion() ?: ""

        // An explicit range wins; otherwise the network adapter's range is used, or empty when
        // neither exists, e.g. reportFailure(reason) with adNetwork -1 gives an empty range.
        val actAhSDKSupportRange: String = ahSDKSupportRange.ifEmpty {
            networkAdapterStatus?.getSupportedRange()
        } ?: ""

        // adFormat fills two parameters, and the three booleans capture debug mode, successful
        // initialization and the presence of SDK settings at report time.
        return UANData(
            0,
            failureReason,
            description,
            mediation,
            mediationAdapterClientVersion,
            adNetwork,
            networkAdapterClientVersion,
            actAhSDKSupportRange,
            SdkConfig.isDebugEnabled(),
            SdkConfig.getInitializationState() == InitializationState.InitializationSucceeded,
            SdkConfig.getSdkSettings() != null,
            adFormat,
            adFormat
        )

    }

    /**
     * Every context argument defaults to -1 or empty, so a caller can report only a reason.
     */
    @JvmStatic
    fun reportFailure(
        failureReason: UANFailureReason,
        description: String = "",
        adFormat: Int = -1,
        mediation: Int = -1,
        adNetwork: Int = -1,
        ahSDKSupportRange: String = ""
    ) {

        val uanSample = createInstance(
            failureReason,
            description,
            adFormat,
            mediation,
            adNetwork,
            ahSDKSupportRange
        )

        addUan(uanSample)
    }

    @JvmStatic
    fun reportVersionMismatch(adNetwork: AdSdk, adFormat: AdFormat) {

        // An unregistered network is still reported, with an empty version and range in the
        // description.
        val adapterReg = AdNetworkRegistry.SdkRegistry.getAdapters()[adNetwork]
        var adapterSupport: String = adapterReg?.getSupportedRange() ?: ""
        var adapterVersion: String = adapterReg?.getVersion() ?: ""

        val uanFailureReason = UANFailureReason.VERSION_MISMATCH
        // The description is filled with the display name, the adapter version and the supported
        // range, in that order.
        val description = uanFailureReason.getDescription(
            arrayOf(
                adNetwork.displayName, adapterVersion, adapterSupport
            )
        )

        // Mediation is fixed at -1, and the adapter range is passed explicitly, so createInstance
        // uses the registry only for the version.
        reportFailure(
            failureReason = uanFailureReason,
            description = description,
            adFormat = adFormat.id,
            mediation = -1,
            adNetwork = adNetwork.id,
            ahSDKSupportRange = adapterSupport
        )
    }

    @JvmStatic
    fun sendUanEvents() = ScopeProvider.scope.launch {

        val uanEvents = UANDataHandler.fetchAllUANEvents()
        if (uanEvents.isEmpty()) {
            // With no stored events, only the current time is saved under prev_pimp and no request
            // is made.
            val pimp = IdGenerator.currentTimeMillis()
            LocalStore.getInstance().putString("prev_pimp", pimp.toString())
        } else {
            // Only the events fetched here are removed, so events added during the send stay
            // stored; on failure nothing is removed and the events remain for a later call.
            RequestSender.send(UanRequest(uanEvents)) { sendStatus, msg, code ->
                if (sendStatus == RequestResult.SUCCESS) {
                    launch {
                        UANDataHandler.removeUANEvents(uanEvents)
                    }
                }
            }

        }
    }
}
