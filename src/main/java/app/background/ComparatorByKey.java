/*
 * Compares two objects in one of two ways chosen by kind: charsets by their names, or Pair2 values
 * by their Float second elements.
 */
package app.background;

import com.bumptech.glide.e;

import java.nio.charset.Charset;
import java.util.Comparator;

import lang.Pair2;

public final class ComparatorByKey implements Comparator {

    public final int kind;

    public ComparatorByKey(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Kind 0 passes the two charset names to e.h in argument order. Any other kind passes the
        // second pair's Float first and then the first pair's, which reverses the argument order.
        switch (this.kind) {
            case 0:
                String name = ((Charset) obj).name();
                String name2 = ((Charset) obj2).name();
                return e.h(name, name2);
            default:
                Pair2 pair2 = (Pair2) obj2;
                Pair2 pair22 = (Pair2) obj;
                return e.h((Float) pair2.second, (Float) pair22.second);
        }
    }
}
