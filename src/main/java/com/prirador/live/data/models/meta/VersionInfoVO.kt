/*
 * Pairs a current version code with a minimum one; their order is not enforced.
 */
package com.prirador.live.data.models.meta

data class VersionInfoVO(
    val currentVersionCode: Int,
    val minVersionCode: Int
)
