/*
 * Pairs an access-token-finished flag with a nullable OwnfigState for app start.
 */
package app.state

data class AppStartState(
    val isAccessTokenFinished: Boolean,

    val ownfigState: OwnfigState?
)
