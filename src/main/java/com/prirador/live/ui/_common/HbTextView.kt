/*
 * Text view that stores its starting text size, converted from pixels to sp, so the size from the
 * layout or style stays known after the text size changes.
 */
package com.prirador.live.ui._common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.prirador.live.util.extensions.pxToSp

class HbTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    // Default text size by layout, in sp
    val initialTextSize: Float = textSize.pxToSp().value
}
