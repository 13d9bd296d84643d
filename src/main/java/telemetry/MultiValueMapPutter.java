/*
 * Writes each key/value pair into the target map as a list of strings. mode 0 overwrites the key's
 * list, and any other mode appends to it.
 */
package telemetry;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.BiConsumer;

public final class MultiValueMapPutter implements BiConsumer {

    public final int mode;

    public final HashMap target;

    public MultiValueMapPutter(HashMap target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(Object key, Object value) {
        switch (mode) {
            // Replace: putting k→x and then k→y leaves [y].
            case 0:
                @SuppressWarnings("unchecked")
                HashMap hashMap = target;
                String putKey = (String) key;
                List single = Collections.singletonList((String) value);
                hashMap.put(putKey, single);
                return;
            default:
                @SuppressWarnings("unchecked")
                HashMap hashMap2 = target;
                String mergeKey = (String) key;
                List single2 = Collections.singletonList((String) value);
                ListConcatenator concat = new ListConcatenator();
                // On an absent key, the immutable singleton list is stored as it is. Later values
                // for that key go through ListConcatenator, which builds a new list instead of
                // adding to the singleton. So k→x then k→y leaves [x, y].
                hashMap2.merge(mergeKey, single2, concat);
                return;
        }
    }
}
