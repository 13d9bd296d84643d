/*
 * Bundles many zero-argument factories into one function-typed class, where the integer given at
 * construction picks the value that invoke returns. Some kinds build a fresh object on every call,
 * such as maps, lists, executors and timestamps. Others read shared state such as the Koin global
 * context or the tracked activity, and some always throw to signal that no value was provided.
 * Apart from kind, no state is kept between calls, so one instance can be invoked repeatedly.
 */
package app.provider

import androidx.navigation3.scene.SceneSetupNavEntryDecoratorKt
import androidx.navigation3.scene.SceneStrategyScope
import androidx.savedstate.compose.LocalSavedStateRegistryOwnerKt
import app.sync.ActivityTracker
import com.google.common.util.concurrent.y_2
import com.sourcepoint.mobile_core.network.responses.USNatChoiceResponse
import common.FreshInstance
import injection.InjectedComponent
import io.ktor.util.date.WeekDay
import java.util.Arrays
import java.util.ServiceConfigurationError
import java.util.concurrent.Executors
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import org.koin.core.context.GlobalContext
import p.haeg.adnetwork.ym_2
import plugins.PluginProvider
import providers.BundledProvider
import sl.d0_2
import sl.g0_2
import sl.h
import sl.v_2

/** Returns the value selected by [kind] each time it is invoked. */
class ProviderFactory(val kind: Int) : () -> Any? {
    /**
     * Always selects kind 8, the kotlin.Unit object descriptor.
     */
    constructor(serializer: rl.x0_2) : this(8)

    @OptIn(InternalSerializationApi::class)
    override fun invoke(): Any? {
        when (kind) {
            0 -> return USNatChoiceResponse.b()
            1 -> return LinkedHashMap<String, Any?>()
            // Resolves from Koin's global container, which throws if Koin has not been started or
            // has no InjectedComponent definition.
            2 -> return GlobalContext.get().get<InjectedComponent>()
            3 -> return FreshInstance()
            // Kinds 4 and 5 each return a new empty list, so callers never share one instance.
            4 -> return ArrayList<Any?>()
            5 -> return ArrayList<Any?>()
            6 -> {
                // Any failure while building the provider list is rethrown as
                // ServiceConfigurationError, with the original kept as its cause.
                val iterator = try {
                    Arrays.asList(BundledProvider()).iterator()
                } catch (e: Throwable) {
                    throw ServiceConfigurationError(e.message, e)
                }
                return y_2.D(iterator.asSequence().toList())
            }
            7 -> {
                val iterator = try {
                    // Same shape as kind 6, but over an empty provider list, so the collected list
                    // has zero elements.
                    Arrays.asList<PluginProvider>().iterator()
                } catch (e: Throwable) {
                    throw ServiceConfigurationError(e.message, e)
                }
                return y_2.D(iterator.asSequence().toList())
            }
            // Describes kotlin.Unit as a serial object with an empty annotation list.
            8 -> return buildSerialDescriptor("kotlin.Unit", StructureKind.OBJECT) {
                annotations = emptyList()
            }
            9 -> return g0_2.b
            10 -> return sl.y_2.b
            11 -> return v_2.b
            12 -> return d0_2.b
            13 -> return h.b
            // Kinds 14 to 18 have no default value, so invoking them always fails.
            14 -> throw IllegalStateException("Not provided")
            15 -> throw IllegalStateException("Not provided")
            16 -> throw IllegalStateException("TypographyTokens not provided. Make sure you are inside an HMGTheme.")
            17 -> throw IllegalStateException("AppType not provided. Make sure you are inside an HMGTheme.")
            18 -> throw IllegalStateException("IsDarkTheme not provided. Make sure you are inside an HMGTheme.")
            // Null when no activity is tracked or its reference yields null; kind 20 behaves the
            // same way.
            19 -> return ActivityTracker.activityRef?.get()?.loginLauncher
            20 -> return ActivityTracker.activityRef?.get()?.logoutLauncher
            21 -> return SceneSetupNavEntryDecoratorKt.a()
            22 -> return SceneStrategyScope.a()
            23 -> return ym_2.s()
            24 -> return LocalSavedStateRegistryOwnerKt.a()
            // Each call creates a new single-thread scheduled executor, which the caller then
            // holds.
            25 -> return Executors.newSingleThreadScheduledExecutor()
            // Kinds 26 and 27 return epoch milliseconds read at the moment of each call.
            26 -> return System.currentTimeMillis()
            27 -> return System.currentTimeMillis()
            28 -> {
                val pattern = zl.v_2.e
                return com.bumptech.glide.d_2.d("application/json; charset=UTF-8")
            }
            else -> return rl.y_2("io.ktor.util.date.WeekDay", WeekDay.values())
        }
    }
}
