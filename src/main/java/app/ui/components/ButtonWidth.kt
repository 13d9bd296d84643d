/*
 * WrapContent is the only width mode this sealed class declares.
 */
package app.ui.components

sealed class ButtonWidth {
    data object WrapContent : ButtonWidth()
}
