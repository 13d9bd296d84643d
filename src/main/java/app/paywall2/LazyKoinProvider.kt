package app.paywall2

import app.auth2.AuthViewModel
import com.prirador.shared.data.local.PreferencesDataSource
import org.koin.android.ext.android.get

/**
 * Resolves a dependency of [MeteringStartSheet] from its Koin scope, selected by [kind].
 */
class LazyKoinProvider(
    private val dialogFragment: MeteringStartSheet,
    private val kind: Int,
) : () -> Any {
    /**
     * Kind 0 gives AuthViewModel and any other kind gives PreferencesDataSource, resolved anew on
     * each call.
     */
    override fun invoke(): Any = when (kind) {
        0 -> dialogFragment.get<AuthViewModel>()

        else -> dialogFragment.get<PreferencesDataSource>()
    }
}
