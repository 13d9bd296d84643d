// Stand-in for TouchImageView's listener (the library is not served by Maven Central): called members only.
package com.ortiz.touchview

interface OnTouchImageViewListener {
    fun onMove()
}
