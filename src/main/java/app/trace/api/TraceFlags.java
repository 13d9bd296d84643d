/*
 * Caches one TraceFlags for each of the 256 byte values. Each holds two characters taken from the
 * te.f.a table, and toString returns them.
 */
package app.trace.api;

public final class TraceFlags {
    public static final TraceFlags ZERO;
    public static final TraceFlags[] VALUES;

    public final byte value;
    public final String hex;

    public TraceFlags(byte b) {
        // b & 255 turns the byte into an unsigned index, so byte -1 reads slots 255 and 511: the
        // first character from the lower half, the second from the same index plus 256.
        this.hex = new String(new char[]{te.f.a[b & 255], te.f.a[(b & 255) | 256]});
        this.value = b;
    }

    @Override
    public final String toString() {
        return this.hex;
    }

    static {
        TraceFlags[] traceFlagsArr = new TraceFlags[256];
        for (int i = 0; i < 256; i++) {
            traceFlagsArr[i] = new TraceFlags((byte) i);
        }
        VALUES = traceFlagsArr;
        ZERO = VALUES[0];
    }
}
