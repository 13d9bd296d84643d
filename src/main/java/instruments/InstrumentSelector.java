/*
 * Stateless selector whose instances are all interchangeable: equals is true for any
 * InstrumentSelector, hashCode returns one fixed value, and toString always prints
 * instrumentName=*.
 */
package instruments;

import java.util.StringJoiner;

public final class InstrumentSelector {
    public final int hashCode() {
        return (1000003 * 1000003 ^ 0x2a) * 1525764945;
    }

    public final String toString() {
        StringJoiner stringJoiner = new StringJoiner(", ", "InstrumentSelector{", "}");
        stringJoiner.add("instrumentName=*");
        return stringJoiner.toString();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InstrumentSelector)) {
            return false;
        }
        return true;
    }
}
