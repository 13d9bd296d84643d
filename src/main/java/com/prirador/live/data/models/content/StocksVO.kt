/*
 * A NewsItemType holding stock rows and an overview link, with stocks empty by default.
 */
package com.prirador.live.data.models.content

import com.prirador.shared.domain.model.news.NewsItemType

data class StocksVO(
    override val cmsId: String,
    val overviewUrl: String,
    override val publishDate: String,
    val stocks: List<StockItemVO> = arrayListOf(),
    override val timestamp: Long
) : NewsItemType
