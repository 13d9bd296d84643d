package com.prirador.live.widget

import android.graphics.Bitmap

/** The image of one article in the widget, as WidgetRepository loads it. */
sealed class ArticleBitmapState {
    data object Loading : ArticleBitmapState()

    /** No image URL, or the download failed: the placeholder is shown. */
    data object Error : ArticleBitmapState()

    data class Success(val bitmap: Bitmap) : ArticleBitmapState()
}
