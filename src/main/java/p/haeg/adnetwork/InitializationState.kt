/*
 * Lists the four stages that an initialization can be in.
 */
package p.haeg.adnetwork

enum class InitializationState {
    NotInitialized,
    Initializing,
    InitializationFailed,
    InitializationSucceeded,
}
