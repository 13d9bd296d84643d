/*
 * Holds an insertion-ordered set of header names, an insertion-ordered map of header values, and
 * the charset read from DefaultCharset when the object is built.
 */
package app.background;

import charsets.DefaultCharset;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class CharsetRegistry {

    public final LinkedHashSet headerNames = new LinkedHashSet<>();
    public final LinkedHashMap headerValues = new LinkedHashMap<>();
    public final Charset charset = DefaultCharset.charset;
}
