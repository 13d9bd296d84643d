/*
 * Represents a provider binding whose identity is its key and scope only. equals and hashCode read
 * just those two fields, so factory, kind and the mutable bindings field can differ between equal
 * instances. toString prints the kind, the key as formatted by ln.a_2.a, the scope when it is not
 * `in`.a_2.e, and the bindings entries.
 */
package binding

import binding.b_2
import gi.d_2
import value.a_2

/**
 * A binding of a provider: its scope, key type, factory and kind.
 */
public class Binding(
    @JvmField val scope : a_2,
    @JvmField val key : d_2,
    @JvmField val factory : Function2<*, *, *>?,
    @JvmField val kind : b_2?) {

    /**
     * Starts as kh.a0_2.d and is cast to Collection and Iterable in toString, so it must hold a
     * collection whenever toString runs.
     */
    @JvmField
    var bindings : Any = kh.a0_2.d

    override fun equals(other: Any?): Boolean {
        // the equality is checked at first only by reference
        if (this === other) return true

        other as Binding

        if (key != other.key) return false
        if (scope != other.scope) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same two fields that equals compares, so equal bindings always hash alike.
        var result = key.hashCode()
        result = 31 * result + scope.hashCode()
        return result
    }

    override fun toString(): String {
        return StringBuilder().apply {
            append('[')

            append(kind)
            append(": '")
            append(ln.a_2.a(key))
            append('\'')

            if (scope != `in`.a_2.e) {
                append(",scope:")
                append(scope)
            }

            if ((bindings as Collection<*>).isNotEmpty()) {
                append(",binds:")
                (bindings as Iterable<*>).joinTo(this, ",", transform = androidx.work.impl.constraints.e(19))
            }

            append(']')
        }.toString()
    }
}
