/*
 * Acts as one function object that yields several lazily needed values for TopicFragment, and kind
 * picks which value. Kinds 0 to 3 resolve AuthViewModel, ArticleLinkViewModel,
 * FragmentLifecycleHook and NavigationViewModel through MiscHelpers.resolveInstance, using the
 * scope from p1.g on the fragment. Kind 4 returns the fragment's arguments bundle. Any other kind
 * returns the fragment itself. TopicLazyProvider reads the fragment field directly to reach the
 * fragment's view model store.
 */
package app.topic

import android.os.Bundle

import androidx.emoji2.text.flatbuffer.b_2
import androidx.fragment.app.Fragment

import app.article.detail.ArticleLinkViewModel
import app.auth2.AuthViewModel
import app.navigation.NavigationViewModel

import audio.FragmentLifecycleHook

import com.google.android.gms.internal.play_billing.p1
import com.prirador.live.ui.topic.TopicFragment

import helpers.MiscHelpers

import kotlin.jvm.internal.i0_2

class TopicFragmentLazy(
    val fragment: TopicFragment,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        // Kind is fixed at construction, so each instance always produces the same kind of value.
        when (kind) {
            0 -> {
                val scope = p1.g(fragment)
                return MiscHelpers.resolveInstance(
                    i0_2.a,
                    AuthViewModel::class.java,
                    scope,
                    null,
                    null
                )
            }

            1 -> {
                val scope = p1.g(fragment)
                return MiscHelpers.resolveInstance(
                    i0_2.a,
                    ArticleLinkViewModel::class.java,
                    scope,
                    null,
                    null
                )
            }

            2 -> {
                val scope = p1.g(fragment)
                return MiscHelpers.resolveInstance(
                    i0_2.a,
                    FragmentLifecycleHook::class.java,
                    scope,
                    null,
                    null
                )
            }

            3 -> {
                val scope = p1.g(fragment)
                return MiscHelpers.resolveInstance(
                    i0_2.a,
                    NavigationViewModel::class.java,
                    scope,
                    null,
                    null
                )
            }

            4 -> {
                val target: Fragment = fragment
                val arguments: Bundle? = target.arguments
                // A null arguments bundle is passed to b_2.s along with message pieces that
                // surround the fragment in the text.
                if (arguments == null) {
                    b_2.s(
                        target,
                        "Fragment ",
                        " has null arguments"
                    )
                }
                return arguments
            }

            else -> return fragment
        }
    }
}
