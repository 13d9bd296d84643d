/*
 * Descriptor backed by maps, replayed into a ParseResult in a fixed order: entries, then each
 * nested pair, then constants, then delegates; annotations and flag are not written.
 */
package settings2

import gi.d_2
import nl.b_2

class MapBackedDescriptor(
    val entries: Map<d_2, ValueSource>,
    val nested: Map<d_2, Map<d_2, b_2>>,
    val constants: Map<d_2, (Any) -> Any>,
    val annotations: Map<d_2, Any>,
    val delegates: Map<d_2, (String) -> Any>,
    val flag: Boolean
) : Descriptor() {
    override fun writeMappings(writer: ParseResult) {
        entries.forEach { (k, valueSource) ->
            when (valueSource) {
                is ConstantSource -> writer.writeSerializer(k, valueSource.descriptor)
                is NativeAdSlot -> writer.writeNativeSlot(k, valueSource.slot)
                else -> {
                    // An entry of any other ValueSource calls qm.m0_2.p() and returns from
                    // writeMappings, so nested, constants and delegates go unwritten.
                    qm.m0_2.p()
                    return
                }
            }
        }
        nested.forEach { (k, nestedMap) ->
            nestedMap.forEach { (nestedKey, descriptor) ->
                writer.writeNested(k, nestedKey, descriptor)
            }
        }
        constants.forEach { (k, fn) -> writer.writeConstant(k, fn) }
        delegates.forEach { (k, fn) -> writer.writeDelegate(k, fn) }
    }
}
