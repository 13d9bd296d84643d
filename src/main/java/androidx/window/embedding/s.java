/*
 * Provides a no-argument factory selected by an int code. Its invoke() calls the static method or
 * companion accessor mapped to that code and returns the result, and the class holds no other
 * state. Codes 0 to 18 map to SafeActivityEmbeddingComponentProvider methods, and 19 to 28 map to
 * window, scheduler, crash-reporting, helper and network calls. Every other code, negative or
 * above 28, falls back to ContentHelpers.create().
 */
package androidx.window.embedding;

import androidx.window.layout.WindowInfoTracker;

import scheduler.SchedulerProvider;

import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;
import com.prirador.live.util.helper.DialogHelper;
import com.prirador.live.util.helper.ImageLoadingHelper;
import com.sourcepoint.mobile_core.Coordinator;
import com.sourcepoint.mobile_core.network.ErrorMetricsRequest;

import content.ContentHelpers;

public final class s implements kotlin.jvm.functions.Function0
{
    /**
     * The code is fixed at construction, so each instance draws from the same source on every
     * call. For example, new s(19) yields WindowInfoTracker.Companion.a() each time, while new
     * s(29) yields ContentHelpers.create().
     */
    public final int kind;
    
    /**
     * No range check is made here. An unmapped code is not an error; it just selects the default
     * branch.
     */
    public s(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                return ContentHelpers.create();
            }
            case 28: {
                return ErrorMetricsRequest.a();
            }
            case 27: {
                return Coordinator.a();
            }
            case 26: {
                return ImageLoadingHelper.createInstance();
            }
            case 25: {
                return DialogHelper.createDefaults();
            }
            case 24: {
                return DialogHelper.createInstance();
            }
            case 23: {
                // Codes 21, 22 and 23 map to c(), a() and b() respectively, which is not name
                // order. A caller relying on a code breaks if these cases are renumbered.
                return CrashlyticsWorkers.Companion.b();
            }
            case 22: {
                return CrashlyticsWorkers.Companion.a();
            }
            case 21: {
                return CrashlyticsWorkers.Companion.c();
            }
            case 20: {
                return SchedulerProvider.get();
            }
            case 19: {
                return WindowInfoTracker.Companion.a();
            }
            case 18: {
                return SafeActivityEmbeddingComponentProvider.a0();
            }
            case 17: {
                return SafeActivityEmbeddingComponentProvider.W();
            }
            case 16: {
                return SafeActivityEmbeddingComponentProvider.v();
            }
            case 15: {
                return SafeActivityEmbeddingComponentProvider.f();
            }
            case 14: {
                return SafeActivityEmbeddingComponentProvider.J();
            }
            case 13: {
                return SafeActivityEmbeddingComponentProvider.h0();
            }
            case 12: {
                return SafeActivityEmbeddingComponentProvider.B();
            }
            case 11: {
                return SafeActivityEmbeddingComponentProvider.q();
            }
            case 10: {
                return SafeActivityEmbeddingComponentProvider.D();
            }
            case 9: {
                return SafeActivityEmbeddingComponentProvider.X();
            }
            case 8: {
                return SafeActivityEmbeddingComponentProvider.m();
            }
            case 7: {
                return SafeActivityEmbeddingComponentProvider.Y();
            }
            case 6: {
                return SafeActivityEmbeddingComponentProvider.r();
            }
            case 5: {
                return SafeActivityEmbeddingComponentProvider.G();
            }
            case 4: {
                return SafeActivityEmbeddingComponentProvider.i0();
            }
            case 3: {
                return SafeActivityEmbeddingComponentProvider.z();
            }
            case 2: {
                return SafeActivityEmbeddingComponentProvider.p();
            }
            case 1: {
                return SafeActivityEmbeddingComponentProvider.a();
            }
            case 0: {
                // Code 0 maps to P() and code 18 to a0(). The codes follow no order of
                // SafeActivityEmbeddingComponentProvider method names, so look each mapping up
                // here rather than inferring it.
                return SafeActivityEmbeddingComponentProvider.P();
            }
        }
    }
}
