/*
 * Stores ints across blocks of 768 each; index 1000 reads block 1, slot 232.
 */
package text.stringindex;

import java.util.ArrayList;

public final class IntChunkedArray {
    public ArrayList blocks;

    public final int getInt(int i) {
        return ((int[]) this.blocks.get(i / 768))[i % 768];
    }

    public final void setInt(int i, int value) {
        ((int[]) this.blocks.get(i / 768))[i % 768] = value;
    }
}
