/*
 * One stock entry whose name, price, percent and link are all strings.
 */
package com.prirador.live.data.models.content

data class StockItemVO(
    val name: String,
    val price: String,
    val percent: String,
    val url: String
)
