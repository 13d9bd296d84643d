/*
 * Supplies the given typed listener, unchecked-cast to accept any payload.
 */
package p.haeg.adnetwork

class ListenerSupplier<T>(private val listener: (T) -> Unit) : () -> ((Any?) -> Unit) {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): (Any?) -> Unit = listener as (Any?) -> Unit
}
