/*
 * Holds a user's account id and email, which are required, while first and last names may be null.
 */
package com.prirador.live.data.models.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserInfoVO(
    val accountId: String,
    val email: String,
    val firstName: String?,
    val lastname: String?,
) : Parcelable
