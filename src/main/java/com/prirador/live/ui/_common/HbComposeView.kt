/*
 * Holds one ComposeView that fills this frame, and wraps any content given to it in PriradorTheme.
 * Swapping in a fresh ComposeView discards the old composition and all its state.
 */
package com.prirador.live.ui._common

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import com.prirador.live.R
import theme.PriradorTheme

/**
 * Wraps a ComposeView with our material theme pre-applied.
 * Recreating the ComposeView will clear the composition state.
 */
open class HbComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Besides building the view, this adds it to the frame. The composition is disposed when the
     * view tree's lifecycle is destroyed.
     */
    private fun createComposeView() = ComposeView(context).apply {
        setBackgroundColor(ContextCompat.getColor(this.context, R.color.pure_transparent))
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        this@HbComposeView.addView(this)
    }

    /**
     * Creating the view at construction lets setContent be called right away.
     */
    private var composeView: ComposeView = createComposeView()

    fun recreateComposeView() {
        composeView.disposeComposition()
        removeView(composeView)
        // The new view starts empty, so setContent must be called again after this.
        composeView = createComposeView()
    }

    fun setContent(content: @Composable () -> Unit) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.pure_transparent))
        composeView.setContent {
            PriradorTheme {
                content()
            }
        }
    }
}
