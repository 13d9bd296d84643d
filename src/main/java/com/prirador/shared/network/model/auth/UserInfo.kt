/*
 * Carries an account's id and email, plus first and last names that may be null.
 */
package com.prirador.shared.network.model.auth

data class UserInfo(
    val accountId: String,
    val email: String,
    val firstName: String?,
    val lastName: String?
)
