/*
 * Generic interface extending ModifierHolder with one read-only integer property, arity.
 */
package kotlin.jvm.internal

import modifiers.ModifierHolder

interface u<R> : ModifierHolder<R> {
    val arity: Int
}
