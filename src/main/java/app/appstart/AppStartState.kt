/*
 * Holds startup progress: whether the token step finished, and the ownfig outcome.
 */
package app.appstart

data class AppStartState(
    val isAccessTokenFinished: Boolean = false,
    val ownfigState: OwnfigState? = null,
)
