/*
 * Static helpers plus one object that implements many small interfaces, mostly by delegating or
 * doing nothing. matchesDomainSuffix binary-searches a sorted, newline-separated rule list for
 * dot-joined labels. scheduleTimeout and takeWatchdogNode share AsyncTimer's 1-based heap, its
 * condition and its idle sentinel: the first inserts nodes and wakes waiters, the second waits and
 * then pulls expired nodes off the root. encodeHeaders builds on toProtocolStrings. PerfLogger
 * creates the shared instance lazily.
 */
package diagnostics;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import com.google.android.gms.internal.play_billing.q3_2;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.messaging.k;
import com.google.firebase.perf.session.SessionManager;

import types.Decoder;
import types.Decoders;
import types.TypeInfo;
import types.TypedDecoder;

import functions.Mapper;

import media.BufferDataSource;
import media.MediaInitializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import collections.CollectionUtils2;
import collections.ListUtils;

import lifecycle.Lifecycle;
import lifecycle.LifecycleListener;
import lifecycle.Tracker;

import okhttp3.internal.publicsuffix.PublicSuffixDatabase;

import descriptor.TypeParameterDescriptor;

import streams.AsyncTimer;
import streams.ByteSequence;
import streams.DataBuffer;
import streams.Unreachable;

import heap.NodeHeap;

import app.signature.SignatureChecker;

import builtins.TypeLookup;

import callbacks.Receiver;

import extraction.PackEntry;
import extraction.PackLogger;

import ads.AdIdSource;

import net.HttpProtocol;

import pool.BitmapPool;

import modules.ModuleLoader;
import modules.VersionLookup;

import time.Clock;

import config.PropertySource;

import creation.InstanceFactory;

import inject.InstanceProvider;

import tasks.FailureListener;

import events.EventHandler;

import threads.WatchdogThread;

import typing.DecoderConfig;

import state.Snapshot;

import text.DefaultCharset;

import common.ByteUtils;

import app.util.ConsentCallback;
import app.util.ConsentConfig;
import app.util.ConsentStorage;

import consent.ConsentStorageHolder;

import registry.ComponentSpec;

public class ObjectHelpers implements BitmapPool, VersionLookup, Clock, MediaInitializer, PropertySource, Lifecycle, Tracker, InstanceFactory, Mapper, InstanceProvider, Receiver, FailureListener, EventHandler, AdIdSource {
    /**
     * Shared instance, created lazily under the ObjectHelpers.class lock by PerfLogger's
     * constructor.
     */
    public static ObjectHelpers instance;

