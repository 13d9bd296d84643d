/*
 * Packs twelve numbered callbacks and a fallback into one Function1. It holds up to four captured
 * values and picks its body by caseIndex on each call. Case 0 runs inside a preferences edit: it
 * files a string entry under a set-valued key, moves a repeated entry between keys, and keeps an
 * entry count by evicting the lexicographically smallest stored string so that adding one never
 * takes the count from 29 to 30. Cases 1 to 10 cast the captures and the argument and pass them to
 * Compose, navigation and text-field helpers. Case 11 does one channel read and translates its
 * failures, and the fallback registers two navigation destinations.
 */
package app.actions

import android.os.Bundle
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory
import androidx.compose.foundation.lazy.layout.LazyLayoutKt
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.lazy.layout.PrefetchScheduler
import androidx.compose.foundation.text.CoreTextFieldKt
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionStateKt
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.foundation.text.input.internal.selection.TextToolbarState
import androidx.compose.material.AnchoredDraggableState
import androidx.compose.material.BackdropScaffoldState
import androidx.compose.material.BackdropValue
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SwipeableKt
import androidx.compose.material.SwipeableState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.unit.Density
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetKey
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavGraphBuilderKt
import androidx.navigation.internal.NavControllerImpl
import androidx.navigation3.runtime.DecoratedNavEntriesKt
import androidx.navigation3.runtime.NavEntryDecorator
import app.datastore.PreferencesHelper
import com.prirador.live.ui.account.AccountActivity
import app.ui.account.AccountContentLambda
import app.background.q0_2
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.d0_2
import kotlin.jvm.internal.f0_2

/**
 * The four captured fields have no fixed type, and each case casts them to what it needs. The
 * creator must pass values in the order and of the types the chosen caseIndex expects, or invoke
 * throws ClassCastException at call time, not at construction.
 */
