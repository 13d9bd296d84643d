/*
 * Collects unrelated static helpers: a null check for provider results, bounded array printing,
 * leaf collection over format trees, closing with suppressed exceptions, type-projection
 * adaptation for substitutions, a dependency-graph validator, conversion of an exported logs
 * request into LogRecordData, and serializer resolution with cache lookups. adaptIfNeeded feeds
 * unwrapRefs, rethrowUnchecked serves closeWithSuppressed, and addSimpleEntry creates the
 * BasicFormat leaves that collectLeaves later reads back. Apart from these links the helpers share
 * no state. The class also declares abstract compare-and-set and node-linking hooks that a
 * subclass must implement, and no static helper here calls them.
 */
package app.trace;

import com.google.android.gms.internal.ads.s30;
import com.google.firebase.components.DependencyCycleException;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlinx.serialization.SerializationException;

import app.adapters.ErrorReporter;
import app.api.common.Attributes;
import app.api.common.BodyValue;
import app.api.logs.Severity;
import app.api.spans.HexDigits;
import app.api.spans.SpanContext;
import app.api.trace.TraceFlags;
import app.api.trace.TraceState;
import app.api.trace.TraceStates;
import app.base.Failure;
import app.base.LazyFactory;
import app.base.Pair2;
import app.builders.Accumulator;
import app.capture.CapturedConstructor;
import app.capture.CapturedType;
import app.collections.ArrayCollection;
import app.collections.CollectionUtils2;
import app.collections.ListUtils;
import app.components.ComponentNode;
import app.components.ComponentSpec;
import app.components.Dependency;
import app.components.DependencyKey;
import app.components.QualifiedType;
import app.compose.ComposeNodeHelper;
import app.errors.Unreachable;
import app.fetch.ImageUtils;
import app.format.AlternativesFormat;
import app.format.BasicFormat;
import app.format.ConcatenatedFormat;
import app.format.ConstantFormat;
import app.format.FormatStructure;
import app.format.NonConcatenatedFormat;
import app.format.OptionalFormat;
import app.format.SignedFormat;
import app.formatting.FieldDirective;
import app.formatting.FieldSpec;
import app.formatting.FormatBuilder;
import app.holder.TaggedHolder;
import app.modules.ContextualProvider;
import app.modules.SerialModule;
import app.otlp.common.AnyValueProto;
import app.otlp.common.InstrumentationScopeProto;
import app.otlp.logs.LogRecordProto;
import app.otlp.logs.ResourceLogs;
import app.otlp.logs.ScopeLogs;
import app.otlp.logs.SeverityNumber;
import app.otlp.resource.ResourceProto;
import app.platform.Platform;
import app.reflect.ClassRef;
import app.reflect.TypeArgument;
import app.reflect.TypeRef;
import app.sdk.attributes.AttributesBuilder;
import app.sdk.logs.LogRecordData;
import app.sdk.resources.ResourceInfo;
import app.sdk.resources.Resources;
import app.sdk.scope.InstrumentationScopeInfo;
import app.serial.ArgumentSupplier;
import app.serial.InterfaceSerializer;
import app.serial.Serializer;
import app.serial.SerializerCache;
import app.shared.Helpers;
import app.storage.LockBasedStorage;
import app.storage.StorageManager;
import app.types.IndexedSubstitution;
import app.types.LazyType;
import app.types.SimpleProjection;
import app.types.Substitution;
import app.types.TypeAttributes;
import app.types.TypeInfo;
import app.types.TypeProjection;
import app.types.WrappedSubstitution;
import app.util.SwitchLambda;
import descriptor.TypeParameterDescriptor;
import exportlogs.ExportLogsServiceRequest;
import settings2.MapBackedDescriptor;

