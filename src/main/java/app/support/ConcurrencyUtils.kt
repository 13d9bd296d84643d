package app.support

import androidx.compose.material.s0_2
import androidx.core.provider.b_2
import app.tracing.FutureState
import app.tracing.ListenerNode
import app.tracing.TrackedFuture
import app.tracing.Waiter
import batches.ResourceSpans
import clocks.Clock
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.a0_2
import com.google.common.util.concurrent.c0_2
import com.google.common.util.concurrent.d0_2
import com.google.common.util.concurrent.f0_2
import com.google.common.util.concurrent.g0_2
import com.google.common.util.concurrent.r
import com.google.common.util.concurrent.z_2
import conversion.Converter
import errors.Errors
import execution.ExecutionContext
import formatting.Formatter
import immutable.ArrayReadOnlyList
import immutable.ReadOnlyList
import immutable.ReadOnlyListBuilder
import joining.StringJoinHelper
import kotlin.jvm.internal.z0_2
import mapping.Mapper
import messages.MessageFormatter
import models.SpanModel
import modules.ModuleConfigs
import nodes.Node
import primitives.DigitTable
import primitives.IntArrayView
import requirements.Requirement
import sessions.HexDigits
import sessions.SessionStore
import tagged.TaggedValue
import targets.CheckTarget
import throwing.ThrowHelper
import app.trace.api.TraceFlags
import app.trace.api.TraceStateHolder
import usage.UsageAttributes
import utilities.ArgumentErrors
import utilities.SetBuilders
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.Future

/**
 * Small static helpers for strings, numbers, futures and span payloads, together with the
 * abstract atomic operations that subclasses provide for future state.
 */
