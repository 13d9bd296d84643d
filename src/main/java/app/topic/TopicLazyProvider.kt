/*
 * Acts as one function object for several deferred actions, with kind choosing how the untyped
 * fields are cast. Kind 0 builds a TopicsViewModel, and the default kind builds a ContentViewModel
 * for AuthorPageFragment. Both take the store from the fragment held by the producer, and the
 * creation extras and scope from the owner fragment. Kind 1 delegates to si.f. Kind 2 reports a
 * view's on-screen position to a callback. Because the fields are cast inside invoke, construction
 * arguments that do not match the kind fail only when invoke runs.
 */
package app.topic

import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

import app.fragments.FragmentArgumentProvider
import app.callbacks3.SwitchSupplier
import app.sync3.ContentViewModel
import app.topic2.TopicsViewModel

import ck.l

import com.google.android.gms.internal.play_billing.p1
import com.prirador.live.ui.author.ui.AuthorPageFragment
import com.prirador.live.ui.topic.TopicFragment

import kotlin.jvm.internal.i0_2

import descriptor.j0_2

class TopicLazyProvider(
    private val owner: Any?,
    private val factory: Any?,
    private val qualifier: Any?,
    private val kind: Int,
) : () -> Any? {
    /**
     * The arguments are stored in the owner, factory, qualifier order, and kind is fixed at 1.
     */
    constructor(
        qualifier: si.g_2,
        owner: l,
        factory: j0_2,
    ) : this(owner, factory, qualifier, 1)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val fragment: Fragment = owner as TopicFragment
                val ownerProducer = factory as TopicFragmentLazy
                val parameters = qualifier as TopicFragmentFunction
                // The store comes from the producer's fragment, while the extras below come from
                // the owner fragment.
                val viewModelStore: ViewModelStore = ownerProducer.fragment.viewModelStore
                val extras: CreationExtras = fragment.defaultViewModelCreationExtras
                val scope = p1.g(fragment)
                return on.b_2.a(
                    i0_2.a.b(TopicsViewModel::class.java),
                    viewModelStore,
                    extras,
                    scope,
                    parameters
                )
            }

            1 -> return si.f(qualifier as si.g_2, owner as l, factory as j0_2)
            2 -> {
                // location[0] receives the x coordinate and location[1] the y coordinate, and only
                // y is passed on. For example, a view at y 300 with height 120 calls the callback
                // with the qualifier text, 300 and 120.
                val location = IntArray(2)
                val view = owner as View
                view.getLocationOnScreen(location)
                (factory as Function3<String, Int, Int, Unit>).invoke(
                    qualifier as String, location[1], view.height
                )
                // Kind 2 runs only for its side effect, so it returns Unit.
                return Unit
            }

            else -> {
                val fragment: Fragment = owner as AuthorPageFragment
                val ownerProducer = factory as FragmentArgumentProvider
                val parameters = qualifier as SwitchSupplier
                val viewModelStore: ViewModelStore = ownerProducer.fragment.viewModelStore
                val extras: CreationExtras = fragment.defaultViewModelCreationExtras
                val scope = p1.g(fragment)
                return on.b_2.a(
                    i0_2.a.b(ContentViewModel::class.java),
                    viewModelStore,
                    extras,
                    scope,
                    parameters
                )
            }
        }
    }
}
