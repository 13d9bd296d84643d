/*
 * Stateless OwnfigState case, shared through its single INSTANCE field.
 */
package app.state;

public final class ContentState extends OwnfigState {
    public static final ContentState INSTANCE = new ContentState();
}
