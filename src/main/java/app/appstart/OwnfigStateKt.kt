/*
 * Turns the ownfig request result into an OwnfigState. On success, Maintenance carries the server
 * texts when maintenanceEnabled is true, and NoMaintenance is returned otherwise. Any error gives
 * Unavailable.
 */
package app.appstart

import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.meta.OwnfigSecrets

internal fun Resource<OwnfigSecrets, *>.toOwnfigState(): OwnfigState = when (this) {
    is Resource.Success -> when (value.maintenanceEnabled) {
        true -> OwnfigState.Maintenance(
            title = value.maintenanceTitle,
            body = value.maintenanceBody,
            url = value.maintenanceUrl,
        )
        false -> OwnfigState.NoMaintenance
    }
    is Resource.Error -> OwnfigState.Unavailable
}
