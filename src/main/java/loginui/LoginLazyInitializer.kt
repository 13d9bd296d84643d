package loginui

import com.prirador.live.ui.login.ui.LoginFragment

/**
 * The login fragment's lazy values: 3 is the owner its view model is kept in (the fragment); 0 to
 * 2 are values the fragment never reads.
 */
class LoginLazyInitializer(private val fragment: LoginFragment, private val branch: Int) : () -> Any? {
    override fun invoke(): Any? = when (branch) {
        3 -> fragment
        else -> null
    }
}
