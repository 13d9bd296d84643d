/*
 * Another stateless OwnfigState case, reached through its INSTANCE field.
 */
package app.state;

public final class EmptyState extends OwnfigState {
    public static final EmptyState INSTANCE = new EmptyState();
}
