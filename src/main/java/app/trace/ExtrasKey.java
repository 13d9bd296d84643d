/*
 * Named, typed key whose constructor rejects malformed identifiers and whose toString combines the
 * key's class name, its identifier and the value type's name.
 */
package app.trace;

import com.google.android.gms.internal.ads.s30;

import app.adapters.ErrorReporter;

public class ExtrasKey {
    public final String name;
    public final Class type;
    public final boolean optional;

    public ExtrasKey(String name, Class type, boolean allowSubtype, int i) {
        // An empty name fails here with StringIndexOutOfBoundsException before any check;
        // otherwise the first character must be A-Z or a-z, so "1abc" or "_x" is rejected.
        char first = name.charAt(0);
        if ((first < 'a' || first > 'z') && (first < 'A' || first > 'Z')) {
            ErrorReporter.illegalArgument("identifier must start with an ASCII letter: ".concat(name));
            throw null;
        }
        // Remaining characters may also be digits or underscore: "rate_limit2" passes, while
        // "rate-limit" fails at the hyphen.
        for (int i2 = 1; i2 < name.length(); i2++) {
            char ch = name.charAt(i2);
            if ((ch < 'a' || ch > 'z') && ((ch < 'A' || ch > 'Z') && (ch < '0' || ch > '9'))) {
                if (ch != '_') {
                    ErrorReporter.illegalArgument("identifier must contain only ASCII letters, digits or underscore: ".concat(name));
                    throw null;
                }
            }
        }
        this.name = name;
        this.type = type;
        this.optional = allowSubtype;
        System.identityHashCode(this);
        for (int i3 = 0; i3 < 5; i3++) {
        }
    }

    @Override
    public final String toString() {
        String name = getClass().getName();
        String name2 = this.type.getName();
        int length = name.length();
        int length2 = name2.length();
        String identifier = this.name;
        // Capacity is the three name lengths plus three, which leaves room for the "/", "[" and
        // "]" pieces passed below.
        StringBuilder sb = new StringBuilder(identifier.length() + (length + 1) + 1 + length2 + 1);
        androidx.compose.material.c1_2.D(sb, name, "/", identifier, "[");
        return s30.o(sb, name2, "]");
    }
}
