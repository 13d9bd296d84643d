/*
 * Static init sets ZERO to 0 and builds a jh.n from g8.s(1).
 */
package http.client;

public abstract class HttpDefaults {
    public static final int ZERO;

    static {
        ZERO = 0;
        g8.s provider = new g8.s(1);
        new jh.n(provider);
    }
}
