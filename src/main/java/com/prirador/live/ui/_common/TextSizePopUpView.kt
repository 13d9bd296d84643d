/*
 * Inflates a rounded, raised text size panel around a Material slider and keeps that slider in
 * step with the stored text size. The constructor inflates the layout and checks its views before
 * building binding. syncSliderWithTextSize then reads the saved step from
 * SharedPreferencesController and moves the slider. setProgressListener passes slider touches to a
 * TextSizeSliderTouchListener that carries the caller's callback.
 */
package com.prirador.live.ui._common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.google.android.material.slider.Slider
import com.prirador.live.R
import com.prirador.live.util.controller.SharedPreferencesController

import common.TextSizeChangedCallback
import common.TextSizeSliderTouchListener

import databinding.TextSizePopUpBinding

import org.koin.core.component.KoinComponent

@StabilityInferred(parameters = 0)
class TextSizePopUpView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0), KoinComponent {
    val binding: TextSizePopUpBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_text_size_popup, this)

        // All views of the inflated layout must exist before the binding is created
        var missingId = 2131362491
        var foundBinding: TextSizePopUpBinding? = null
        if (ViewBindings.findChildViewById<TextView>(this, 2131362491) != null) {
            missingId = 2131362492
            if (ViewBindings.findChildViewById<TextView>(this, 2131362492) != null) {
                missingId = 2131362493
                if (ViewBindings.findChildViewById<TextView>(this, 2131362493) != null) {
                    missingId = 2131362494
                    if (ViewBindings.findChildViewById<TextView>(this, 2131362494) != null) {
                        missingId = 2131362975
                        if (ViewBindings.findChildViewById<ImageView>(this, 2131362975) != null) {
                            missingId = 2131362976
                            if (ViewBindings.findChildViewById<ImageView>(this, 2131362976) != null) {
                                missingId = 2131362979
                                val slider = ViewBindings.findChildViewById<Slider>(this, 2131362979)
                                if (slider != null) {
                                    // Only the slider is kept; the four text views and two image
                                    // views must exist but are not stored in the binding.
                                    foundBinding = TextSizePopUpBinding(this, slider)
                                }
                            }
                        }
                    }
                }
            }
        }
        binding = foundBinding
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))

        setPadding(
            resources.getDimensionPixelSize(R.dimen.space_default),
            resources.getDimensionPixelSize(R.dimen.space_default),
            resources.getDimensionPixelSize(R.dimen.space_default),
            resources.getDimensionPixelSize(R.dimen.space_default)
        )

        setBackgroundResource(R.drawable.bg_white_corner_r4)

        elevation = 4f

        // Because the panel is clickable, it consumes taps itself instead of letting them reach
        // views underneath.
        isClickable = true
        isFocusable = true
    }

    fun syncSliderWithTextSize() {
        // Maps the stored text size step to a slider position
        val newValue = when (SharedPreferencesController.getTextSize(context)) {
            0 -> 0f
            1 -> 66f / 2
            2 -> 132f / 2
            3 -> 100f
            else -> 0f
        }
        // Material Slider throws if the value lies outside its range or off its step grid, so
        // these positions must fit the slider defined in the layout.
        binding.slider.value = newValue
    }

    fun setProgressListener(onTextSizeChangedCallback: TextSizeChangedCallback) {
        // Each call adds one more touch listener instead of replacing the previous one.
        binding.slider.addOnSliderTouchListener(TextSizeSliderTouchListener(this, onTextSizeChangedCallback))
    }
}
