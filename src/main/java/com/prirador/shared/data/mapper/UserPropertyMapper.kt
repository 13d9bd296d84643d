/*
 * Maps a network UserProperty to the domain model, defaulting a null metering count to 0 and null
 * metered ids to an empty list.
 */
package com.prirador.shared.data.mapper

import com.prirador.shared.domain.mapper.Mapper
import com.prirador.shared.network.model.paywall.UserProperty
import com.prirador.shared.domain.model.paywall.Product as DomainProduct
import com.prirador.shared.domain.model.paywall.UserProperty as DomainUserProperty

class UserPropertyMapper : Mapper<UserProperty, DomainUserProperty> {
    override fun map(input: UserProperty): DomainUserProperty {
        // Shared article ids are copied as they come, with no fallback, and each product is
        // rebuilt from its id and name.
        return DomainUserProperty(
            metering = input.metering ?: 0,
            meteredCmsIds = input.meteredCmsIds ?: emptyList(),
            sharedArticlesCmsIds = input.sharedArticlesCmsIds,
            products = input.products.map { DomainProduct(it.id, it.name) }
        )
    }
}
