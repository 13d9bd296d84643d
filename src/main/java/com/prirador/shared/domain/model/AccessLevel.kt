package com.prirador.shared.domain.model

/** The gateway's access level of the user, as sent in its "access-level" header. */
enum class AccessLevel(val accessLevel: Int) {
    NONE(0),
}
