/*
 * Represents an ad teaser placed among news items as a NewsItemType, holding its ad unit,
 * targeting and candidate sizes as lists of integers.
 */
package com.prirador.live.data.models.helpscout

import com.prirador.live.data.models.content.TargetingVO
import com.prirador.shared.domain.model.news.NewsItemType

data class TeaserAdVO(
    override val cmsId: String,
    override val publishDate: String,
    override val timestamp: Long,
    val adUnitId: String,
    val targeting: TargetingVO,
    val sizes: List<List<Int>>,
    val contentUrl: String
) : NewsItemType
