/*
 * Gateway call failures: network, an empty response, or any other cause.
 */
package com.prirador.shared.domain.model.meta

import com.prirador.shared.domain.model.Error

enum class GatewayError : Error {
    NETWORK,
    EMPTY_RESPONSE,
    UNKNOWN,
}
