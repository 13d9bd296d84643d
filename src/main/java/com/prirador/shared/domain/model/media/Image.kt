/*
 * Immutable value holder for an original image URL, an orientation string and five more URL
 * strings.
 */
package com.prirador.shared.domain.model.media

data class Image(val imageOriginalUrl: String,
                 val orientation: String,
                 val image1x1Url: String,
                 val image16x9Url: String,
                 val image2x3Url: String,
                 val image3x2Url: String,
                 val image4x3Url: String)
