/*
 * Renders a ToolbarState into a toolbar. setState stores each non-null state and applies it,
 * switching every control's visibility, the optional title and the lane-toggle icon. Clicks on
 * settings, search, delete, back and close go to the ToolbarViewModel supplied through Koin
 * injection. The lane toggle instead calls the onLaneToggleClick lambda that the owner assigns.
 * Listeners are reattached each time a state is applied, replacing the previous ones.
 */
package com.prirador.live.ui._common

import app.analytics.AnalyticsFacade
import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.prirador.live.R
import com.prirador.live.util.extensions.hide
import com.prirador.live.util.extensions.showIf
import com.prirador.live.util.helper.AnimationHelper
import com.prirador.live.util.helper.UIHelper
import databinding.ToolbarBinding
import util.LaneType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.toolbar.ToolbarState
import app.toolbar.ToolbarViewModel

class ToolbarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : Toolbar(context, attrs, defStyleAttr), KoinComponent {
    /**
     * The also block runs during property initialisation, after the Toolbar constructor, so it
     * clears the default title and sets the theme's card colour as background.
     */
    val binding: ToolbarBinding = ToolbarBinding
        .bind(LayoutInflater.from(context).inflate(R.layout.toolbar, this)).also {
            title = ""
            setBackgroundColor(UIHelper.getColorFromAttr(context, R.attr.backgroundCardColor))
        }
    /**
     * Defaults to a no-op, so lane-toggle taps do nothing until the owner replaces it.
     */
    var onLaneToggleClick: () -> Unit = {}
    private val toolbarViewModel: ToolbarViewModel by inject()
    private var state: ToolbarState? = null

    private fun ToolbarState.handleState() {
        // The divider follows each state's spacer flag.
        binding.dividerView.visibility = if (showSpacer) View.VISIBLE else View.GONE
        binding.hbLogo.visibility = if (showLogo) View.VISIBLE else View.GONE
        binding.settings.visibility = if (showSettings) View.VISIBLE else View.GONE
        binding.search.visibility = if (showSearch) View.VISIBLE else View.GONE
        binding.backButton.visibility = if (showBackButton) View.VISIBLE else View.GONE
        binding.closeButton.showIf(showCloseButton)
        binding.bin.showIf(showDelete)

        if (customTitle != null) {
            binding.customTitle.text = customTitle
            binding.customTitle.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the title's space in the layout when there is no
            // title.
            binding.customTitle.visibility = View.INVISIBLE
        }

        // Only E_PAPER and DIGITAL show the toggle, each with its own icon; every other value
        // hides it but keeps its space.
        when (laneToggle) {
            LaneType.E_PAPER -> {
                binding.laneToggle.visibility = View.VISIBLE
                binding.laneToggle.setImageResource(R.drawable.ic_toolbar_lane_epaper)
            }

            LaneType.DIGITAL -> {
                binding.laneToggle.visibility = View.VISIBLE
                binding.laneToggle.setImageResource(R.drawable.ic_toolbar_lane_digital)
            }

            else -> binding.laneToggle.visibility = View.INVISIBLE
        }
        // the toggle's word below it (its parent holds both) shows and hides with it
        (binding.laneToggle.parent as View).visibility = binding.laneToggle.visibility

        binding.settings.setOnClickListener { v ->
            toolbarViewModel.notifySettingsClicked()
            v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            // The button is hidden through the callback handed to AnimationHelper.rotate360.
            v.startAnimation(AnimationHelper.rotate360 { v.hide() })
        }
        binding.laneToggle.setOnClickListener { v -> onLaneToggleClick.invoke() }
        binding.search.setOnClickListener { v -> toolbarViewModel.notifySearchClicked() }
        binding.bin.setOnClickListener { v -> toolbarViewModel.notifyDeleteClicked() }
        binding.backButton.setOnClickListener { v ->
            toolbarViewModel.notifyBackClicked()
            // Each back tap also records a home-view analytics event after notifying the view
            // model.
            AnalyticsFacade.trackHomeView(context)
        }
        binding.closeButton.setOnClickListener { v -> toolbarViewModel.notifyCloseClicked() }
    }

    fun setState(toolbarState: ToolbarState?) {
        // A null state is ignored, leaving the stored state and all visibilities as they were.
        toolbarState?.let {
            state = toolbarState
            toolbarState.handleState()
        }
    }
}
