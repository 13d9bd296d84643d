/*
 * Immutable snapshot of gateway status and fetched secrets, with loading and error flags for the
 * secrets request; null means nothing has arrived yet.
 */
package com.prirador.shared.presentation

import com.prirador.shared.domain.model.meta.GatewayStatus
import com.prirador.shared.domain.model.meta.OwnfigSecrets

data class MetaState(
    val gatewayStatus: GatewayStatus? = null,
    val ownfigSecrets: OwnfigSecrets? = null,
    val isLoadingOwnfig: Boolean = false,
    val ownfigError: String? = null
)
