package com.prirador.live.data.models.meta

import r6.n_2 as JsonMapper

/**
 * VO für Metered-Paywall-Artikel: die cmsId eines Artikels sowie das Aufruf-Datum,
 * als JSON-String serialisierbar.
 */
internal data class SavedMeteredArticleVO(
    val cmsId: String,
    val date: Long
) {
    /**
     * Each call creates a fresh JsonMapper, so no mapper state is shared.
     */
    fun toJson(): String {
        return JsonMapper().i(this)
    }

    companion object {
        /**
         * The cast throws ClassCastException if the mapper returns any other type.
         */
        fun fromJson(json: String): SavedMeteredArticleVO {
            return JsonMapper().b(SavedMeteredArticleVO::class.java, json) as SavedMeteredArticleVO
        }
    }
}
