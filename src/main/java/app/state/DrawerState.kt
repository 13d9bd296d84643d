/*
 * Records whether the navigation drawer is open; closed by default.
 */
package app.state

data class DrawerState(
    val isNavDrawerOpened : Boolean = false
)
