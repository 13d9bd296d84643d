package androidx.work.impl.constraints;

import app.analytics.TrackingRequest;

import java.util.Map;

import kotlin.Unit;
import kotlin.reflect.KClass;

import org.koin.ext.KClassExtKt;

import kotlin.jvm.functions.Function1;

import timber.log.Timber;

// Runs the callback selected by d.
public final class e implements Function1 {
    /**
     * Fixed at construction, so an instance always runs the same callback however often it is
     * invoked.
     */
    public final int d;

    public e(int kind) {
        this.d = kind;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        // The argument is cast to whatever type the chosen case expects, so an argument of another
        // type throws ClassCastException instead of being ignored.
        switch (this.d) {
            // Kinds the program never builds were library code (work, room, datastore, sourcepoint); the real libraries serve them.
            case 14:
                TrackingRequest item = (TrackingRequest) obj;
                // True only when the map held by the item has no entries; a field holding
                // something other than a Map throws here.
                return Boolean.valueOf(((Map) item.persistentProperties).isEmpty());
            case 15:
                return Unit.INSTANCE;
            case 16:
                // The only no-op case that logs; the other cases returning the same value have no
                // side effect.
                Timber.d("empty download callback triggered");
                return Unit.INSTANCE;
            default:
                return KClassExtKt.getFullName((KClass) obj);
        }
    }
}
