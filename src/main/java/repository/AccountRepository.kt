package repository

import com.prirador.live.data.models.helpscout.GatewayHeaderVO
import com.prirador.live.util.helper.RepositoryHelper
import kotlinx.coroutines.runBlocking

/** The account requests' access to the gateway: the headers (and so the address) they are sent with. */
class AccountRepository(private val repositoryHelper: RepositoryHelper) {

    class Settings(val gatewayHeaders: GatewayHeaderVO?)

    /** Signed-out requests: no access token is asked for. */
    val settings: Settings
        get() = Settings(runBlocking { repositoryHelper.getGatewayHeaders(requireAccessToken = false) })
}
