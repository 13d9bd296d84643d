package kotlin.jvm.internal

import modifiers.PublicApi

object p_2 {
    /**
     * Every empty result is this one shared array, so callers get the same instance each time.
     */
    private val a: Array<Any?> = arrayOfNulls(0)

    /**
     * Copies the elements of [collection] into a new array. The array grows by about half
     * when the collection yields more elements than its reported size.
     */
    @JvmStatic
    @PublicApi
    fun a(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            return a
        }

        val it = collection.iterator()
        if (!it.hasNext()) {
            return a
        }

        var result = arrayOfNulls<Any>(size)
        var i = 0
        while (true) {
            result[i++] = it.next()

            if (i < result.size) {
                if (!it.hasNext()) {
                    return result.copyOf(i)
                }

                continue
            }

            if (!it.hasNext()) {
                return result
            }

            // ushr reads 3 * i + 1 as unsigned, so growth by about half survives Int overflow. For
            // example, i = 10 gives 15, and i = 1_000_000_000 gives 1_500_000_000.
            var newSize = (3 * i + 1).ushr(1)
            // Once 3 * i + 1 needs more than 32 bits, the result falls to i or below. The size is
            // then capped at Integer.MAX_VALUE - 2, and an array already at that size cannot grow.
            if (newSize <= i) {
                if (i >= Integer.MAX_VALUE - 2) {
                    throw OutOfMemoryError()
                }
                newSize = Integer.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        }
    }

    /**
     * Copies the elements of [collection] into [a] when they fit, otherwise into a new array
     * of the same component type. When [a] is used and has room left, the slot after the
     * last element is set to null.
     */
    @JvmStatic
    @PublicApi
    fun b(collection: Collection<*>, a: Array<Any?>): Array<Any?> {
        val size = collection.size
        var result: Array<Any?>

        if (size == 0) {
            if (a.size > 0) {
                a[0] = null
            }
            result = a
        } else {
            val it = collection.iterator()
            if (!it.hasNext()) {
                if (a.size > 0) {
                    a[0] = null
                }
                result = a
            } else {
                result =
                    if (size <= a.size) {
                        a
                    } else {
                        java.lang.reflect.Array.newInstance(a.javaClass.componentType, size) as Array<Any?>
                    }

                var i = 0
                while (true) {
                    result[i++] = it.next()

                    if (i < result.size) {
                        if (!it.hasNext()) {
                            break
                        }

                        continue
                    }

                    if (!it.hasNext()) {
                        return result
                    }

                    var newSize = (3 * i + 1).ushr(1)
                    if (newSize <= i) {
                        if (i >= Integer.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                        newSize = Integer.MAX_VALUE - 2
                    }
                    result = result.copyOf(newSize)
                }

                // The break above only happens with i < result.size, so a[i] is in bounds and
                // marks where the elements end.
                if (result === a) {
                    a[i] = null
                } else {
                    result = result.copyOf(i)
                }
            }
        }

        return result
    }
}
