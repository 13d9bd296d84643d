package base

/**
 * A screen that can let the back button leave the app (AppExitBackHandler) instead of going back.
 */
interface SettingsAware {
    fun enableAppExitBackAction(isEnabled: Boolean)
}
