/*
 * A type parameter with a lazy type, upper bounds, a bound count, an index and reified and
 * special-type flags.
 */
package descriptor;

import java.util.List;

import storage.LazyValue;

public interface TypeParameterDescriptor extends ReceiverDescriptor {
    LazyValue getLazyType();

    int getBoundCount();

    TypeParameterDescriptor getOriginalDescriptor();

    int getIndex();

    List getUpperBounds();

    boolean isReified();

    boolean isSpecialType();
}