abstract class ConcurrencyUtils {
    companion object {
        /**
         * Joins two string fragments with a colon between them.
         *
         * @param prefix The left side of the result.
         * @param suffix The right side of the result.
         * @return The combined string of the form "prefix:suffix".
         */
        @JvmStatic
        fun joinWithColon(prefix: String, suffix: String): String = s0_2.n(prefix, ":", suffix)

        /**
         * Registers [listener] on [future], running it on [executor] once the future completes.
         */
        @JvmStatic
        fun <T> addCallback(
            future: ListenableFuture<T>,
            listener: c0_2<in T>,
            executor: Executor
        ) {
            future.addListener(d0_2(future, listener, 0), executor)
        }

        /**
         * Returns a read-only list view backed by [elements] without copying them.
         * An empty input yields the shared empty list.
         */
        @JvmStatic
        fun asList(vararg elements: Int): List<Int> {
            return if (elements.isEmpty()) {
                Collections.emptyList()
            } else {
                IntArrayView(0, elements.size, elements)
            }
        }

        /**
         * Joins three string fragments with colons between them.
         *
         * @return The joined string of the form "first:second:third".
         */
        @JvmStatic
        fun joinThree(first: String, second: String, third: String): String = "$first:$second:$third"

        /**
         * Converts a `Long` to an `Int`, failing through [z_2.i] when the value does not fit.
         */
        @JvmStatic
        fun toIntExact(value: Long): Int {
            val result = value.toInt()
            // Truncation keeps only the low 32 bits, so the round trip fails for out-of-range
            // input: 2147483648L becomes -2147483648.
            z_2.i(result.toLong() == value, "Out of range: %s", value)
            return result
        }

        /**
         * Clamps [value] to the range from [min] to 1073741823, after checking that [min]
         * does not exceed that upper bound.
         */
        @JvmStatic
        fun clampToMax(value: Int, min: Int): Int {
            z_2.e(
                "min (%s) must be less than or equal to max (%s)",
                min,
                1073741823,
                min <= 1073741823
            )
            // For example, value 5 with min 10 gives 10, and value 2_000_000_000 with min 0 gives
            // 1073741823.
            val i = Math.max(value, min)
            return Math.min(i, 1073741823)
        }

        /**
         * Converts four bytes into a 32-bit integer using big-endian byte order.
         *
         * @param b1 The first (most-significant) byte.
         * @param b2 The second byte.
         * @param b3 The third byte.
         * @param b4 The fourth (least-significant) byte.
         * @return The `Int` formed by concatenating `b1..b4` in big-endian order.
         */
        @JvmStatic
        fun bytesToInt(b1: Byte, b2: Byte, b3: Byte, b4: Byte): Int =
            ((b1.toInt() shl Byte.SIZE_BITS * 3)
                or ((b2.toInt() and 0xFF) shl (Byte.SIZE_BITS * 2))
                or ((b3.toInt() and 0xFF) shl Byte.SIZE_BITS)
                or (b4.toInt() and 0xFF))

        /**
         * Flattens the nested scopes, records and spans of [payload] into a list of [SpanModel].
         *
         * Returns null after reporting through [Errors] when a span kind has no matching [Clock].
         */
        @JvmStatic
        fun buildSpanData(payload: ResourceSpans): ArrayList<SpanModel>? {
            val list = ArrayList<SpanModel>()

            for (scopeSpans in payload.scopeSpans) {
                val scope = scopeSpans.scope
                // An empty schema URL is passed on as null, as is an empty resource schema URL
                // below.
                val schemaUrl = scopeSpans.schemaUrl.ifEmpty { null }
                val builder = z0_2(3, false)
                builder.j(kotlin.jvm.internal.z_2.h(scope.attributes))
                val moduleConfig = ModuleConfigs.create(schemaUrl, builder.d())

                for (record in scopeSpans.spans) {
                    val resource = record.resource
                    val context = ExecutionContext.create(
                        resource.id,
                        resource.schemaUrl.ifEmpty { null },
                        record.schemaUrl,
                        kotlin.jvm.internal.z_2.h(resource.attributes),
                    )

                    for (span in record.spans) {
                        // Bits 1, 2 and 4 stand for timestamp, observed timestamp and total
                        // attribute count; 7 means all three are set.
                        var setFlags = (1 or 2).toByte()
                        val spanKind = span.spanKind
                        // The kind is matched by number against every Clock value. With no match,
                        // the spans collected so far are dropped and null is returned.
                        val clock = Clock.values().firstOrNull { it.number == spanKind.number }
                        if (clock == null) {
                            Errors.noElement()
                            return null
                        }
                        val body = span.message
                        val bodyValue = if (body != null) Converter.convert(body) else null
                        val attributes = kotlin.jvm.internal.z_2.h(span.attributes)
                        val traceId = span.traceId.toHex()
                        val spanId = span.spanId.toHex()
                        // Only the low 8 bits of flags select the entry, so the index stays within
                        // 0..255.
                        val traceFlags = TraceFlags.BY_BYTE[span.flags and 0xff]
                        val traceState = TraceStateHolder.empty

                        // Both ids must have the right length, not be all zeros and contain only hex digits.
                        val sessionStore =
                            if (spanId != null && spanId.length == 16 && spanId != "0000000000000000" &&
                                spanId.all { HexDigits.VALID[it.code] } &&
                                traceId != null && traceId.length == 32 &&
                                traceId != "00000000000000000000000000000000" &&
                                traceId.all { HexDigits.VALID[it.code] }
                            ) {
                                SessionStore(traceId, spanId, traceFlags, traceState, true)
                            } else {
                                // If either id fails the checks, both are replaced with all-zero
                                // ids, and false is passed instead of true.
                                SessionStore(
                                    "00000000000000000000000000000000",
                                    "0000000000000000",
                                    traceFlags,
                                    traceState,
                                    false
                                )
                            }

                        // Dropped attributes count toward the total: 3 kept plus 2 dropped gives
                        // 5.
                        val totalAttributeCount = attributes.size() + span.droppedAttributesCount
                        setFlags = (setFlags.toInt() or 4).toByte()
                        if (setFlags.toInt() == 7) {
                            list.add(
                                SpanModel(
                                    moduleConfig,
                                    context,
                                    span.timestamp,
                                    span.observedTimestamp,
                                    sessionStore,
                                    clock,
                                    span.label,
                                    totalAttributeCount,
                                    attributes,
                                    bodyValue,
                                    span.eventName,
                                )
                            )
                            continue
                        }
                        val missing = StringBuilder()
                        if ((setFlags.toInt() and 1) == 0) {
                            missing.append(" timestampEpochNanos")
                        }
                        if ((setFlags.toInt() and 2) == 0) {
                            missing.append(" observedTimestampEpochNanos")
                        }
                        if ((setFlags.toInt() and 4) == 0) {
                            missing.append(" totalAttributeCount")
                        }
                        ThrowHelper.fail(StringJoinHelper.concat("Missing required properties:", missing))
                        return null
                    }
                }
            }
            return list
        }

        /**
         * Returns the result of a future that is already done, retrying [Future.get] when the
         * thread is interrupted and restoring the interrupt flag afterwards.
         *
         * A future that is not done is reported through [ThrowHelper].
         */
        @JvmStatic
        fun getUninterruptibly(future: Future<*>): Any? {
            // Requiring a done future keeps get() below from waiting for completion.
            if (!future.isDone) {
                ThrowHelper.fail(Formatter.format("Future was expected to be done: %s", future))
                return null
            }
            var interrupted = false
            try {
                while (true) {
                    try {
                        return future.get()
                    } catch (_: InterruptedException) {
                        // The interrupt is remembered and get() is retried. Exceptions other than
                        // InterruptedException propagate to the caller.
                        interrupted = true
                    }
                }
            } finally {
                if (interrupted) {
                    // Restoring the flag lets callers still see the interrupt that was swallowed
                    // during the retries.
                    Thread.currentThread().interrupt()
                }
            }
        }

        /**
         * Creates an `f0_2` that has failed with [exception].
         */
        @JvmStatic
        fun failedFuture(exception: RuntimeException): f0_2 {
            val future = f0_2()
            future.setException(exception)
            return future
        }

        /**
         * Wraps a nullable value in a completed future.
         *
         * A null `value` yields the shared `g0_2.e` instance; otherwise a new `g0_2`
         * holding the value is returned.
         */
        @JvmStatic
        fun immediateValueFuture(value: Any?): g0_2<*> {
            return if (value == null) {
                // Every null value shares this one instance.
                g0_2.e
            } else {
                g0_2(value)
            }
        }

        /**
         * Creates an `r` that applies [mapper] to [future] once it completes, listening on
         * the direct executor.
         */
        @JvmStatic
        fun wrapFuture(future: ListenableFuture<*>, mapper: Mapper<*, *>): r {
            val transform = r()
            transform.d = future
            transform.e = mapper
            // Both fields are set before registration because a future that is already complete
            // may run the listener at once.
            future.addListener(transform, a0_2.INSTANCE)
            return transform
        }

        /**
         * Returns the requirement's description when it is not met for [target], otherwise null.
         */
        @JvmStatic
        fun describeIfAllowed(requirement: Requirement, target: CheckTarget): String? =
            if (requirement.isMet(target)) null else requirement.description

        /**
         * Parses a decimal string into an Int.
         *
         * @return The parsed value, or null when the input is not a valid decimal or does
         * not fit into an Int.
         */
        @JvmStatic
        fun parseInteger(s: String): Int? {
            val value = parseLong(s)
            // The round trip rejects values beyond Int. For example, "3000000000" parses as a
            // Long, but toInt gives -1294967296, so null is returned.
            return if (value != null && value == value.toInt().toLong()) value.toInt() else null
        }

        /**
         * Parses a decimal string with an optional leading '-' into a Long, accepting only
         * ASCII digits.
         *
         * @return The parsed value, or null on invalid input or overflow.
         */
        private fun parseLong(s: String): Long? {
            if (s.isEmpty()) return null

            val negative = s[0] == '-'
            val start = if (negative) 1 else 0

            // A lone "-" has no digits and is rejected.
            if (start == s.length) return null

            var index = start
            val radix = 10L

            var c = s[index++]
            // Characters at or above 0x80 get -1, so the table is indexed only within ASCII. Table
            // values of 10 or more are rejected as non-decimal.
            var digit = if (c.code < 0x80) DigitTable.VALUES[c.code].toInt() else -1
            if (digit < 0 || digit >= radix) {
                return null
            }

            // Accumulate negatively so that Long.MIN_VALUE can be represented.
            var accumulator = -digit.toLong()
            // An accumulator below Long.MIN_VALUE / 10 (-922337203685477580) would overflow when
            // multiplied by 10, so it is rejected before the multiply.
            val overflowDigitThreshold = Long.MIN_VALUE / radix

            while (index < s.length) {
                c = s[index++]
                digit = if (c.code < 0x80) DigitTable.VALUES[c.code].toInt() else -1
                if (digit < 0 || digit >= radix || accumulator < overflowDigitThreshold) {
                    return null
                }
                accumulator *= radix
                // The digit is subtracted after the multiply. If accumulator < Long.MIN_VALUE +
                // digit, that subtraction would pass Long.MIN_VALUE, so the input is rejected.
                if (accumulator < digit + Long.MIN_VALUE) {
                    return null
                }
                accumulator -= digit
            }

            return if (negative) {
                accumulator
            } else if (accumulator == Long.MIN_VALUE) {
                null
            } else {
                -accumulator
            }
        }

        /**
         * Converts a `Long` to an `Int` using saturation.
         *
         * Values greater than [Integer.MAX_VALUE] are mapped to [Integer.MAX_VALUE],
         * values less than [Integer.MIN_VALUE] are mapped to [Integer.MIN_VALUE].
         * For other values the numeric value is returned as an `Int`.
         */
        @JvmStatic
        fun Long.toIntSaturated(): Int {
            return when {
                this > Integer.MAX_VALUE.toLong() -> Integer.MAX_VALUE
                this < Integer.MIN_VALUE.toLong() -> Integer.MIN_VALUE
                else -> this.toInt()
            }
        }

        /**
         * Converts a collection of numbers into an `IntArray`.
         *
         * An [IntArrayView] is copied from its backing array region; other collections are
         * converted element by element through `Number.toInt()`.
         */
        @JvmStatic
        fun Collection<out Number>.toIntArray(): IntArray {
            if (this is IntArrayView) {
                // Only the start until end region of the backing array is copied, so later writes
                // to that array do not reach the result.
                return java.util.Arrays.copyOfRange(this.array, this.start, this.end)
            }
            // The collection is snapshotted first, then each Number is narrowed with toInt, so 3.9
            // becomes 3.
            val values = toTypedArray()
            return IntArray(values.size) { i ->
                values[i].toInt()
            }
        }

        /**
         * Creates [UsageAttributes] for [kind]; [mask] marks the arguments that take their
         * defaults. A given [node] is wrapped in a single-element set.
         */
        @JvmStatic
        fun createOptions(
            kind: Int,
            considerErasure: Boolean,
            node: Node?,
            mask: Int
        ): UsageAttributes {
            // Bit 1 of mask forces erased to false, bit 2 clear makes defaultToJavaType true, and
            // bit 4 drops node. For example, mask 5 gives erased false, defaultToJavaType true and
            // no set.
            val erased = if ((mask and 1) != 0) false else considerErasure
            val defaultToJavaType = (mask and 2) == 0
            var upperBound = node
            if ((mask and 4) != 0) {
                upperBound = null
            }
            // A kind of 0 is rejected with NullPointerException, after the mask has been applied.
            if (kind == 0) {
                throw NullPointerException()
            }
            val set = if (upperBound != null) SetBuilders.of(upperBound) else null
            return UsageAttributes(kind, defaultToJavaType, erased, set, 34)
        }

        /**
         * Copies [iterable] into a [ReadOnlyList] and wraps it in a [TaggedValue] with tag 11.
         */
        @JvmStatic
        fun toTaggedList(iterable: Iterable<*>): TaggedValue {
            val list: ReadOnlyList<*>
            if (iterable is Collection<*>) {
                list = ReadOnlyList.copyOf(iterable)
            } else {
                // A non-collection is walked once. Zero or one element skips the builder, which
                // starts with room for 4.
                val iterator = iterable.iterator()
                if (!iterator.hasNext()) {
                    list = ArrayReadOnlyList.EMPTY
                } else {
                    val first = iterator.next()
                    if (!iterator.hasNext()) {
                        list = ReadOnlyList.of(first)
                    } else {
                        val builder = ReadOnlyListBuilder<Any?>(4)
                        builder.add(first)
                        while (iterator.hasNext()) {
                            builder.add(iterator.next())
                        }
                        list = builder.build()
                    }
                }
            }
            return TaggedValue(list, 11)
        }

        /**
         * Throws [IndexOutOfBoundsException] unless [index] lies in `0 until size`.
         * A negative [size] is reported through [ArgumentErrors].
         */
        @JvmStatic
        fun requireIndexInRange(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            // A negative index is reported first, even when size is also negative.
            if (index >= 0) {
                if (size < 0) {
                    // The capacity fits the message exactly: "negative size: " is 15 characters,
                    // so size -7 needs 15 + 2 = 17.
                    val capacity = size.toString().length + 15
                    ArgumentErrors.raise(b_2.i("negative size: ", size, StringBuilder(capacity)))
                    return
                }
                message = MessageFormatter.format("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = MessageFormatter.format("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        /**
         * Throws [IndexOutOfBoundsException] unless `0 <= start <= end <= size`.
         */
        @JvmStatic
        fun requireRangeWithin(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start >= 0 && start <= size) {
                        if (end >= 0 && end <= size) {
                            MessageFormatter.format(
                                "end index (%s) must not be less than start index (%s)",
                                end,
                                start
                            )
                        } else {
                            describeBadPosition(end, size, "end index")
                        }
                    } else {
                        describeBadPosition(start, size, "start index")
                    }
                )
            }
        }

        /**
         * Describes why [index] is not a valid position for [size]. A negative [size] is
         * reported through [ArgumentErrors] and yields null.
         */
        @JvmStatic
        fun describeBadPosition(index: Int, size: Int, desc: String): String? {
            // A negative index is reported before size is examined, so a negative size goes
            // unreported in that case.
            if (index < 0) {
                return MessageFormatter.format("%s (%s) must not be negative", desc, index)
            }
            if (size >= 0) {
                return MessageFormatter.format("%s (%s) must not be greater than size (%s)", desc, index, size)
            }
            val length = size.toString().length
            ArgumentErrors.raise(b_2.i("negative size: ", size, StringBuilder(length + 15)))
            return null
        }
    }

    abstract fun compareAndSetValue(future: FutureState, expect: Any?, update: Any?): Boolean

    abstract fun setThread(waiter: Waiter, thread: Thread?)

    abstract fun setNext(waiter: Waiter, next: Waiter?)

    abstract fun compareAndSetWaiters(future: FutureState, expect: Waiter?, update: Waiter?): Boolean

    abstract fun takeWaiters(future: TrackedFuture): Waiter?

    abstract fun takeListeners(future: TrackedFuture): ListenerNode?
}
