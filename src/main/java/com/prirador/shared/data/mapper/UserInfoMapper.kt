/*
 * Copies the network UserInfo into the domain UserInfo field by field; map never returns null.
 */
package com.prirador.shared.data.mapper

import com.prirador.shared.domain.mapper.Mapper
import com.prirador.shared.network.model.auth.UserInfo
import com.prirador.shared.domain.model.auth.UserInfo as DomainUserInfo

class UserInfoMapper : Mapper<UserInfo, DomainUserInfo> {
    /**
     * lastName lands in the domain field named lastname.
     */
    override fun map(value: UserInfo): DomainUserInfo =
        DomainUserInfo(
            accountId = value.accountId,
            email = value.email,
            firstName = value.firstName,
            lastname = value.lastName,
        )
}
