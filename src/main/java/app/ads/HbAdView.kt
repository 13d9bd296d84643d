/*
 * Shows an ad in a frame that starts collapsed to zero height and hidden; bindAd has the injected
 * AdViewModel load an ad into the inner container, and while attached the view collects the
 * model's loaded state to expand or collapse itself.
 */
package app.ads

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.prirador.live.data.models.helpscout.TeaserAdVO
import com.prirador.live.databinding.ViewHbAdViewBinding
import com.prirador.live.util.extensions.hide
import com.prirador.live.util.extensions.showIf
import com.prirador.live.util.helper.AnimationHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HbAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    showDivider: Boolean = false
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    companion object

    private val binding: ViewHbAdViewBinding =
        ViewHbAdViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val adViewModel: AdViewModel by inject()

    private var adJob: Job? = null

    init {
        binding.dividerBottom.showIf(showDivider)
        updateLayoutHeight()
    }

    private fun updateLayoutHeight() {
        // Before the view has a parent its layoutParams can be null, so a full-width, wrap-content
        // set is built; either way the height becomes 0.
        layoutParams = (layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )).apply {
            height = 0
        }
        this.hide()
    }

    fun bindAd(teaserAdVO: TeaserAdVO) {
        adViewModel.loadAd(binding.adViewContainer, teaserAdVO)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Cancelling first stops a repeated attach from running two collectors; with no view tree
        // lifecycle owner the job stays null and nothing is collected.
        adJob?.cancel()
        adJob = this@HbAdView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            adViewModel.adLoaded.collect {
                handleVisibility(it)
            }
        }
    }

    override fun onDetachedFromWindow() {
        adJob?.cancel()
        super.onDetachedFromWindow()
    }

    private fun handleVisibility(visible: Boolean?) {
        when (visible) {
            null -> return
            true -> with(AnimationHelper) { this@HbAdView.expand(800L) }
            false -> {
                // updateLayoutHeight handles setting the height to 0 and also calls
                // `hide()` on the view!
                updateLayoutHeight()
            }
        }
        // Returning the state to null lets a later result equal to the last one count as a new
        // StateFlow value; the null emission itself is ignored above.
        adViewModel.resetAdState()
    }
}
