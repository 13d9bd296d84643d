package engine.keys

import attributes.TypeKey
import client.PluginRegistry
import context.ContextKey
import kotlin.reflect.typeOf
import app.typeinfo.TypeInfo

val callContextKey: ContextKey = ContextKey("call-context")

val clientConfigKey: TypeKey = TypeKey(
    "client-config",
    TypeInfo(
        PluginRegistry::class,
        // The reflected type is optional and stays null where it cannot be built.
        try {
            // Any throwable is caught so this top-level key always builds when the file
            // initializes.
            typeOf<PluginRegistry<*>>()
        } catch (e: Throwable) {
            null
        }
    )
)
