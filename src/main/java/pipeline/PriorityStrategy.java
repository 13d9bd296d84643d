/*
 * A strategy subtype that only passes its integer on to the base constructor.
 */
package pipeline;

import com.bumptech.glide.d_2;

public final class PriorityStrategy extends d_2 {
    public PriorityStrategy(int i) {
        super(i);
    }
}
