package common

/**
 * Told the text size step (0 smallest to 3 largest) the reader chose on the text size slider.
 */
fun interface TextSizeChangedCallback {
    fun onTextSizeChanged(textSize: Int)
}
