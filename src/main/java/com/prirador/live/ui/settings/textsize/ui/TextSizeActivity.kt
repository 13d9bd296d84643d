/*
 * Hosts the text-size picker in Compose under the app theme and passes it the current size
 * collected from the view model. An unselected event closes the activity. A selected size is
 * handed to the view model to apply.
 */
package com.prirador.live.ui.settings.textsize.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.textsize.TextSizeState
import app.textsize.TextSizeViewModel
import util.TextSize2
import app.textsize2.drawTextSizeScreen
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.PriradorTheme
import ui.base.PortraitEdgeToEdgeActivity

class TextSizeActivity : PortraitEdgeToEdgeActivity() {

    private val viewModel: TextSizeViewModel by viewModel()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            PriradorTheme {
                val textSize: TextSize2 by viewModel.textSizeFlow.collectAsState()
                drawTextSizeScreen(
                    textSize = textSize,
                    // Maps the screen's events to activity and view model actions
                    parentEventHandler = { event ->
                        when (event) {
                            is TextSizeState.Unselected -> {
                                finish()
                            }
                            is TextSizeState.TextSizeSelected -> {
                                // The chosen size arrives inside the event and is passed on
                                // unchanged as the factor.
                                viewModel.applyTextSize(context = this@TextSizeActivity, factor = event.textSize)
                            }
                        }
                    }
                )
                // Asks the view model to load the stored size, with this activity as context. The
                // screen sees the result only through textSizeFlow above.
                viewModel.loadTextSize(context = this@TextSizeActivity)
            }
        }
    }
}
