/*
 * The outcome of the ownfig check: maintenance with its texts, no maintenance, or a failed lookup.
 */
package app.appstart

sealed class OwnfigState {
    data class Maintenance(
        val title: String,
        val body: String,
        val url: String,
    ) : OwnfigState()
    object Unavailable : OwnfigState()
    object NoMaintenance : OwnfigState()
}
