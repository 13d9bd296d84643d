package di

import android.app.Activity
import app.appstart.AppStartViewModel
import org.koin.core.context.GlobalContext
import s4.ConsentHelper

/**
 * What the welcome screen builds lazily, by branch: 20 its consent access (the program's consent helper), 21 the
 * program's start loader, the AppStartViewModel Koin keeps for the whole app.
 */
class ActivityInjection(private val activity: Activity, private val branch: Int) : () -> Any {
    override fun invoke(): Any = when (branch) {
        20 -> ConsentHelper(activity)
        21 -> GlobalContext.get().get<AppStartViewModel>()
        else -> throw IllegalArgumentException("No injection $branch")
    }
}
