package common

import com.google.android.material.slider.Slider
import com.prirador.live.ui._common.TextSizePopUpView

/**
 * When the reader lets go of the slider, snaps it to the nearest of the four text size steps
 * (0, 33, 66, 100) and reports that step.
 */
class TextSizeSliderTouchListener(
    private val popUpView: TextSizePopUpView,
    private val callback: TextSizeChangedCallback,
) : Slider.OnSliderTouchListener {

    override fun onStartTrackingTouch(slider: Slider) {}

    override fun onStopTrackingTouch(slider: Slider) {
        val step = Math.round(slider.value * 3 / 100f)
        popUpView.binding.slider.value = floatArrayOf(0f, 33f, 66f, 100f)[step]
        callback.onTextSizeChanged(step)
    }
}
