/*
 * Provides player configuration for the session's mediation SDK and ad format by delegating to the
 * source found in the registry. When no delegate is set, it falls back to default objects. The
 * delegate is looked up once at construction and again on each reload.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.adformat.AdDataType

class PlayerConfigProvider(private val adNetworkParams: AdNetworkParams) : PlayerConfigSource {

    private var delegate: PlayerConfigSource? = null

    init {
        loadDelegate()
    }

    override fun getPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase {
        return delegate?.getPlayerConfig(adDataType, playerConfigOwner)
            ?: RefPlayerConfigBase()
    }

    override fun getPlayerDefaults(): PlayerDefaults {
        return delegate?.getPlayerDefaults() ?: PlayerDefaults()
    }

    fun reload() {
        loadDelegate()
    }

    private fun loadDelegate() {
        // The plain cast throws unless the registry entry is a PlayerConfigSource.
        delegate = AdSdkRegistry.getInstance().getConfig(
            adNetworkParams.getMediationParams().getMediationSdk(),
            adNetworkParams.getMediationParams().getAdFormat()
        ) as PlayerConfigSource
    }
}
