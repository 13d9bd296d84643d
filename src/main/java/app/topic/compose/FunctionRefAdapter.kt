/*
 * A bound function reference whose invoke runs one of six view-model actions on the stored
 * receiver, chosen by kind. The superclass receives arity, flags, owner, receiver, name and
 * signature, and invoke reads only receiver and kind.
 */
package app.topic.compose

import androidx.lifecycle.viewModelScope
import app.account.FetchResendConfirmationViewModel
import app.author.AuthorPageActions
import app.newsticker.UiTaskSuspendLambda
import app.sync3.ContentViewModel
import app.topic2.TopicsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Bound function references that share one class and are selected by [kind]. */
class FunctionRefAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int,
) : kotlin.jvm.internal.m(arity, flags, owner, receiver, name, signature), () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Kinds 0 to 4 select fixed actions; any other value, including a negative one, resends
        // the confirmation.
        when (kind) {
            0 -> {
                (this.receiver as TopicsViewModel)._uiState.update { it.copy(isToggled = !it.isToggled) }
                return Unit
            }

            1 -> {
                (this.receiver as AuthorPageActions).perform()
                return Unit
            }

            2 -> {
                (this.receiver as ContentViewModel).refresh(true)
                return Unit
            }

            3 -> {
                val viewModel = this.receiver as ContentViewModel
                // Launching in viewModelScope ties the task to the view model's lifetime; the task
                // is cancelled when the view model is cleared.
                viewModel.viewModelScope.launch(
                    block = UiTaskSuspendLambda(viewModel, null, 8) as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }

            4 -> {
                val toggleState = (this.receiver as ContentViewModel)._toggleState
                toggleState.value = !toggleState.value
                return Unit
            }

            else -> {
                (this.receiver as FetchResendConfirmationViewModel).resendConfirmation()
                return Unit
            }
        }
    }
}