    // Binary search over the newline-separated entries of domainBytes for the given labels.
    public static final String matchesDomainSuffix(ByteSequence domainBytes, ByteSequence[] suffixLabels, int index) {
        ByteSequence suffixLabel = PublicSuffixDatabase.b;
        // lo and high are byte offsets into domainBytes, not line numbers. Each probe snaps back
        // to the start of a line.
        int high = domainBytes.size();
        int lo = 0;
        while (lo < high) {
            int mid;
            // Walks back from the midpoint to the previous newline, or to -1 at the buffer start,
            // so pos becomes the first byte of that line.
            for (mid = (lo + high) / 2; mid > -1 && domainBytes.getByte(mid) != 10; mid--) {
            }
            int pos = mid + 1;
            int lineLength = 1;
            int lineEnd;
            // Scans forward to the line's terminating newline. Every entry, including the last
            // one, must end with a newline, or this reads past the data.
            while (true) {
                lineEnd = pos + lineLength;
                if (domainBytes.getByte(lineEnd) == 10) {
                    break;
                }
                lineLength++;
            }
            int len = lineEnd - pos;
            int labelPos = index;
            boolean expectDot = false;
            int byteIndex = 0;
            int matched = 0;
            int c;
            // Compares the labels from suffixLabels[index] onward, with a '.' between consecutive
            // labels, against the rule bytes as unsigned values. Setting byteIndex to -1 lets the
            // dot step bring it back to 0. For example, labels {"a","b"} yield 'a', '.', 'b'.
            while (true) {
                int matchLength;
                if (expectDot) {
                    matchLength = 46;
                    expectDot = false;
                } else {
                    byte labelByte = suffixLabels[labelPos].getByte(byteIndex);
                    byte[] labelTable = ByteUtils.BYTES;
                    matchLength = labelByte & 255;
                }
                byte ruleByte = domainBytes.getByte(pos + matched);
                byte[] ruleTable = ByteUtils.BYTES;
                c = matchLength - (ruleByte & 255);
                if (c != 0) {
                    break;
                }
                matched++;
                byteIndex++;
                if (matched == len) {
                    break;
                } else if (suffixLabels[labelPos].size() != byteIndex) {
                    continue;
                } else if (labelPos == suffixLabels.length - 1) {
                    break;
                } else {
                    labelPos++;
                    byteIndex = -1;
                    expectDot = true;
                }
            }
            // A positive c means the query sorts after this rule, so the search continues above
            // it. A negative c means it sorts before, so the search falls through to high = mid.
            if (c >= 0) {
                if (c > 0) {
                    lo = lineEnd + 1;
                    continue;
                }
                // The bytes matched as far as one side ran out, so the side with more bytes left
                // sorts later. For labels {"co","uk"} against the rule "co", 2 label bytes remain
                // and 0 rule bytes, so the search moves up. Against "co.uk" both remaining counts
                // are 0, and the rule text is returned.
                int ruleRemaining = len - matched;
                int labelRemaining = suffixLabels[labelPos].size() - byteIndex;
                labelPos++;
                int end = suffixLabels.length;
                for (; labelPos < end; labelPos++) {
                    labelRemaining += suffixLabels[labelPos].size();
                }
                if (labelRemaining >= ruleRemaining) {
                    if (labelRemaining <= ruleRemaining) {
                        return domainBytes.substring(pos, len + pos).string(DefaultCharset.CHARSET);
                    }
                    lo = lineEnd + 1;
                    continue;
                }
            }
            high = mid;
        }
        // Null when no line matches exactly.
        return null;
    }

    public static final void scheduleTimeout(AsyncTimer node) {
        NodeHeap queue = AsyncTimer.queue;
        // On first use, creates the idle sentinel and starts a single daemon watchdog thread,
        // which does not keep the process alive.
        if (AsyncTimer.idleNode == null) {
            AsyncTimer.idleNode = new AsyncTimer();
            WatchdogThread watchdog = new WatchdogThread("Okio Watchdog");
            watchdog.setDaemon(true);
            watchdog.start();
        }
        long nowNs = System.nanoTime();
        long timeoutNs = node.timeoutNanos;
        boolean hasDeadline = node.hasDeadline;
        // When both a timeout and a deadline are set, the earlier one wins. With now=100,
        // timeout=50 and deadline=130, timeoutAt = min(50, 30) + 100 = 130.
        if (timeoutNs != 0 && hasDeadline) {
            node.timeoutAt = Math.min(timeoutNs, node.deadlineNanoTime() - nowNs) + nowNs;
        } else if (timeoutNs != 0) {
            node.timeoutAt = nowNs + timeoutNs;
        } else if (hasDeadline) {
            node.timeoutAt = node.deadlineNanoTime();
        } else {
            // With neither a timeout nor a deadline, the node is never queued.
            k.t();
            return;
        }
        NodeHeap headNode = AsyncTimer.queue;
        // The heap is 1-based: slot 0 is unused and the root sits at 1. Size is bumped first, so i
        // is the new slot. When i reaches the array length, the array doubles: with length 8 and
        // size 7, i=8 and the new array has 16 slots.
        int i = headNode.size + 1;
        headNode.size = i;
        AsyncTimer[] nodes = (AsyncTimer[]) headNode.nodes;
        if (i == nodes.length) {
            AsyncTimer[] copy = new AsyncTimer[i * 2];
            ListUtils.copyInto(nodes, copy, 0, 0, 0, 14);
            headNode.nodes = copy;
        }
        headNode.insertAt(i, node);
        // Signals only when the new node ended up at the root, meaning its expiry is now the
        // earliest and a waiting watchdog must recompute its wait.
        if (node.index == 1) {
            AsyncTimer.condition.signal();
        }
    }

