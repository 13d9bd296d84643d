/*
 * ExtrasKey subtype that adds nothing and inherits the same identifier validation.
 */
package app.trace;

public final class TypedKey extends ExtrasKey {

    public TypedKey(String identifier, Class type, boolean allowSubtype, int i) {
        super(identifier, type, allowSubtype, i);
    }
}
