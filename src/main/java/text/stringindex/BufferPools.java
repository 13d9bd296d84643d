/*
 * Two process-wide buffer pools shared by the string index code.
 */
package text.stringindex;

import pool.BufferPool;

public abstract class BufferPools {

    public static final BufferPool doublePool = new BufferPool(1000, 2);
    public static final BufferPool singlePool = new BufferPool(1000, 1);
}
