/*
 * Holds article text fields with optional nested lead media; only title and leadText are non-null,
 * so every instance must supply both.
 */
package com.prirador.live.data.models.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EvroZaInfoVO(
    val readTime: String?,
    val vgwortId: String?,
    val sections: List<String>?,
    val leadMedia: ArticleLeadMediaVO?,
    val kicker: String?,
    val title: String,
    val leadText: String,
) : Parcelable
