/*
 * Builds a character tree from a list of entries. buildTree checks the input and starts fillLevel,
 * which groups entries by their character at each depth, one Node per distinct character. Each
 * Node holds the entries that end at its depth and children for the longer ones. The root has
 * character 0 and no entries. Every Node also builds a 256-slot lookup table of its children
 * indexed by character code.
 */
package dorlerix

class DorleRix<T>(private val root: Node<T>)
{
    class Node<T>
    {
        private val ch: Char
        private val exact: List<T>
        private val children: List<Node<T>>
        private val childTable: Array<Node<T>?>?

        internal constructor(ch: Char, exact: List<T>, children: List<Node<T>>)
        {
            this.ch = ch
            this.exact = exact
            this.children = children

            // Only character codes 0 to 255 get slots, so a child with a higher code is reachable
            // only through the children list.
            val table = arrayOfNulls<Node<T>>(ALPHABET)
            for (i in 0 until ALPHABET)
            {
                val c = i.toChar()
                // A slot only keeps a child when exactly one child has that character
                table[i] = children.singleOrNull { it.ch == c }
            }
            this.childTable = table
        }
    }

    companion object
    {
        private const val ALPHABET = 256

        private fun lengthOf(sequence: CharSequence): Int
        {
            return sequence.length
        }

        private fun charAtIndex(sequence: CharSequence, i: Int): Char
        {
            return sequence[i]
        }

        fun <T : CharSequence> buildFromSequences(from: List<T>) : DorleRix<T>?
        {
            return buildTree(from, Companion::lengthOf, Companion::charAtIndex)
        }

        fun <T> buildTree(from: List<T>, length: (T) -> Int, charAt: (T, Int) -> Char) : DorleRix<T>?
        {
            // An empty input list throws here, before any node is built.
            val maxEntry = from.maxByOrNull(length) ?: throw NoSuchElementException("Unable to build char tree from an empty list")
            val levels = length(maxEntry)

            // Zero-length entries are rejected because fillLevel reads charAt(entry, 0) on every
            // entry it gets.
            if (from.any { length(it) == 0 })
            {
                throw IllegalArgumentException("There should be no empty entries")
            }

            val resultList = ArrayList<Node<T>>()
            fillLevel(resultList, from, levels, 0, length, charAt)
            resultList.trimToSize()

            return DorleRix(Node<T>(0.toChar(), emptyList<T>(), resultList))
        }

        /**
         * @param length Returns the number of characters on the [T]
         * @param charAt Returns the character of [T] at the index provided
         */
        private fun <T> fillLevel(resultList: MutableList<Node<T>>, from: List<T>,
                                  maxLength: Int, idx: Int,
                                  length: (T) -> Int, charAt: (T, Int) -> Char)
        {
            // LinkedHashMap keeps buckets in first-seen order, so siblings follow input order; for
            // ["ab","ac","b"] at idx 0 this gives 'a'→[ab, ac] then 'b'→[b].
            val buckets = LinkedHashMap<Char, MutableList<T>>()

            for (i in from.indices)
            {
                val arrayI = from[i]
                val target = charAt(arrayI, idx)
                val bucket = buckets.getOrPut(target) { ArrayList() }
                bucket.add(arrayI)
            }

            buckets.forEach { (char, array) ->
                val nextIdx = idx + 1

                val children = ArrayList<DorleRix.Node<T>>()
                // Only entries longer than nextIdx recurse, so charAt never reads past an entry's
                // end; for ["a","ab"], "ab" goes down to depth 1 while "a" stays here as an exact
                // match.
                fillLevel(children, array.filter { length(it) > nextIdx },
                          maxLength, nextIdx, length, charAt)

                children.trimToSize()

                // Entries whose length equals nextIdx end at this node, and identical entries all
                // land in its exact list.
                resultList.add(Node<T>(char, array.filter { length(it) == nextIdx }, children))
            }

            return
        }
    }
}
