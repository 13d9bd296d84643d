/*
 * Empty abstract base type; it declares no fields or methods.
 */
package app.paywall;

public abstract class ViewState {
}
