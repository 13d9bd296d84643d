/*
 * Discovers FormatProvider implementations once, through ServiceLoader and the interface's class
 * loader, on first access.
 */
package formats

import java.util.ServiceLoader

object FormatServices {
    val formats: List<FormatProvider> =
        ServiceLoader.load(
            FormatProvider::class.java,
            FormatProvider::class.java.classLoader
        ).iterator().asSequence().toList()
}
