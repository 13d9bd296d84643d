/*
 * Records UAN failure events and uploads them. addUANFailure turns integer ids into AdSdk values
 * and looks up the name and supported version range from registered adapter info. It stores the
 * resulting UANData through UANDataHandler on the shared coroutine scope. reportVersionMismatch
 * builds its description and feeds it into addUANFailure. sendUAN fetches stored events and
 * removes them once the endpoint reports success, so events from a failed upload stay stored.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.features.uan.UANData
import com.mibefen.sdk.engine.features.uan.UANDataHandler
import com.mibefen.sdk.engine.features.uan.UANFailureReason
import kotlinx.coroutines.launch

internal object UanManager {

    @JvmStatic
    fun addUANFailure(
        failureReason: UANFailureReason,
        description: String = "",
        adFormat: Int = -1,
        mediation: Int = -1,
        adNetwork: Int = -1,
        ahSDKSupportRange: String = ""
    ) {
        // A value of -1 means no id was given, so the enum and adapter info stay null and the
        // names become empty strings.
        val adNetworkEnum = if (adNetwork != -1) AdSdk.valueFrom(adNetwork) else null
        val mediationEnum = if (mediation != -1) AdSdk.valueFrom(mediation) else null
        val adSdkInfo =
            adNetworkEnum?.let { AdNetworkRegistry.getAdapters()[it] }
        val mediationSdkInfo = mediationEnum?.let { AdNetworkRegistry.getAdapters()[it] }
        val adNetworkName =
            adSdkInfo?.getSdkVersion() ?: ""
        val mediationName =
            mediationSdkInfo?.getSdkVersion() ?: ""
        // An explicit range wins; otherwise the adapter's range is used, or empty if there is no
        // adapter.
        val adNetworkVersion =
            if (ahSDKSupportRange.isEmpty()) {
                adSdkInfo?.getSupportedVersionRange() ?: ""
            } else {
                ahSDKSupportRange
            }
        val uanData = UANData(
            failureReason = failureReason,
            failureDescription = description,
            contextId = VerificationManager.isContextAvailable(),
            adDisplayed = adFormat,
            adFormat = adFormat,
            adNetworkId = adNetwork,
            adNetworkVersion = adNetworkVersion,
            adNetworkName = adNetworkName,
            mediationId = mediation,
            mediationName = mediationName,
            initStatus = VerificationManager.getInitializationState() == InitializationState.InitializationSucceeded,
            verificationData = VerificationManager.getVerificationData() != null,
        )
        addUAN(uanData)
    }

    @JvmStatic
    fun addUAN(uanData: UANData) = ScopeProvider.getScope().launch {
        UANDataHandler.createOrUpdateUAN(
            uanData
        )
    }

    @JvmStatic
    fun reportVersionMismatch(adNetwork: AdSdk, adFormat: AdFormat) {
        val sdkInfo = AdNetworkRegistry.getAdapters()[adNetwork]
        val adNetworkVersion = sdkInfo?.getSupportedVersionRange() ?: ""
        val adNetworkName = sdkInfo?.getSdkVersion() ?: ""
        val failureDescription = UANFailureReason.VERSION_MISMATCH.getDescription(
            arrayOf(
                adNetwork.getDisplayName(),
                adNetworkName,
                adNetworkVersion,
            )
        )
        // The mediation id stays -1 here, so no mediation name is looked up.
        addUANFailure(
            failureReason = UANFailureReason.VERSION_MISMATCH,
            description = failureDescription,
            adFormat = adFormat.id,
            adNetwork = adNetwork.id.toInt(),
            ahSDKSupportRange = adNetworkVersion,
        )
    }

    @JvmStatic
    fun sendUAN() = ScopeProvider.getScope().launch {
        val events = UANDataHandler.fetchAllUANEvents()
        // With nothing to send, the current ad id value is saved under prev_pimp and no request is
        // made.
        if (events.isEmpty()) {
            ConfigResolver.getInstance().putString(
                key = "prev_pimp",
                value = AdIdProvider.getCurrentValue().toString()
            )
            return@launch
        }
        AdEndPointLoader.loadEndPoint(
            request = UanEventRequest(events),
            handler = { adResponse, errorType, error ->
                if (adResponse == ResultStatus.SUCCESS) {
                    // Removes the events fetched for this request; any result other than SUCCESS
                    // leaves them for a later sendUAN.
                    launch { UANDataHandler.removeUANEvents(events) }
                }
            }
        )
    }
}
