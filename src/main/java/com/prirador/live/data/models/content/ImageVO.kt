package com.prirador.live.data.models.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Model holding data of specific image
 **/
@Parcelize
data class ImageVO(
    val imageOriginalUrl: String,
    val orientation: String,
    val image1x1Url: String,
    val image16x9Url: String,
    val image2x3Url: String,
    val image3x2Url: String,
    val image4x3Url: String
) : Parcelable
