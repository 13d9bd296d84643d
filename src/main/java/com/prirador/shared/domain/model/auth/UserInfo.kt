/*
 * Immutable account record: id and email required, both name parts optional.
 */
package com.prirador.shared.domain.model.auth

data class UserInfo(
    val accountId: String,
    val email: String,
    val firstName: String?,
    val lastname: String?
)
