/*
 * Groups contact and social profile links, any of which may be null when absent.
 */
package com.prirador.shared.network.model.media

data class SocialMediaLinks(
    val email: String?,
    val facebook: String?,
    val linkedIn: String?,
    val twitter: String?,
    val xing: String?,
    val instagram: String?,
    val website: String?,
    val youtube: String?,
)
