/*
 * Names the navigation destinations, each carrying its route string.
 */
package ui.common.compose

sealed class Route(val route: String) {
    data object Account : Route("Account")
    data object Subscriptions : Route("Subscriptions")
}
