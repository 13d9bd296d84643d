/*
 * Holds the two required string arguments of the author page, name and id, and rebuilds them from
 * a navigation bundle. fromBundle checks name before id. It reports the first missing or null
 * value through ErrorReporter and returns null instead of an instance. Equality and hashing use
 * both fields.
 */
package app.fragments;

import android.os.Bundle;

import androidx.compose.material.c1_2;
import androidx.navigation.NavArgs;

import app.adapters.ErrorReporter;

public final class AuthorPageFragmentArgs implements NavArgs {
    public final String id;
    public final String name;

    /**
     * The constructor takes name first and id second, the reverse of the field declaration order.
     */
    public AuthorPageFragmentArgs(String str, String str2) {
        this.name = str;
        this.id = str2;
    }

    public static final AuthorPageFragmentArgs fromBundle(Bundle bundle) {
        bundle.getClass();
        // The class loader is set before any read so the bundle unparcels its contents with this
        // class's loader.
        bundle.setClassLoader(AuthorPageFragmentArgs.class.getClassLoader());
        // Example: a bundle with name "x" but no id key passes the name checks, reaches the
        // missing "id" report, and yields null.
        if (bundle.containsKey("name")) {
            String string = bundle.getString("name");
            if (string != null) {
                if (bundle.containsKey("id")) {
                    String string2 = bundle.getString("id");
                    if (string2 != null) {
                        return new AuthorPageFragmentArgs(string, string2);
                    }
                    ErrorReporter.reportError("Argument \"id\" is marked as non-null but was passed a null value.");
                    return null;
                }
                ErrorReporter.reportError("Required argument \"id\" is missing and does not have an android:defaultValue");
                return null;
            }
            ErrorReporter.reportError("Argument \"name\" is marked as non-null but was passed a null value.");
            return null;
        }
        ErrorReporter.reportError("Required argument \"name\" is missing and does not have an android:defaultValue");
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AuthorPageFragmentArgs) {
                AuthorPageFragmentArgs authorPageFragmentArgs = (AuthorPageFragmentArgs) obj;
                if (this.name.equals(authorPageFragmentArgs.name) && this.id.equals(authorPageFragmentArgs.id)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The name hash is multiplied by 31 and the id hash is added, which stays consistent with
        // equals comparing both fields.
        return this.id.hashCode() + (this.name.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return c1_2.r("AuthorPageFragmentArgs(name=", this.name, ", id=", this.id, ")");
    }
}
