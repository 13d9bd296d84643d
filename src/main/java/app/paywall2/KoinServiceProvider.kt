/*
 * A no-argument function that resolves a dependency from the activity's Koin scope each time it is
 * invoked: caseIndex 0 yields the FragmentLifecycleHook, and any other value yields the
 * ArticleLinkViewModel.
 */
package app.paywall2

import app.article.detail.ArticleLinkViewModel
import audio.FragmentLifecycleHook
import com.prirador.live.ui._common.HbWebViewActivity
import org.koin.android.ext.android.getKoinScope

class KoinServiceProvider(private val activity: HbWebViewActivity, private val caseIndex: Int) : () -> Any {
    override fun invoke(): Any = when (caseIndex) {
        0 -> {
            val scope = activity.getKoinScope()
            // The two null arguments pass no qualifier and no parameters to the scope lookup.
            scope.get<FragmentLifecycleHook>(
                FragmentLifecycleHook::class,
                null,
                null
            )
        }

        else -> {
            val scope = activity.getKoinScope()
            scope.get<ArticleLinkViewModel>(
                ArticleLinkViewModel::class,
                null,
                null
            )
        }
    }
}
