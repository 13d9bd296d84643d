/*
 * Immutable value holder for one listing entry: size, numeric id, three date strings, page count
 * and image URL.
 */
package com.prirador.live.data.models.content

data class EPaperItemVO (
    val sizeInMb: Int,
    val id: Int,
    val publicationDate: String,
    val updateTS: String,
    val displayDate: String,
    val pageCount: Int,
    val imageUrl: String
)
