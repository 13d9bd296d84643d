/*
 * Minimal contract of identifier, numeric timestamp and publish date for news items.
 */
package com.prirador.live.data.models.helpscout

interface NewsItemTypeVO {
    val cmsId: String
    val timestamp: Long
    val publishDate: String
}
