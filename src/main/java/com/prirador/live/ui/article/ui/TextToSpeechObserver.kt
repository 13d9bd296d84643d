/*
 * Stops audio on each distinct player audio state from the text-to-speech view model; upstream
 * errors are logged and then end collection.
 */
package com.prirador.live.ui.article.ui

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.catch

internal class TextToSpeechObserver(
    private val fragment: ArticleFragment
) {
    suspend fun observe() {
        AudioStateFlow(ArticleFragment.textToSpeechViewModel(fragment).state).distinctUntilChanged()
            .catch { TextToSpeechErrorHandler().handle(it) }
            .collect(AudioStateCollector(fragment))
    }
}
