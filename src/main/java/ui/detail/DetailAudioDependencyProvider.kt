package ui.detail

import com.prirador.live.util.controller.audio.AudioController
import app.article.detail.ArticleAudioViewModel

/**
 * Resolves the dependencies of [DetailAudioView] from the Koin root scope.
 * [kind] 0 gives the audio controller, any other value the audio view model.
 */
class DetailAudioDependencyProvider(
    private val owner: DetailAudioView,
    private val kind: Int
) : () -> Any {
    /**
     * Resolved once per synchronized lazy in DetailAudioView; the caller casts the result to the
     * type chosen by kind.
     */
    override fun invoke(): Any = when (kind) {
        0 -> owner.getKoin().get<AudioController>()
        else -> owner.getKoin().get<ArticleAudioViewModel>()
    }
}
