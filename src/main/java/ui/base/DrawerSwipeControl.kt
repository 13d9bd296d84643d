/*
 * Lets callers turn drawer swiping on or off through one method.
 */
package ui.base

interface DrawerSwipeControl {
    fun setDrawerEnabled(enabled: Boolean)
}