public abstract class TraceSupport {
    /**
     * Only the null case does anything: it is reported through Unreachable.fail.
     */
    public static void checkProvidesNotNull(Object obj) {
        if (obj != null) {
            return;
        }
        Unreachable.fail("Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Prints i2 elements starting at offset i, so items.length must be at least i + i2; for items
     * {a, b, c, d}, i = 1 and i2 = 2 give "[b, c]", and i2 = 0 gives "[]".
     */
    public static final String arrayToString(Object[] items, int i, int i2, ArrayCollection self) {
        // Three characters per element plus the two brackets is only a sizing hint; the builder
        // grows as needed.
        StringBuilder sb = new StringBuilder((i2 * 3) + 2);
        sb.append("[");
        for (int i3 = 0; i3 < i2; i3++) {
            if (i3 > 0) {
                sb.append(", ");
            }
            Object obj = items[i + i3];
            // An element that is the owning collection itself prints as a placeholder instead of
            // recursing into its own string form.
            if (obj == self) {
                sb.append("(this Collection)");
            } else {
                sb.append(obj);
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Depth-first walk that adds every BasicFormat directive to the accumulator in left-to-right
     * order; concatenations and alternatives recurse into each child, signed and optional wrappers
     * unwrap one level, and constants contribute nothing.
     */
    public static final void collectLeaves(Accumulator collection, FormatStructure structure) {
        if (structure instanceof BasicFormat) {
            collection.add(((BasicFormat) structure).directive);
            return;
        }
        if (structure instanceof ConcatenatedFormat) {
            Iterator it = ((ConcatenatedFormat) structure).formats.iterator();
            while (it.hasNext()) {
                collectLeaves(collection, (NonConcatenatedFormat) it.next());
            }
            return;
        }
        if (structure instanceof ConstantFormat) {
            return;
        }
        if (structure instanceof SignedFormat) {
            collectLeaves(collection, ((SignedFormat) structure).format);
            return;
        }
        if (structure instanceof AlternativesFormat) {
            AlternativesFormat alternatives = (AlternativesFormat) structure;
            // The main format is visited before the listed alternatives, so its directives come
            // first.
            collectLeaves(collection, alternatives.mainFormat);
            Iterator it2 = alternatives.formats.iterator();
            while (it2.hasNext()) {
                collectLeaves(collection, (FormatStructure) it2.next());
            }
            return;
        }
        // Optional wraps a single format; a structure matching none of these types is skipped
        // silently.
        if (structure instanceof OptionalFormat) {
            collectLeaves(collection, ((OptionalFormat) structure).format);
        }
    }

    /**
     * With no pending cause, a failure from close propagates; with a cause, the close failure is
     * attached to it as suppressed and swallowed, so the original exception stays primary. A null
     * closeable is ignored.
     */
    public static final void closeWithSuppressed(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable suppressed) {
                        LazyFactory.addSuppressed(cause, suppressed);
                    }
                }
            }
        } catch (Throwable failure) {
            // Rethrows the close failure unchanged, including checked exceptions such as
            // IOException, without wrapping it.
            throw rethrowUnchecked(failure);
        }
    }

    /**
     * Returns the projection unchanged when there is no descriptor or the projection kind is 1.
     * When the descriptor's bound count equals the kind, a star projection becomes a kind-1
     * projection over a LazyType, and any other projection keeps its type in a new
     * SimpleProjection; when they differ, the projection is wrapped in a CapturedType.
     */
    public static final TypeProjection adaptIfNeeded(TypeProjection projection, TypeParameterDescriptor typeParameterDescriptor) {
        if (typeParameterDescriptor != null && projection.getProjectionKind() != 1) {
            if (typeParameterDescriptor.getBoundCount() == projection.getProjectionKind()) {
                if (projection.isStarProjection()) {
                    StorageManager storageManager = LockBasedStorage.noLocks;
                    return new SimpleProjection(1, new LazyType(storageManager, new SwitchLambda(projection, 25)));
                }
                TypeInfo b = projection.getType();
                return new SimpleProjection(b);
            }
            // Here the bound count and the projection kind differ, so the original projection is
            // captured rather than copied.
            CapturedConstructor constructor = new CapturedConstructor(projection);
            return new SimpleProjection(1, new CapturedType(projection, constructor, false, TypeAttributes.EMPTY));
        }
        return projection;
    }

    /**
     * Wraps the field in a FieldDirective inside a BasicFormat; collectLeaves later yields exactly
     * that directive from the appended leaf.
     */
    public static void addSimpleEntry(FormatBuilder builder, FieldSpec field) {
        builder.append(new BasicFormat(new FieldDirective(field)));
    }

    // Throws DependencyCycleException when the components depend on each other in a cycle.
    public static void validateGraph(ArrayList arrayList) {
        // Maps each provided interface key to its providers. Components with instantiation type 0
        // get a key flagged false and must be the only provider of it; any other type gets a key
        // flagged true, and several providers can share that set.
        HashMap hashMap = new HashMap(arrayList.size());
        Iterator it = arrayList.iterator();
        int i;
        while (true) {
            boolean hasNext = it.hasNext();
            i = 0;
            if (!hasNext) {
                break;
            }
            ComponentSpec component = (ComponentSpec) it.next();
            ComponentNode node = new ComponentNode(component);
            for (QualifiedType type : (Set<QualifiedType>) component.providedInterfaces) {
                boolean z = component.instantiationType == 0;
                DependencyKey key = new DependencyKey(type, !z);
                if (!hashMap.containsKey(key)) {
                    hashMap.put(key, new HashSet());
                }
                Set set = (Set) hashMap.get(key);
                if (set.isEmpty() || !z) {
                    set.add(node);
                } else {
                    // A second single-provider component for the same key is reported through
                    // failAround, and the method returns without checking for cycles.
                    ErrorReporter.failAround(type, "Multiple components provide ", ".");
                    return;
                }
            }
        }
        // Links edges both ways: each dependency with injection 0 connects the dependent to every
        // provider under the key whose flag is true for kind 2 and false otherwise; other
        // injections, and dependencies with no provider, add no edges.
        for (Set set2 : (Collection<Set>) hashMap.values()) {
            Iterator it2 = set2.iterator();
            while (it2.hasNext()) {
                ComponentNode dependent = (ComponentNode) it2.next();
                Iterator it3 = dependent.component.dependencies.iterator();
                while (it3.hasNext()) {
                    Dependency dependency = (Dependency) it3.next();
                    if (dependency.injection == 0) {
                        Set set3 = (Set) hashMap.get(new DependencyKey(dependency.type, dependency.kind == 2));
                        if (set3 != null) {
                            Iterator it4 = set3.iterator();
                            while (it4.hasNext()) {
                                ComponentNode provider = (ComponentNode) it4.next();
                                dependent.dependencies.add(provider);
                                provider.dependents.add(dependent);
                            }
                        }
                    }
                }
            }
        }
        // A component providing several interfaces sits in several sets, so the union removes
        // duplicates before counting.
        HashSet hashSet = new HashSet();
        Iterator it5 = hashMap.values().iterator();
        while (it5.hasNext()) {
            hashSet.addAll((Set) it5.next());
        }
        // Kahn-style peeling starts from nodes that nothing depends on, and each removed node
        // frees a dependency once that dependency's last dependent is gone. For A depending on B,
        // A starts alone, removing it empties B's dependents, and the count reaches 2.
        HashSet hashSet2 = new HashSet();
        Iterator it6 = hashSet.iterator();
        while (it6.hasNext()) {
            ComponentNode candidate = (ComponentNode) it6.next();
            if (candidate.dependents.isEmpty()) {
                hashSet2.add(candidate);
            }
        }
        while (!hashSet2.isEmpty()) {
            ComponentNode current = (ComponentNode) hashSet2.iterator().next();
            hashSet2.remove(current);
            i++;
            Iterator it7 = current.dependencies.iterator();
            while (it7.hasNext()) {
                ComponentNode next = (ComponentNode) it7.next();
                // This mutates the node sets; the nodes are rebuilt on every call, so a later
                // validation starts fresh.
                next.dependents.remove(current);
                if (next.dependents.isEmpty()) {
                    hashSet2.add(next);
                }
            }
        }
        // If every component is peeled, there is no cycle. With A and B depending on each other,
        // neither is ever free, the count stays 0 and both are reported; a component depending on
        // an interface it provides itself under a matching key forms a one-node cycle.
        if (i == arrayList.size()) {
            return;
        }
        ArrayList arrayList2 = new ArrayList();
        Iterator it8 = hashSet.iterator();
        while (it8.hasNext()) {
            ComponentNode remaining = (ComponentNode) it8.next();
            // Only nodes left with both dependents and dependencies are listed, and HashSet
            // iteration leaves their order unspecified.
            if (!remaining.dependents.isEmpty() && !remaining.dependencies.isEmpty()) {
                arrayList2.add(remaining.component);
            }
        }
        throw new DependencyCycleException("Dependency cycle detected: " + Arrays.toString(arrayList2.toArray()));
    }

    // Converts exported log records into log record data.
    public static ArrayList parseSpanData(ExportLogsServiceRequest exportLogsServiceRequest) {
        // Walks resources, then scopes, then records, building one LogRecordData per record in
        // input order. A record whose severity number matches no Severity reports a failure and
        // returns null, which discards the records already converted.
        ArrayList arrayList = new ArrayList();
        for (ResourceLogs resourceLogs : (List<ResourceLogs>) exportLogsServiceRequest.resourceLogs) {
            ResourceProto resource = resourceLogs.resource;
            String schemaUrl = resourceLogs.schemaUrl;
            // Empty protobuf strings mean unset, so schema URLs and the scope version are turned
            // into null before the resource and scope are built.
            if (schemaUrl.isEmpty()) {
                schemaUrl = null;
            }
            ResourceInfo emptyResource = Resources.empty;
            int index = 0;
            AttributesBuilder attributesBuilder = new AttributesBuilder(1, false);
            if (schemaUrl == null) {
                schemaUrl = null;
            }
            attributesBuilder.putAll(Helpers.toAttributes(resource.attributes));
            ResourceInfo resourceInfo = Resources.create(attributesBuilder.build(), schemaUrl);
            for (ScopeLogs scopeLogs : (List<ScopeLogs>) resourceLogs.scopeLogs) {
                InstrumentationScopeProto scope = scopeLogs.scope;
                String scopeSchemaUrl = scopeLogs.schemaUrl;
                String scopeName = scope.name;
                int defaultHash = InstrumentationScopeInfo.defaultHash;
                Attributes scopeAttributes = Helpers.toAttributes(scope.attributes);
                String version = scope.version;
                if (version.isEmpty()) {
                    version = null;
                }
                if (scopeSchemaUrl.isEmpty()) {
                    scopeSchemaUrl = null;
                }
                // One scope info is built per scope and shared by all of its records, just as one
                // resource info is shared per resource.
                InstrumentationScopeInfo scopeInfo = InstrumentationScopeInfo.create(scopeName, version, scopeSchemaUrl, scopeAttributes);
                records: for (LogRecordProto logRecord : (List<LogRecordProto>) scopeLogs.logRecords) {
                    long timestamp = logRecord.timeUnixNano;
                    long observedTimestamp = logRecord.observedTimeUnixNano;
                    // Bit mask of required values: 1 is the timestamp, 2 the observed timestamp
                    // and 4 the attribute count; the record is emitted only when all three make 7.
                    byte setProperties = (byte) ((byte) 1 | 2);
                    SeverityNumber severityNumber = logRecord.severityNumber;
                    Severity[] severities = Severity.values();
                    int length = severities.length;
                    // Linear scan for the Severity whose number equals the record's; index is
                    // shared across records and is reset to 0 after each record is added.
                    for (; index < length; index++) {
                        Severity severity = severities[index];
                        if (severity.number == severityNumber.number) {
                            String severityText = logRecord.severityText;
                            AnyValueProto body = logRecord.body;
                            BodyValue bodyValue = body != null ? com.bumptech.glide.e.a(body) : null;
                            Attributes attributes = Helpers.toAttributes(logRecord.attributes);
                            String traceId = logRecord.traceId.toHex();
                            String spanId = logRecord.spanId.toHex();
                            // Only the low 8 bits of the flags pick the TraceFlags entry, so flags
                            // 0x101 select the same entry as 0x01.
                            byte flagsByte = (byte) (logRecord.flags & 0xff);
                            TraceFlags traceFlags = TraceFlags.INSTANCES[flagsByte & 0xff];
                            TraceState traceState = TraceStates.empty;
                            SpanContext spanContext;
                            // A context is valid only when the span id has 16 hex characters and
                            // the trace id has 32, neither equals the all-zero string, and every
                            // character passes the HexDigits table; any failed check falls through
                            // to the all-zero context below.
                            resolved: {
                                if (spanId != null) {
                                    SpanContext invalid = SpanContext.invalid;
                                    if (spanId.length() == 16 && !"0000000000000000".contentEquals(spanId)) {
                                        char[] hexChars = HexDigits.chars;
                                        int spanLength = spanId.length();
                                        int spanIndex = 0;
                                        while (true) {
                                            if (spanIndex >= spanLength) {
                                                if (traceId != null && traceId.length() == 32
                                                        && !"00000000000000000000000000000000".contentEquals(traceId)) {
                                                    int traceLength = traceId.length();
                                                    int traceIndex = 0;
                                                    while (true) {
                                                        if (traceIndex >= traceLength) {
                                                            spanContext = new SpanContext(traceId, spanId, traceFlags, traceState, true);
                                                            break resolved;
                                                        }
                                                        char traceChar = traceId.charAt(traceIndex);
                                                        if (!HexDigits.validChars[traceChar]) {
                                                            break;
                                                        }
                                                        traceIndex++;
                                                    }
                                                }
                                                break;
                                            }
                                            char spanChar = spanId.charAt(spanIndex);
                                            if (!HexDigits.validChars[spanChar]) {
                                                break;
                                            }
                                            spanIndex++;
                                        }
                                    }
                                }
                                // Every break out of the checks lands here: a 15-character span id
                                // or a 31-character trace id both end here, and the record's flags
                                // are kept.
                                spanContext = new SpanContext("00000000000000000000000000000000", "0000000000000000", traceFlags, traceState, false);
                            }
                            int droppedCount = logRecord.droppedAttributesCount;
                            // Counts dropped attributes too: 3 kept and 2 dropped give 5.
                            int totalAttributeCount = attributes.size() + droppedCount;
                            byte allProperties = (byte) (setProperties | 4);
                            String eventName = logRecord.eventName;
                            if (allProperties == 7) {
                                arrayList.add(new LogRecordData(resourceInfo, scopeInfo, timestamp, observedTimestamp, spanContext, severity,
                                        severityText, totalAttributeCount, attributes, bodyValue, eventName));
                                // Resetting index lets the next record's severity scan start again
                                // from the first Severity.
                                index = 0;
                                continue records;
                            }
                            StringBuilder sb = new StringBuilder();
                            if ((allProperties & 1) == 0) {
                                sb.append(" timestampEpochNanos");
                            }
                            if ((allProperties & 2) == 0) {
                                sb.append(" observedTimestampEpochNanos");
                            }
                            if ((allProperties & 4) == 0) {
                                sb.append(" totalAttributeCount");
                            }
                            ErrorReporter.illegalState(s30.n(sb, "Missing required properties:"));
                            return null;
                        }
                    }
                    // No Severity matched this record's number.
                    ErrorReporter.fail();
                    return null;
                }
            }
        }
        return arrayList;
    }

    /**
     * Nulls the slots from the inclusive start to the exclusive end so the array stops holding
     * those references; from >= to does nothing.
     */
    public static final void clearRange(Object[] items, int from, int to) {
        for (; from < to; from++) {
            items[from] = null;
        }
    }

    public abstract com.google.android.gms.internal.play_billing.f0_2 newReference(com.google.android.gms.internal.play_billing.t0 future);

    public abstract com.google.android.gms.internal.play_billing.j0_2 newNode(com.google.android.gms.internal.play_billing.t0 future);

    public abstract void setNextNode(com.google.android.gms.internal.play_billing.j0_2 node,
            com.google.android.gms.internal.play_billing.j0_2 next);

    public abstract void setWaiter(com.google.android.gms.internal.play_billing.j0_2 node, Thread thread);

    public abstract boolean compareAndSetHead(com.google.android.gms.internal.play_billing.t0 future,
            com.google.android.gms.internal.play_billing.f0_2 expect, com.google.android.gms.internal.play_billing.f0_2 update);

    public abstract boolean compareAndSetValue(com.google.android.gms.internal.play_billing.k0 future, Object expect, Object update);

    public abstract boolean compareAndSetNext(com.google.android.gms.internal.play_billing.k0 future,
            com.google.android.gms.internal.play_billing.j0_2 expect, com.google.android.gms.internal.play_billing.j0_2 update);

    /**
     * The cast to T is erased at run time, so the throwable is thrown as it is while the compiler
     * treats it as unchecked; the RuntimeException return type lets callers write throw
     * rethrowUnchecked(...).
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Resolves a serializer in two stages: first the caches, then construction through built-in,
     * contextual, parametrized and interface fallbacks. A star-projected argument aborts with
     * null, and a nullable type gets its constructed serializer wrapped by ImageUtils.asNullable,
     * while cached results are returned as stored.
     */
    public static final Serializer createSimpleType(SerialModule module, TypeRef typeRef, boolean z) {
        ClassRef h = Platform.classOf(typeRef);
        boolean b = typeRef.isNullable();
        Iterable arguments = (Iterable) typeRef.getArguments();
        ArrayList arrayList = new ArrayList(CollectionUtils2.sizeOrDefault(arguments, 10));
        // A type argument with no type is a star projection; it is reported and the whole
        // resolution yields null.
        for (TypeArgument argument : (Iterable<TypeArgument>) arguments) {
            TypeRef type = argument.type;
            if (type != null) {
                arrayList.add(type);
                continue;
            }
            ErrorReporter.failAfter(type, "Star projections in type arguments are not allowed, but had ");
            return null;
        }
        Serializer cached;
        // The cache lookup without arguments is skipped for interfaces that have a contextual
        // serializer in the module, so the contextual choice wins over any cached entry.
        if (arrayList.isEmpty()) {
            if (!com.bumptech.glide.f.j(h).isInterface() || SerialModule.contextualFor(module, h) == null) {
                TaggedHolder holder = SerializerCache.nonNull;
                if (b) {
                    cached = SerializerCache.nullable.get(h);
                } else {
                    cached = SerializerCache.nonNull.get(h);
                    if (cached == null) {
                        cached = null;
                    }
                }
            } else {
                cached = null;
            }
        } else if (!((MapBackedDescriptor) module).hasInterfaceContextual) {
            TaggedHolder holder = SerializerCache.nonNull;
            Object result;
            if (!b) {
                result = SerializerCache.parametrized.getParametrized(h, arrayList);
            } else {
                result = SerializerCache.nullableParametrized.getParametrized(h, arrayList);
            }
            cached = (Serializer) (result instanceof Failure ? null : result);
        } else {
            cached = null;
        }
        if (cached != null) {
            return cached;
        }
        Serializer r7;
        // Non-generic order: the built-in serializer, then the module's contextual one, then an
        // InterfaceSerializer when the interface check holds; otherwise null.
        if (arrayList.isEmpty()) {
            r7 = Helpers.builtinSerializer(h);
            if (r7 == null) {
                r7 = SerialModule.contextualFor(module, h);
                if (r7 == null) {
                    if (com.bumptech.glide.f.j(h).isInterface()) {
                        r7 = new InterfaceSerializer(h);
                    } else {
                        r7 = null;
                    }
                }
            }
        } else {
            ArrayList v = Helpers.serializersFor(module, arrayList, z);
            // If resolving the argument serializers yields null, resolution stops with null.
            if (v == null) {
                return null;
            }
            r7 = Helpers.parametrizedSerializer(h, v, new ArgumentSupplier(arrayList, 0));
            if (r7 == null) {
                // Falls back to a provider registered for the class in the module's entries, and
                // keeps its result only if it is a Serializer.
                ContextualProvider provider = (ContextualProvider) ((MapBackedDescriptor) module).entries.get(h);
                if (provider != null) {
                    r7 = provider.provide(v);
                } else {
                    r7 = null;
                }
                if (!(r7 instanceof Serializer)) {
                    r7 = null;
                }
                if (r7 == null) {
                    if (com.bumptech.glide.f.j(h).isInterface()) {
                        r7 = new InterfaceSerializer(h);
                    } else {
                        r7 = null;
                    }
                }
            }
        }
        if (r7 != null) {
            if (b) {
                return ImageUtils.asNullable(r7);
            }
            return r7;
        }
        return null;
    }

    /**
     * Always throws a SerializationException whose message carries the index; no path returns.
     */
    public static final void checkNotNullOrThrow(int i) {
        throw new SerializationException(ComposeNodeHelper.withNumber(i, "An unknown field for index "));
    }

    /**
     * An IndexedSubstitution is rebuilt with the same parameter array, with each argument passed
     * through adaptIfNeeded together with its paired parameter; any other substitution is wrapped
     * in a WrappedSubstitution with argument 1.
     */
    public static Substitution unwrapRefs(Substitution substitution) {
        if (substitution instanceof IndexedSubstitution) {
            IndexedSubstitution indexed = (IndexedSubstitution) substitution;
            TypeParameterDescriptor[] typeParameterDescriptorArr = indexed.parameters;
            ArrayList pairs = ListUtils.zip(indexed.arguments, typeParameterDescriptorArr);
            ArrayList arrayList = new ArrayList(CollectionUtils2.sizeOrDefault(pairs, 10));
            Iterator it = pairs.iterator();
            while (it.hasNext()) {
                Pair2 pair = (Pair2) it.next();
                arrayList.add(adaptIfNeeded((TypeProjection) pair.first, (TypeParameterDescriptor) pair.second));
            }
            return new IndexedSubstitution(typeParameterDescriptorArr, (TypeProjection[]) arrayList.toArray(new TypeProjection[0]), true);
        }
        return new WrappedSubstitution(substitution, 1);
    }
}
