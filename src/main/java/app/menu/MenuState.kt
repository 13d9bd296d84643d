package app.menu

/**
 * The brand whose tokens AppTheme provides (app.theme2.AppTheme).
 */
enum class MenuState {
    PRIRADOR,
    WIWO
}

object MenuStateDefaults {
    fun defaultAppType(): MenuState = MenuState.PRIRADOR
}
