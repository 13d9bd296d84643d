package injection

import android.content.ComponentCallbacks
import com.prirador.live.util.helper.RepositoryHelper
import org.koin.android.ext.android.get
import repository.AccountRepository

/** A screen's injected value, taken from Koin on first use: 14 is the account repository. */
class InjectionInitializer(private val host: ComponentCallbacks, private val branch: Int) : () -> Any? {
    override fun invoke(): Any? = when (branch) {
        14 -> AccountRepository(host.get<RepositoryHelper>())
        else -> null
    }
}
