/*
 * Function object that resolves a view model from the nav view's Koin container. Kind 0 yields
 * DrawerViewModel, and any other value yields SettingsViewModel.
 */
package settings

import app.state.DrawerViewModel
import com.prirador.live.ui.settings.SettingsNavView

class SettingsKoinProvider(
    private val navView: SettingsNavView,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> navView.getKoin().get<DrawerViewModel>()
        else -> navView.getKoin().get<SettingsViewModel>()
    }
}
