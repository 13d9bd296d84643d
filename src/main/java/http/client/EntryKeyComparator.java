/*
 * Orders Map entries by passing their keys to com.bumptech.glide.e.h. A key that is not a String
 * throws ClassCastException.
 */
package http.client;

import java.util.Comparator;
import java.util.Map;

public final class EntryKeyComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        String a = (String) ((Map.Entry) first).getKey();
        String b = (String) ((Map.Entry) second).getKey();
        return com.bumptech.glide.e.h(a, b);
    }

}