    public static ArrayList toProtocolStrings(List list) {
        // Throws NullPointerException for a null list.
        list.getClass();
        Iterable protocols = (Iterable) list;
        Collection filtered = new ArrayList();
        // Drops HTTP_1_0 and keeps the order of the other protocols before mapping each one to its
        // value string.
        for (Object element : protocols) {
            Object it = element;
            if (((HttpProtocol) it) != HttpProtocol.HTTP_1_0) {
                filtered.add(element);
            }
        }
        Iterable filteredProtocols = (Iterable) filtered;
        Collection names = new ArrayList(CollectionUtils2.sizeOrDefault(filteredProtocols, 10));
        for (Object item : filteredProtocols) {
            names.add(((HttpProtocol) item).value);
        }
        return (ArrayList) names;
    }

    public static AsyncTimer takeWatchdogNode() throws InterruptedException {
        NodeHeap queue = AsyncTimer.queue;
        AsyncTimer rootEntry = ((AsyncTimer[]) queue.nodes)[1];
        // With an empty heap, waits up to the idle timeout. It returns the idle sentinel only if
        // the heap is still empty and the full idle time has passed. Otherwise it returns null so
        // the caller checks again.
        if (rootEntry == null) {
            long startNs = System.nanoTime();
            AsyncTimer.condition.await(AsyncTimer.idleTimeoutMillis, TimeUnit.MILLISECONDS);
            if (((AsyncTimer[]) queue.nodes)[1] == null && System.nanoTime() - startNs >= AsyncTimer.idleTimeoutNanos) {
                return AsyncTimer.idleNode;
            }
            return null;
        }
        long remainingNs = rootEntry.timeoutAt - System.nanoTime();
        // The root is not due yet, so this waits for at most the remaining time and returns null
        // even if woken early. The caller must loop to re-read the root.
        if (remainingNs > 0) {
            AsyncTimer.condition.await(remainingNs, TimeUnit.NANOSECONDS);
            return null;
        }
        // An expired root is removed from the heap and marked with state 2 before it is handed
        // back.
        queue.remove(rootEntry);
        rootEntry.state = 2;
        return rootEntry;
    }

    public static Decoder createDecoder(TypeParameterDescriptor descriptor, DecoderConfig config, Snapshot restored, TypeInfo type) {
        config.getClass();
        // A config whose normalized flag is false is swapped for a copy before its mode is read.
        if (!config.normalized) {
            config = DecoderConfig.copyWith(config, 1, false, null, null, 61);
        }
        switch (com.bumptech.glide.j.c(config.mode)) {
            case 0:
            case 1:
                // Only bound counts 1, 2 and 3 continue. Count 2 resolves the descriptor's default
                // type. Counts 1 and 3 use the given type when its declaration has parameters, and
                // Decoders.create otherwise.
                int boundCount = descriptor.getBoundCount();
                if (boundCount == 2) {
                    return new TypedDecoder(1, TypeLookup.resolve(descriptor).getDefaultType());
                }
                if (boundCount != 1 && boundCount != 3) {
                    throw null;
                }
                List parameters = type.getDeclaration().getParameters();
                parameters.getClass();
                if (!parameters.isEmpty()) {
                    return new TypedDecoder(3, type);
                }
                return Decoders.create(descriptor, config);
            case 2:
                return new TypedDecoder(1, type);
            default:
                // The return is reached only if Unreachable.fail() returns normally.
                Unreachable.fail();
                return null;
        }
    }

    public static byte[] encodeHeaders(List list) {
        list.getClass();
        DataBuffer result = new DataBuffer();
        // Each protocol string is written as a one-byte char count followed by the string itself.
        // An 8-char name becomes the byte 8 followed by its 8 chars. The whole buffer is then
        // drained into the array.
        for (String header : (ArrayList<String>) toProtocolStrings(list)) {
            result.writeByte(header.length());
            result.writeString(header);
        }
        return result.readByteArray(result.size);
    }

    public static void initConsentStorage(Context context, String securityPackageName, ConsentCallback consentChangeCallback) {
        Map map = ConsentConfig.entries;
        consentChangeCallback.getClass();
        SignatureChecker signatureChecker = ConsentStorage.LOCK;
        // Stores the application context, not the context that was passed in.
        Context applicationContext = context.getApplicationContext();
        applicationContext.getClass();
        try {
            Object holder = ConsentStorageHolder.INSTANCE;
            // The try block always ends by throwing, so the lazy creation in the catch runs on
            // every call.
            throw new IllegalStateException("Piano Consent Storage is not initialized! Make sure that you initialize it");
        } catch (Throwable ignored) {
            if (ConsentStorage.instance == null) {
                // Double-checked creation under ConsentStorage.LOCK. Only the first caller's
                // package name and callback are used, and later calls leave the existing instance
                // as it is.
                synchronized (signatureChecker) {
                    if (ConsentStorage.instance == null) {
                        ConsentStorage.instance = new ConsentStorage(applicationContext, securityPackageName, consentChangeCallback);
                    }
                }
            }
        }
    }