class DispatchingLambda(
    val capturedOne: Any?,
    val capturedTwo: Any?,
    val capturedThree: Any?,
    val capturedFour: Any?,
    val caseIndex: Int,
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    /**
     * Returns null for case 0, Unit for case 11 and the fallback, and the forwarded helper's
     * result for cases 1 to 10; any caseIndex outside 0 to 11, negative ones included, runs the
     * fallback.
     */
    override fun invoke(p1: Any?): Any? {
        return when (this.caseIndex) {
            0 -> {
                val holder = this.capturedOne as AdActivityHolder
                val entry = this.capturedTwo as String
                val targetKeyName = this.capturedThree as String
                val targetKey = this.capturedFour as Preferences.Key<Set<String>>
                val preferences = p1 as MutablePreferences
                // Branches on whether entry equals the entry saved by the last call that took the
                // else branch; the repeat branch never touches the count and never rewrites the
                // last entry.
                if ((PreferencesHelper.getOrDefault(preferences, AdActivityHolder.LAST_ENTRY_KEY, "") as String) == entry) {
                    // A repeated entry stored under another key moves to the target key.
                    val key = holder.findKeyContaining(preferences, entry)
                    // Nothing changes when no key holds the entry or it already sits under the
                    // target key; a move leaves the entry count as it was.
                    if (key != null && key.name != targetKeyName) {
                        synchronized(holder) {
                            holder.removeEntry(preferences, entry)
                            // The stored set is copied into a fresh HashSet before adding, so the
                            // value read from preferences is not modified in place, and a missing
                            // key starts from an empty set.
                            val set = HashSet(PreferencesHelper.getOrDefault(preferences, targetKey, HashSet<String>()) as Collection<String>)
                            set.add(entry)
                            preferences[targetKey] = set
                        }
                    }
                } else {
                    val countKey = AdActivityHolder.ENTRY_COUNT_KEY
                    var count = PreferencesHelper.getOrDefault(preferences, countKey, 0L) as Long
                    // Before the count would reach 30, the smallest stored entry is evicted.
                    if (count + 1L == 30L) {
                        synchronized(holder) {
                            // The count is read again under the lock on holder, and the count
                            // written below comes from this locked read, not from the one taken
                            // before locking.
                            val lockedCount = PreferencesHelper.getOrDefault(preferences, countKey, 0L) as Long
                            var smallestKeyName = ""
                            var smallestSet: Set<String> = HashSet()
                            var smallest: String? = null
                            // Every set-valued preference is scanned, not only the target key's. A
                            // candidate replaces the current smallest only when it is strictly
                            // smaller by String.compareTo, so on ties the first one met is kept;
                            // for example, with {"b","c"} under X and {"a"} under Y, "a" and the
                            // name Y are recorded.
                            for ((mapKey, value) in preferences.asMap()) {
                                if (value is Set<*>) {
                                    val values = value as Set<String>
                                    for (candidate in values) {
                                        if (smallest != null && smallest.compareTo(candidate) <= 0) {
                                            continue
                                        }
                                        smallestKeyName = mapKey.name
                                        smallest = candidate
                                        smallestSet = values
                                    }
                                }
                            }
                            // The evicted string is removed from a copy of its set, and the copy
                            // is stored under a string-set key rebuilt from the recorded name.
                            val trimmed = HashSet(smallestSet)
                            smallest?.let { trimmed.remove(it) }
                            preferences[stringSetKey(smallestKeyName)] = trimmed
                            // For example, a stored count of 29 becomes 28 here, and the write
                            // after this block stores 29 again, so the count does not reach 30.
                            // Only the exact value 29 triggers eviction, so a stored count already
                            // at 30 or more is never trimmed.
                            count = lockedCount - 1L
                            preferences[AdActivityHolder.ENTRY_COUNT_KEY] = count
                        }
                    }
                    // The entry is added to the target set and the count rises by one whether or
                    // not the set already held that entry.
                    val set = HashSet(PreferencesHelper.getOrDefault(preferences, targetKey, HashSet<String>()) as Collection<String>)
                    set.add(entry)
                    preferences[targetKey] = set
                    preferences[AdActivityHolder.ENTRY_COUNT_KEY] = count + 1L
                    // Saving entry as the last entry sends an immediate repeat of it into the
                    // first branch on the next call.
                    preferences[AdActivityHolder.LAST_ENTRY_KEY] = entry
                }
                null
            }

            // Cases 1 to 10 only cast and forward, and each cast fixes the capture order the
            // creator must use.
            1 -> {
                LazyLayoutKt.e(
                    this.capturedOne as LazyLayoutPrefetchState,
                    this.capturedTwo as LazyLayoutItemContentFactory,
                    this.capturedThree as SubcomposeLayoutState,
                    this.capturedFour as PrefetchScheduler,
                    p1 as DisposableEffectScope,
                )
            }

            2 -> {
                CoreTextFieldKt.k(
                    this.capturedOne as LegacyTextFieldState,
                    this.capturedTwo as TextInputService,
                    this.capturedThree as TextFieldValue,
                    this.capturedFour as ImeOptions,
                    p1 as DisposableEffectScope,
                )
            }

            3 -> {
                TextFieldSelectionStateKt.c(
                    this.capturedOne as State<*>,
                    this.capturedTwo as ContextMenuState,
                    this.capturedThree as zh.p_2<*, *, *>,
                    this.capturedFour as TextFieldSelectionState,
                    p1 as ContextMenuScope,
                )
            }

            4 -> {
                TextFieldSelectionState_androidKt.g(
                    this.capturedOne as kotlin.jvm.functions.Function0<*>,
                    this.capturedTwo as kotlin.jvm.functions.Function0<*>,
                    this.capturedThree as TextFieldSelectionState,
                    this.capturedFour as TextToolbarState,
                    p1 as TextContextMenuSession,
                )
            }

            5 -> {
                // The argument is passed on with no cast, so a value of any type reaches the
                // helper.
                AnchoredDraggableState.b(
                    this.capturedOne as kotlin.jvm.functions.Function1<*, Any?>,
                    this.capturedTwo as kotlin.jvm.functions.Function0<*>,
                    this.capturedThree as AnimationSpec<Any?>,
                    this.capturedFour as kotlin.jvm.functions.Function1<Any?, Any?>,
                    p1,
                )
            }

            6 -> {
                // Unlike the other forwarding cases, the invocation argument goes first here and
                // must be a BackdropValue.
                BackdropScaffoldState.b(
                    p1 as BackdropValue,
                    this.capturedOne as Density,
                    this.capturedTwo as AnimationSpec<Any?>,
                    this.capturedThree as kotlin.jvm.functions.Function1<BackdropValue, Any?>,
                    this.capturedFour as SnackbarHostState,
                )
            }

            7 -> {
                // capturedOne is passed through uncast, so it may hold any type.
                SwipeableKt.a(
                    this.capturedOne,
                    this.capturedTwo as SwipeableState<Float>,
                    this.capturedThree as kotlin.jvm.functions.Function1<Float, Any?>,
                    this.capturedFour as MutableState<List<*>>,
                    p1 as DisposableEffectScope,
                )
            }

            8 -> {
                // As in case 5, the argument goes through uncast, but here the third capture is a
                // Function0 rather than an AnimationSpec.
                androidx.compose.material3.internal.AnchoredDraggableState.b(
                    this.capturedOne as kotlin.jvm.functions.Function1<*, Any?>,
                    this.capturedTwo as kotlin.jvm.functions.Function0<*>,
                    this.capturedThree as kotlin.jvm.functions.Function0<*>,
                    this.capturedFour as kotlin.jvm.functions.Function1<Any?, Any?>,
                    p1,
                )
            }

            9 -> {
                NavControllerImpl.b(
                    this.capturedOne as d0_2<ViewModelStore?>,
                    this.capturedTwo as NavControllerImpl,
                    this.capturedThree as NavDestination,
                    this.capturedFour as Bundle,
                    p1 as NavBackStackEntry,
                )
            }

            10 -> {
                // capturedTwo is likewise passed through uncast.
                DecoratedNavEntriesKt.d(
                    this.capturedOne as Set<Any?>,
                    this.capturedTwo,
                    this.capturedThree as Set<Any?>,
                    this.capturedFour as State<NavEntryDecorator<Any?>>,
                    p1 as DisposableEffectScope,
                )
            }

            11 -> {
                // Reads once from the channel into the buffer given as the argument, and a partial
                // read is not retried.
                val readCount = this.capturedOne as f0_2
                val readChannel: ReadableByteChannel = this.capturedTwo as qm.i
                val timeoutConfig = this.capturedThree as kd.d_2
                val context = this.capturedFour as oh.h
                val buffer = p1 as ByteBuffer
                val count = try {
                    readChannel.read(buffer)
                } catch (e: Throwable) {
                    // A lookup on the captured context is tried first. If the lookup itself
                    // throws, the throwable is wrapped in jh.k, which the next line treats as no
                    // cancellation, so the original read failure e is kept.
                    val obj = try {
                        rk.d0_2.u(context).e()
                    } catch (t: Throwable) {
                        jh.k(t)
                    }
                    // A cancellation of the surrounding job is rethrown in place of the read failure.
                    val stdCancelExc = (if (obj is jh.k) null else obj) as CancellationException?
                    val cause = stdCancelExc ?: e
                    // Only a timeout that is the read failure itself gets converted, because a
                    // cancellation picked as cause is never a SocketTimeoutException. The
                    // converted exception comes from q0_2.a with timeoutConfig, and every other
                    // cause is rethrown unchanged.
                    val socketTimeoutCause = cause as? SocketTimeoutException
                    throw if(socketTimeoutCause != null) q0_2.a(
                        timeoutConfig,
                        socketTimeoutCause
                    ) else cause
                }
                // Stores what read returned: the number of bytes moved, which is zero when the
                // buffer had no room left and -1 at end of stream.
                readCount.d = count
                Unit
            }

            else -> {
                // Runs as a navigation graph's builder block, adding destinations to the
                // NavGraphBuilder passed as the argument.
                val activity = this.capturedOne as AccountActivity
                val navController = this.capturedTwo as NavHostController
                val scope = this.capturedThree as rk.b0_2
                val settings = this.capturedFour as State<*>
                val builder = p1 as NavGraphBuilder
                // The "Account" route is registered first, and its content receives the activity,
                // nav controller, coroutine-side scope and settings state.
                NavGraphBuilderKt.`composable$default`(
                    builder, "Account", null, null, null, null, null, null, null,
                    composableLambdaInstance(-1714605540, true, AccountContentLambda(activity, navController, scope, settings)),
                    254, null,
                )
                // The "Subscriptions" route gets the nav controller, activity and settings, but
                // not the scope.
                NavGraphBuilderKt.`composable$default`(
                    builder, "Subscriptions", null, null, null, null, null, null, null,
                    composableLambdaInstance(1458103045, true, androidx.compose.material3.carousel.f(navController, activity, settings, 2)),
                    254, null,
                )
                Unit
            }
        }
    }
}
