/*
 * Carries only the three NewsItemType properties the interface requires, adding no fields of its
 * own.
 */
package com.prirador.live.data.models.helpscout

import com.prirador.shared.domain.model.news.NewsItemType

data class TeaserEndVO(
    override val cmsId: String,
    override val publishDate: String,
    override val timestamp: Long,
): NewsItemType
