package di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.context.GlobalContext
import purchase.SubscriptionsViewModel

/**
 * The subscription sheet's view model, by branch: 3 the program's SubscriptionsViewModel, which Koin
 * keeps for the whole app (so no owner's store holds it, and closing the sheet does not clear it).
 */
class ViewModelInjection(
    @Suppress("UNUSED_PARAMETER") fragment: Fragment,
    @Suppress("UNUSED_PARAMETER") owner: () -> ViewModelStoreOwner,
    private val branch: Int,
) : () -> ViewModel {
    override fun invoke(): ViewModel = when (branch) {
        3 -> GlobalContext.get().get<SubscriptionsViewModel>()
        else -> throw IllegalArgumentException("No view model $branch")
    }
}
