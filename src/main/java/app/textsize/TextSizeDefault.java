/*
 * Singleton text-size event carrying no size, shared through INSTANCE.
 */
package app.textsize;

public final class TextSizeDefault extends TextSizeEvent {
    public static final TextSizeDefault INSTANCE = new TextSizeDefault();
}
