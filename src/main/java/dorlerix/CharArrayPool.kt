/*
 * Holds one shared pool of 2048-char arrays, built once when the companion loads.
 * StateHelper.isSupported() picks which of two anonymous subclasses backs it, and getPool always
 * returns that same instance.
 */
package dorlerix

import le.c
import le.d
import le.e

abstract class CharArrayPool
{
    companion object
    {
        private val pool: e<CharArray> = if (StateHelper.isSupported())
        {
            object : d<CharArray>()
            {
                override fun S(): CharArray
                {
                    return CharArray(2048)
                }
            }
        }
        else
        {
            object : c<CharArray>(4096)
            {
                override fun e(): CharArray
                {
                    return CharArray(2048)
                }
            }
        }

        fun getPool(): e<CharArray>
        {
            return pool
        }
    }
}
