/*
 * Value record pairing an article cmsId with a Long date, where data-class equality compares both
 * fields.
 */
package com.prirador.shared.domain.model

data class SavedMeteredArticle(val cmsId: String, val date: Long)
