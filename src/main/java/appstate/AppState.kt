package appstate

/**
 * The shared app state the legacy sign-in screens touch on start; touching it loads the object,
 * it holds nothing the screens read.
 */
object AppState
