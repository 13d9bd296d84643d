/*
 * Wraps a weekend or special stage as a news item, with its id, publish date, timestamp and a type
 * marking which kind.
 */
package com.prirador.live.data.models.helpscout

import com.prirador.live.data.models.content.WeekendOrSpecialStageVO
import com.prirador.shared.domain.model.news.NewsItemType

data class TeaserStageVO(
    val type: Type,
    override val cmsId: String,
    override val publishDate: String,
    override val timestamp: Long,
    val stage: WeekendOrSpecialStageVO
) : NewsItemType {

    enum class Type {
        WEEKEND,
        SPECIAL
    }
}
