/*
 * Groups an integer metering value, two lists of CMS ids and a product list; unlike the other
 * models here, it is not Parcelable.
 */
package com.prirador.live.data.models.content

import com.prirador.live.data.models.helpscout.ProductVO

data class UserPropertyVO(
    val metering: Int,
    val meteredCmsIds: List<String>,
    val sharedArticlesCmsIds: List<String>,
    val products: List<ProductVO>
)
