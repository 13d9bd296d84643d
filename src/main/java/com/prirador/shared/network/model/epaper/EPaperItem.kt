/*
 * Holds one e-paper issue's size, page count, image id and its dates as unparsed strings.
 */
package com.prirador.shared.network.model.epaper

data class EPaperItem(
    val sizeInMb: Int,
    val id: Int,
    val publicationDate: String,
    val updateTS: String,
    val displayDate: String,
    val pageCount: Int,
    val imageId: String,
)
