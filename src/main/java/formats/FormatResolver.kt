/*
 * Asks every loaded FormatProvider to provide for the given services and keeps the non-null
 * results.
 */
package formats

import sdk.SdkServices

object FormatResolver {
    fun resolveFormats(format: SdkServices) =
        FormatServices.formats.mapNotNull { it.provide(format) }
}
