/*
 * Immutable page record holding its number, title, original dimensions and the list of box
 * rectangles on it.
 */
package com.prirador.live.data.models.content

data class EPaperPageVO (
    val pageNumber: Int,
    val title: String,
    val originalHeight: Int,
    val originalWidth: Int,
    val boxes: List<EPaperPageBoxVO>
)
