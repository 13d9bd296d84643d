package engine.keys

import attributes.TypeKey
import capabilities.DefaultCapability
import kotlin.reflect.typeOf
import app.typeinfo.TypeInfo

val engineCapabilitiesKey: TypeKey = TypeKey(
    "EngineCapabilities",
    TypeInfo(
        Map::class,
        // The reflected type is optional and stays null where it cannot be built.
        try {
            // Any throwable is caught so this top-level key always builds when the file
            // initializes.
            typeOf<Map<ParseResult<*>, Any>>()
        } catch (e: Throwable) {
            null
        }
    )
)

val capabilitySet: Set<*> = com.bumptech.glide.e.P(DefaultCapability)
