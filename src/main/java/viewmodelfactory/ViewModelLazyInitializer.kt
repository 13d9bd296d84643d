package viewmodelfactory

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import loginmodel.LoginViewModel

/**
 * A fragment's view model, kept in the owner [ownerProducer] yields and made by the fragment's
 * default factory: 6 is the login view model.
 */
class ViewModelLazyInitializer(
    private val fragment: Fragment,
    private val ownerProducer: () -> Any?,
    private val branch: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        val owner = ownerProducer() as ViewModelStoreOwner
        return when (branch) {
            6 -> ViewModelProvider(owner.viewModelStore, fragment.defaultViewModelProviderFactory)
                .get(LoginViewModel::class.java)
            else -> null
        }
    }
}
