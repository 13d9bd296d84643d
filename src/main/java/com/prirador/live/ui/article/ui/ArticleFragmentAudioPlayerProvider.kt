package com.prirador.live.ui.article.ui

import android.content.ComponentCallbacks
import audioplayer.AudioPlayerViewModel

/**
 * Provider for [audioplayer.AudioPlayerViewModel] dependency from ArticleFragment.
 */
internal class ArticleFragmentAudioPlayerProvider(private val callbacks: ComponentCallbacks, private val qualifier: bo.a_2?, private val parameters: Function0<*>?) : Function0<AudioPlayerViewModel> {
    /**
     * Each call repeats the lookup with the stored qualifier and parameters; this class keeps no
     * cached instance.
     */
    override fun invoke(): AudioPlayerViewModel = on.a_2.a(this.callbacks).b(AudioPlayerViewModel::class, this.qualifier, this.parameters)
}
