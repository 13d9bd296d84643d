/*
 * Pairs a Reader with a serial number taken from a shared atomic counter, and bases equality and
 * hashing on that number alone. Two wrappers built separately around the same reader therefore
 * compare unequal.
 */
package reader;

import androidx.compose.material.c1_2;

import java.util.concurrent.atomic.AtomicInteger;

import readers.Reader;

public final class RegisteredReader {

    public static final AtomicInteger COUNTER = new AtomicInteger(1);
    public final int serialNumber;
    public final Reader reader;

    public RegisteredReader(Reader reader) {
        this.reader = reader;
        // incrementAndGet runs before the value is read, so the first instance gets 2 rather than
        // 1. It is atomic, so concurrent constructors never receive the same number.
        this.serialNumber = COUNTER.incrementAndGet();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RegisteredReader)) {
            return false;
        }
        // The reader field is not compared; matching serial numbers decide equality.
        int i = ((RegisteredReader) obj).serialNumber;
        int e = serialNumber;
        return e == i;
    }

    public final int hashCode() {
        return serialNumber;
    }

    public final String toString() {
        return c1_2.o("}", serialNumber, new StringBuilder("RegisteredReader{"));
    }
}
