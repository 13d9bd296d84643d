package com.prirador.live.ui.article.ui

import hl.h
import kotlinx.coroutines.flow.catch

internal class TextToSpeechObserver(
    private val fragment: ArticleFragment
) {
    suspend fun observe() {
        // catch handles upstream failures only; errors thrown in AudioStateCollector still
        // propagate.
        h.p(AudioStateFlow(ArticleFragment.textToSpeechViewModel(fragment).state))
            .catch { TextToSpeechErrorHandler().handle(it) }
            .collect(AudioStateCollector(fragment))
    }
}
