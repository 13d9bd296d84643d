/*
 * Node of a persistent chain that maps class keys to non-null values and ends in the empty map.
 * Each update returns a new chain and leaves the old one as it was. Setting a key removes any
 * older entry for it further down the chain and puts the new entry at the head. A null value only
 * removes the key.
 */
package app.collect.immutable;

import app.ui.composables.EntryLambda;

import collections.CollectionUtils;

import com.google.common.util.concurrent.y_2;

import reflect.ClassKey;

import sequences.SequenceUtils;

public final class SingleEntryMap extends y_2 {
    public final ClassKey key;
    public final Object value;
    public final y_2 next;
    public SingleEntryMap(ClassKey key, Object value, y_2 next) {
        super();
        // The getClass calls serve as null checks, so value and next must both be non-null.
        value.getClass();
        next.getClass();
        this.key = key;
        this.value = value;
        this.next = next;
    }
    @Override
    public final y_2 A(ClassKey key, Object value) {
        y_2 next;
        if(!key.equals(this.key)) {
            // Passing null removes the key from the tail; if the key is absent the same tail comes
            // back, and this node is reused instead of copied.
            y_2 a = this.next.A(key, null);
            next = a == this.next ? this : new SingleEntryMap(this.key, this.value, a);
        }
        else {
            next = this.next;
        }
        // Example: for chain {A=1, B=2}, setting B=3 removes B below A, giving (A,1)->empty, then
        // returns (B,3)->(A,1)->empty.
        return value != null ? new SingleEntryMap(key, value, next) : next;
    }
    @Override
    public final Object s(ClassKey key) {
        boolean s = key.equals(this.key);
        if(!s) return this.next.s(key);
        return com.bumptech.glide.f.j(key).cast(this.value);
    }
    // Joins the entries of the chain into a brace-delimited string.
    @Override
    public final String toString() {
        return CollectionUtils.joinToString((Iterable) CollectionUtils.toList((Iterable) SequenceUtils.asIterable(SequenceUtils.generateSequence(this, new EntryLambda(1)))), null, "{", "}", new EntryLambda(2), 25);
    }

}
