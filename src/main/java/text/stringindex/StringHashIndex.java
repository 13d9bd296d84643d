/*
 * An open-addressing hash table that maps key ranges of one TextSource to value ranges of the same
 * text, matching keys without regard to ASCII case. Entries live in an IntChunkedArray borrowed
 * from BufferPools.singlePool; a slot counts as empty while its first int is -1, and both lookup
 * and insert probe linearly from the hash modulo capacity, wrapping to slot 0. insert grows the
 * table and reinserts every old entry before adding once it is three quarters full, and clear
 * returns the table to the pool and borrows a fresh one. Equal keys are kept as separate entries,
 * each earlier one linked to the next.
 */
package text.stringindex;

import pool.BufferPool;

import textbuffer.HashFunctions;
import textbuffer.TextSlice;
import textbuffer.TextSource;

// Each entry occupies six ints: hash, key start, key end, value start, value end, next slot.
public final class StringHashIndex {
    public IntChunkedArray table;
    /**
     * Starts at 0, so the first insert always grows first: 0 >= 0 * 0.75, and capacity becomes (0
     * << 1) | 0x80 = 128.
     */
    public int capacity = 0;
    public int size = 0;
    public final TextSource source;

    public StringHashIndex(TextSource textSource) {
        this.source = textSource;
        this.table = (IntChunkedArray) BufferPools.singlePool.borrow();
    }

    public final TextSlice find(String key) {
        // Also keeps the modulo below from dividing by zero, since capacity is still 0 before the
        // first insert and after clear.
        if (this.size == 0) {
            return null;
        }
        int hashSeed = HashFunctions.seed;
        // Probing walks forward from here until an empty slot, so among equal keys the first one
        // met in probe order is returned.
        int hashIndex = Math.abs(HashFunctions.hash(key, 0, key.length())) % this.capacity;
        while (this.table.getInt(hashIndex * 6) != -1) {
            int addrInfo = hashIndex * 6;
            boolean matched = matchesAt(key, addrInfo);
            if (matched) {
                int startOffset = this.table.getInt(addrInfo + 3);
                int endOffset = this.table.getInt(addrInfo + 4);
                // The value comes back as a slice of the source text between the entry's stored
                // value offsets.
                TextSlice textSlice = (TextSlice) this.source.subSequence(startOffset, endOffset);
                return textSlice;
            }
            hashIndex++;
            hashIndex %= this.capacity;
        }
        return null;
    }

    // Compares the stored key with the given one, ignoring ASCII case.
    public final boolean matchesAt(CharSequence key, int addr) {
        int startAddr = this.table.getInt(addr + 1);
        int endAddr = this.table.getInt(addr + 2);
        int hashSeed = HashFunctions.seed;
        TextSource textSource = this.source;
        // A length mismatch rejects at once, so the loop below reads only positions that exist in
        // both keys.
        if (endAddr - startAddr != key.length()) {
            return false;
        }
        for (int k = startAddr; k < endAddr; k++) {
            int indexToChar = k - startAddr;

            int c1 = textSource.charAt(k);
            // Only A to Z (65 to 90) are folded by adding 32, so 'K' (75) becomes 'k' (107); every
            // other character must match exactly.
            if (65 <= c1 && c1 < 91) {
                c1 += 32;
            }

            int c2 = key.charAt(indexToChar);
            if (65 <= c2 && c2 < 91) {
                c2 += 32;
            }
            if (c1 != c2) {
                return false;
            }
        }
        return true;
    }

