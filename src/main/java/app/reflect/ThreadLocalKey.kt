/*
 * Context key whose data-class equality compares the wrapped ThreadLocal.
 */
package app.reflect

import coroutines.ContextKey

data class ThreadLocalKey(
    val threadLocal: ThreadLocal<*>,
) : ContextKey
