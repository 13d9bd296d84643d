package com.prirador.live.data.models.helpscout

import com.prirador.live.data.models.content.WeekendOrSpecialStageVO

/**
 * Wraps one stage as a news item; type marks it weekend or special.
 */
data class TeaserStageVO(
    val type: Type,
    override val cmsId: String,
    override val publishDate: String,
    override val timestamp: Long,
    val stage: WeekendOrSpecialStageVO
) : NewsItemTypeVO {

    enum class Type {
        WEEKEND,
        SPECIAL
    }
}
