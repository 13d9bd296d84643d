/*
 * Turns the network consent SourcePoint configuration into its domain form, replacing missing
 * numeric ids with 0 and missing vendor or purpose lists with empty lists.
 */
package com.prirador.shared.data.mapper

import com.prirador.shared.domain.mapper.Mapper
import com.prirador.shared.network.model.consent.SourcePoint
import com.prirador.shared.domain.model.consent.Purpose as DomainPurpose
import com.prirador.shared.domain.model.consent.SourcePoint as DomainSourcePoint
import com.prirador.shared.domain.model.consent.Vendor as DomainVendor

class SourcePointMapper : Mapper<SourcePoint, DomainSourcePoint> {
    override fun map(input: SourcePoint): DomainSourcePoint {
        // Every nullable pmId variant falls back to 0, e.g. a null pmIdTablet becomes 0, while
        // pmId, the property names and ids are copied unchanged. Each vendor or purpose entry
        // keeps its name and id.
        return DomainSourcePoint(
            accountId = input.accountId,
            pmId = input.pmId,
            pmIdDebug = input.pmIdDebug ?: 0,
            pmIdTablet = input.pmIdTablet ?: 0,
            pmIdTabletDebug = input.pmIdTabletDebug ?: 0,
            propertyName = input.propertyName,
            propertyNameDebug = input.propertyNameDebug,
            propertyId = input.propertyId,
            propertyIdDebug = input.propertyIdDebug,
            pmIdPurAbo = input.pmIdPurAbo ?: 0,
            pmIdPurAboDebug = input.pmIdPurAboDebug ?: 0,
            pmIdPurAboTablet = input.pmIdPurAboTablet ?: 0,
            pmIdPurAboTabletDebug = input.pmIdPurAboTabletDebug ?: 0,
            vendors = input.vendors?.map { DomainVendor(it.name, it.id) } ?: emptyList(),
            purposes = input.purposes?.map { DomainPurpose(it.name, it.id) } ?: emptyList()
        )
    }
}
