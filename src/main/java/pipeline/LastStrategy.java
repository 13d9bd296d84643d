/*
 * A strategy whose instances all compare equal, share one constant hash and print as "Last"; LAST
 * is a shared instance built with 12.
 */
package pipeline;

import com.bumptech.glide.d_2;

public final class LastStrategy extends d_2 {
    public static final LastStrategy LAST = new LastStrategy(12);

    public LastStrategy(int i) {
        super(i);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof LastStrategy;
    }

    @Override
    public final int hashCode() {
        return 967869129;
    }

    @Override
    public final String toString() {
        return "Last";
    }
}