    @Override
    public Object create() {
        // Returns a new PackEntry on every call.
        return new PackEntry();
    }

    @Override
    public Object apply(Object input) {
        return ((q3_2) input).a();
    }

    @Override
    public Bitmap getBitmap(int width, int outConfig, Bitmap.Config externalId) {
        // No pooling: every call allocates a fresh bitmap. The second int is passed to
        // Bitmap.createBitmap as the height.
        return Bitmap.createBitmap(width, outConfig, externalId);
    }

    @Override
    public void putBitmap(Bitmap bitmap) {
        // The bitmap is recycled at once, so callers must not touch it after handing it back.
        bitmap.recycle();
    }

    @Override
    public void clear() {
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public void accept(Object value) {
    }

    @Override
    public String getName() {
        // Returns null, so callers must handle a missing name. getProperties does the same for its
        // map.
        return null;
    }

    @Override
    public void trimMemory(int var) {
    }

    @Override
    public Object get() {
        SessionManager sessionManager = SessionManager.getInstance();
        com.bumptech.glide.e.g(sessionManager);
        return sessionManager;
    }

    @Override
    public void addListener(LifecycleListener target) {
        // Fires onStart immediately and does not keep the listener, which is why removeListener
        // has nothing to undo.
        target.onStart();
    }

    @Override
    public void reset() {
    }

    @Override
    public void removeListener(LifecycleListener target) {
    }

    @Override
    public int getLocalVersion(Context context, String channelName) {
        return ModuleLoader.getLocalVersion(context, channelName);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void initializeExtractor(MediaExtractor extractor, Object inputBufferIndex) throws IOException {
        // The second argument must be a ByteBuffer, or the cast throws ClassCastException. The
        // same holds for initializeRetriever.
        extractor.setDataSource(new BufferDataSource((ByteBuffer) (ByteBuffer) inputBufferIndex));
    }

    @Override
    public Map getProperties() {
        return null;
    }

    @Override
    public Bitmap getDirtyBitmap(int width, int outConfig, Bitmap.Config externalId) {
        return Bitmap.createBitmap(width, outConfig, externalId);
    }

    @Override
    public void onFailure(Exception e) {
        // Logs the failure through PackLogger with the exception's text in the message and does
        // not rethrow it.
        PackLogger.LOGGER.log(String.format("Could not sync active asset packs. %s", new Object[]{e}));
    }

    @Override
    public void initializeRetriever(MediaMetadataRetriever retriever, Object soundId) {
        retriever.setDataSource(new BufferDataSource((ByteBuffer) (ByteBuffer) soundId));
    }

    @Override
    public void setProperties(Map map) {
    }

    /**
     * Returns a new list in the original order. A named component is rebuilt with all of its
     * fields kept except the initializer, which becomes an a_2 built from the name and the
     * original spec. Unnamed components pass through unchanged.
     */
    public List wrapComponents(ComponentRegistrar componentRegistrar) {
        List components = componentRegistrar.getComponents();
        ArrayList result = new ArrayList();
        Iterator itr = components.iterator();
        while (itr.hasNext()) {
            ComponentSpec component = (ComponentSpec) itr.next();
            String name = component.name;
            if (name != null) {
                androidx.media3.exoplayer.analytics.a_2 componentInitializer = new androidx.media3.exoplayer.analytics.a_2(name, component, 19);
                component = new ComponentSpec(name, component.providedTypes, component.dependencies, component.instantiation, component.kind, componentInitializer, component.publishedEvents);
            }
            result.add(component);
        }
        return result;
    }

    @Override
    public int getRemoteVersion(Context context, String preferenceName, boolean key) {
        // Delegates to ModuleLoader, as getLocalVersion does.
        return ModuleLoader.getRemoteVersion(context, preferenceName, key);
    }
}
