package registration

import com.prirador.live.ui.registration.ui.RegistrationFragment
import presenter.RegistrationPresenterImpl

/** The registration fragment's lazy values: 0 its presenter; 1 a value the fragment never reads. */
class DependencyInitializer(private val fragment: RegistrationFragment, private val branch: Int) : () -> Any? {
    override fun invoke(): Any? = when (branch) {
        0 -> RegistrationPresenterImpl()
        else -> null
    }
}
