/*
 * Holds the error and info toast messages, both null by default.
 */
package app.state

data class BaseActivityState(
    val shouldShowToastErrorMessage : String? = null,
    val shouldShowToastInfoMessage : String? = null,
)
