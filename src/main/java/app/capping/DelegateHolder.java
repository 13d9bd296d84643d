/*
 * Holds one CappingController, fixed at construction and never replaced.
 */
package app.capping;

public final class DelegateHolder {

    public final CappingController delegate;

    public DelegateHolder(CappingController delegate) {
        this.delegate = delegate;
    }
}
