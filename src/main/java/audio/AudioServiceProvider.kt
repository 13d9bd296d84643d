/*
 * Resolves one dependency for an AudioPlayButtonView from its Koin scope each time invoke runs:
 * kind 0 yields the AudioController, and every other kind yields the PreferencesDataSource.
 */
package audio

import com.prirador.live.ui.audio.AudioPlayButtonView
import com.prirador.live.util.controller.audio.AudioController
import com.prirador.shared.data.local.PreferencesDataSource
import helpers.MiscHelpers
import kotlin.jvm.internal.i0_2

class AudioServiceProvider(
    val view: AudioPlayButtonView,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val scope = view.getKoin().c_3.d
                return MiscHelpers.resolveDependencies(i0_2.a, AudioController::class.java, scope, null, null)
            }
            else -> {
                val scope = view.getKoin().c_3.d
                return MiscHelpers.resolveDependencies(i0_2.a, PreferencesDataSource::class.java, scope, null, null)
            }
        }
    }
}
