/*
 * Pairs a current and a minimum version code as plain integers.
 */
package com.prirador.shared.network.model.meta

data class VersionInfo(
    val currentVersionCode: Int,
    val minVersionCode: Int
)
