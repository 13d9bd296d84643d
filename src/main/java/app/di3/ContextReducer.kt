/*
 * Runs one of several two-argument functions, chosen by the integer given at construction.
 * Selector 0 builds an AuthWebViewModel from a Koin scope. The other selectors act as fold steps
 * over a coroutine context's elements: they compare, count, find the first ThreadContextElement,
 * or push each element's thread state into a shared ThreadContextState.
 */
package app.di3

import app.analytics.PianoAnalytics
import app.article.detail.ArticleLinkViewModel
import app.auth.AuthWebViewModel
import app.reflect.ThreadContextState
import com.prirador.live.util.helper.ConsentHelper
import com.prirador.live.util.helper.DeeplinkHelper
import com.prirador.live.util.helper.EmailConfirmationViewModel
import com.prirador.live.util.helper.RepositoryHelper
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.repository.MetaRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Two-argument operations (a Koin definition and coroutine context folds), picked by the selector.
class ContextReducer(private val selector: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Selectors above 4 all reach the last branch, so they run the thread-state update.
     */
    override fun invoke(z: Any?, f: Any?): Any? {
        var z = z
        var z2 = f
        when (selector) {
            0 -> {
                // Casts throw ClassCastException if the arguments are not a scope and a parameters
                // holder. Each dependency is resolved with no qualifier and no parameters.
                val scope = z as Scope
                f as ParametersHolder
                var v = PianoAnalytics
                var v0 = scope.get<ConsentHelper>(ConsentHelper::class, null, null)
                var v1 = scope.get<RepositoryHelper>(RepositoryHelper::class, null, null)
                var v2 = scope.get<ArticleLinkViewModel>(ArticleLinkViewModel::class, null, null)
                var v3 = scope.get<DeeplinkHelper>(DeeplinkHelper::class, null, null)
                var v4 = scope.get<EmailConfirmationViewModel>(EmailConfirmationViewModel::class, null, null)
                var v5 = scope.get<MetaRepository>(MetaRepository::class, null, null)
                var v6 = scope.get<PreferencesDataSource>(PreferencesDataSource::class, null, null)
                return AuthWebViewModel(v0, v1, v2, v3, v4, v5, v6)
            }
            1 -> return z == z2
            2 -> {
                f as CoroutineContext.Element
                // As a fold step every element adds one, so folding from 0 over three elements
                // gives 3.
                return (z as Int) + 1
            }
            3 -> {
                val coroutineContext = f as CoroutineContext.Element
                if (coroutineContext is ThreadContextElement<*>) {
                    val num = z as? Int
                    val count = num ?: 1
                    // Folding from 0, the first thread-context element replaces 0 with itself. The
                    // next finds no Int, takes 1 and stores 2, and a third stores 3. Other
                    // elements leave the accumulator unchanged.
                    z = if (count == 0) coroutineContext else count + 1
                }
            }
            4 -> {
                val found = z as ThreadContextElement<*>?
                val coroutineContext2 = f as CoroutineContext.Element
                if (found != null) {
                    return found
                }
                // Once found, an element is kept for the rest of the fold, so the result is the
                // first thread-context element or null.
                return if (coroutineContext2 is ThreadContextElement<*>) coroutineContext2 else null
            }
            else -> {
                val threadContextState = z as ThreadContextState
                val element: CoroutineContext.Element = f as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    // The previous thread value returned here is stored at the same index as its
                    // element. The arrays must hold every thread-context element in the context.
                    val value = element.updateThreadContext(threadContextState.context)
                    val index = threadContextState.index
                    threadContextState.values[index] = value
                    threadContextState.index = index + 1
                    threadContextState.elements[index] = element
                }
                return threadContextState
            }
        }
        return z
    }
}
