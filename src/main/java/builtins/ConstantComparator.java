/*
 * Comparable whose compareTo only checks that the argument is this type, then returns j.a(2, 2)
 * for every pair.
 */
package builtins;

public final class ConstantComparator implements Comparable {
    @Override
    public final int compareTo(Object other) {
        ((ConstantComparator) other).getClass();
        int result = com.bumptech.glide.j.a(2, 2);
        return result;
    }
}
