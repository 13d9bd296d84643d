/*
 * Immutable holder of one name string and one value string, plus a shared Converter built with
 * argument 3.
 */
package app.config;

public final class NameValuePair {
    public static final Converter DEFAULT_CONVERTER = new Converter(3);
    public final String name;
    public final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
