/*
 * Completion callback that does nothing, used by post when none is given.
 */
package p.haeg.adnetwork

object NoOpCallback : () -> Unit {

    private fun doNothing() {
    }

    override fun invoke() = doNothing()
}
