/*
 * Empty singleton object with no state, the receiver for createDefaultScope.
 */
package app.support

object AppScope
