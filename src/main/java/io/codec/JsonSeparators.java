/*
 * Encodes the JSON array delimiters "[", "]" and "," into byte arrays once, in the given charset,
 * so they can be written repeatedly without re-encoding.
 */
package io.codec;

import java.nio.charset.Charset;

import encoding.StringEncoder;

public final class JsonSeparators {
    public final byte[] openBracket;
    public final byte[] closeBracket;
    public final byte[] comma;

    public JsonSeparators(Charset charset) {
        this.openBracket = StringEncoder.encode("[", charset);
        this.closeBracket = StringEncoder.encode("]", charset);
        this.comma = StringEncoder.encode(",", charset);
    }
}
