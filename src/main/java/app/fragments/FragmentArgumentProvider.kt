package app.fragments

import androidx.emoji2.text.flatbuffer.b_2
import app.article.detail.ArticleLinkViewModel
import app.navigation.NavigationViewModel
import audio.FragmentLifecycleHook

import com.google.android.gms.internal.play_billing.p1
import com.prirador.live.ui.author.ui.AuthorPageFragment

import di.ScopeResolver

import kotlin.jvm.internal.i0_2

/**
 * Provides dependencies or the arguments of an [AuthorPageFragment] on demand.
 *
 * [kind] selects what [invoke] returns:
 * - 0 → [NavigationViewModel] resolved from the fragment's scope
 * - 1 → [FragmentLifecycleHook] resolved from the fragment's scope
 * - 2 → [ArticleLinkViewModel] resolved from the fragment's scope
 * - 3 → Fragment's arguments bundle
 * - any other value → the fragment instance itself
 */
class FragmentArgumentProvider(
    val fragment: AuthorPageFragment,
    val kind: Int
) : () -> Any? {

    /**
     * Nothing is cached here; each call resolves again for the same kind, which is fixed at
     * construction.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // Kinds 0, 1 and 2 follow the same steps and differ only in the requested class.
            0 -> {
                val scope = p1.g(fragment)
                ScopeResolver.resolve(i0_2.a, NavigationViewModel::class.java, scope, null, null)
            }
            1 -> {
                val scope = p1.g(fragment)
                ScopeResolver.resolve(i0_2.a, FragmentLifecycleHook::class.java, scope, null, null)
            }
            2 -> {
                val scope = p1.g(fragment)
                ScopeResolver.resolve(i0_2.a, ArticleLinkViewModel::class.java, scope, null, null)
            }
            // When the fragment has no arguments, b_2.s is called, and if that returns, null is
            // passed back to the caller.
            3 -> fragment.arguments ?: run {
                b_2.s(fragment, "Fragment ", " has null arguments")
                null
            }
            else -> fragment
        }
    }
}
