/*
 * Immutable navigation state holding one flag, true unless given otherwise.
 */
package app.navigation

data class NavigationState(
    val isCurrentNavDestinationCore: Boolean = true
)