    /**
     * word_start and word_end bound the key, value_i and value_j the value, all as offsets into
     * the source text and stored as given.
     */
    public final void insert(int word_start, int word_end, int value_i, int value_j) {
        int previousSize = this.size;
        // Grow and rehash once the table is three quarters full.
        if (previousSize >= ((double) this.capacity) * 0.75) {
            IntChunkedArray oldTable = this.table;
            int blockIndex = 0;
            // Reset so the reinserts below count back up; they never grow again, since size stays
            // below previousSize, which is under three quarters of the more than doubled capacity.
            this.size = 0;
            // Doubles and sets bit 0x80: 128 becomes 384, and 384 becomes 896.
            this.capacity = (this.capacity << 1) | 0x80;

            IntChunkedArray newTable = (IntChunkedArray) BufferPools.singlePool.borrow();
            // The new table gets twice the old block count plus one, each block borrowed from
            // doublePool: 1 old block gives 3, 3 give 7.
            int blockCount = (oldTable.blocks.size() * 2) | 1;
            while (true) {
                int currentBlock = blockIndex;
                if (currentBlock >= blockCount) {
                    break;
                }
                newTable.blocks.add(BufferPools.doublePool.borrow());
                blockIndex = currentBlock + 1;
            }

            // The new table must be in place before reinserting, because the nested insert calls
            // write into this.table.
            this.table = newTable;
            // Each number this yields is used as an entry's base offset in the old table.
            nk.l entries = i0.g_2.n(new BlockIndexContinuation(oldTable, null));

            while (entries.hasNext()) {
                int entry = ((Number) entries.next()).intValue();
                int keyStart = oldTable.getInt(entry + 1);
                int keyEnd = oldTable.getInt(entry + 2);
                int valueStart = oldTable.getInt(entry + 3);
                int valueEnd = oldTable.getInt(entry + 4);
                insert(keyStart, keyEnd, valueStart, valueEnd);
            }

            // The old table goes back to the pool only after all of its entries have been copied
            // out.
            BufferPools.singlePool.recycle(oldTable);
            // Each reinsert adds one to size, so the count must come back to previousSize.
            if (previousSize != this.size) {
                lc.j.s("Failed requirement.");
                return;
            }
        }

        TextSource text = this.source;
        int hash = Math.abs(HashFunctions.hash(text, word_start, word_end));
        CharSequence key = text.subSequence(word_start, word_end);

        // Walk to the first empty slot, remembering the last slot on the way whose key equals this
        // one; the new entry is chained after it.
        int slot = hash % this.capacity;
        int previousSlot = -1;
        while (true) {
            if (this.table.getInt(slot * 6) == -1) {
                break;
            }
            boolean match = matchesAt(key, slot * 6);
            if (match) {
                previousSlot = slot;
            }
            slot++;
            slot = slot % this.capacity;
        }

        // The next link starts at -1, marking the end of this key's chain.
        this.table.setInt(slot * 6, hash);
        this.table.setInt(slot * 6 + 1, word_start);
        this.table.setInt(slot * 6 + 2, word_end);
        this.table.setInt(slot * 6 + 3, value_i);
        this.table.setInt(slot * 6 + 4, value_j);
        this.table.setInt(slot * 6 + 5, -1);
        if (previousSlot != -1) {
            this.table.setInt(previousSlot * 6 + 5, slot);
        }
        this.size++;
    }

    /**
     * Capacity drops to 0, so the next insert grows the table to 128 slots again.
     */
    public final void clear() {
        this.size = 0;
        this.capacity = 0;
        BufferPools.singlePool.recycle(this.table);
        this.table = (IntChunkedArray) BufferPools.singlePool.borrow();
    }

    @Override
    public final String toString() {
        String empty = "";
        StringBuilder builder = new StringBuilder(empty);
        BufferPool blockPool = BufferPools.doublePool;
        // Writes each entry yielded for the table as "key => value" on its own line, in table
        // order.
        nk.l entries = i0.g_2.n(new BlockIndexContinuation(this.table, null));
        while (entries.hasNext()) {
            int entry = ((Number) entries.next()).intValue();
            StringBuilder line = builder.append(empty);

            int keyStart = this.table.getInt(entry + 1);
            int keyEnd = this.table.getInt(entry + 2);
            CharSequence text = this.source.subSequence(keyStart, keyEnd);

            line.append(text);

            builder.append(" => ");

            text = this.source.subSequence(this.table.getInt(entry + 3), this.table.getInt(entry + 4));
            builder.append(text);

            builder.append("\n");
        }
        return builder.toString();
    }
}
