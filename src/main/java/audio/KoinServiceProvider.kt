/*
 * Resolves a view model for an AudioPlayerView from its Koin scope on each invoke: kind 0 gives
 * AudioPlayerViewModel, and any other kind gives NavigationViewModel.
 */
package audio

import app.navigation.NavigationViewModel
import audioplayer.AudioPlayerViewModel
import com.prirador.live.ui.audio.AudioPlayerView
import helpers.MiscHelpers
import kotlin.jvm.internal.i0_2

class KoinServiceProvider(
    val view: AudioPlayerView,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val scope = view.getKoin().c_3.d
                return MiscHelpers.resolveDependencies(i0_2.a, AudioPlayerViewModel::class.java, scope, null, null)
            }
            else -> {
                val scope = view.getKoin().c_3.d
                return MiscHelpers.resolveDependencies(i0_2.a, NavigationViewModel::class.java, scope, null, null)
            }
        }
    }
}
