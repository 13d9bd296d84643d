/*
 * Contract for views that draw a state of type T and can be reset.
 */
package ui.base

interface StateRenderer<T> {

    fun render(viewContract: T)

    fun reset()

}
