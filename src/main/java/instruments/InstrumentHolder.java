/*
 * Plays one of three unrelated roles, set by the constructor used, and reuses the same fields for
 * different data in each. In role 0 it describes a metric instrument: buildDescriptor packs name,
 * description, version, type, updateState and an aggregation hint into an ng.b_2, and
 * createInstrument turns that into a concrete instrument chosen by the request's d. Role 2 stores
 * a data source, a strategy and three string arrays. Role 1 guards an engine with a lock object:
 * getEngine reads and advances updateState, and loadJavascriptEngine starts each load.
 */
package instruments;

import android.content.Context;

import app.callbacks.k0;

import com.google.android.gms.internal.ads.cq0;
import com.google.android.gms.internal.ads.ew;
import com.google.android.gms.internal.ads.lp;
import com.google.android.gms.internal.ads.np;
import com.google.android.gms.internal.ads.op;
import com.google.android.gms.internal.ads.ov0;
import com.google.android.gms.internal.ads.yp0;
import com.google.android.gms.internal.ads.z61;
import com.google.android.gms.internal.ads.zn;

import i1.w;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import util.ComposeNodeHelper;

public final class InstrumentHolder {
    // Selects which of the merged roles this instance plays.
    public final int classId;

    /**
     * What each field holds depends on the role: aggregationConfig is a kj.g_2 in role 0, the
     * third array in role 2, and the current op engine in role 1. descriptorValue is likewise a
     * String, the data source, or the lock object.
     */
    public Object aggregationConfig;
    public final String name;
    public int updateState;

    public Object version;

    public final Object viewConfig;

    public Object instrumentType;

    public Object descriptorValue;

    /**
     * Role 0 constructor. descriptorValue and version start empty and stay mutable, so later
     * assignments change every descriptor built afterwards.
     */
    public InstrumentHolder(String name, InstrumentType instrumentType, int updateState, t viewConfig) {
        this.classId = 0;
        this.aggregationConfig = new kj.g_2();
        this.descriptorValue = "";
        this.version = "";
        this.name = name;
        this.instrumentType = instrumentType;
        this.updateState = updateState;
        this.viewConfig = viewConfig;
    }

    /**
     * Works only in role 0, because buildDescriptor casts the fields to their role-0 types. Each
     * call builds a fresh descriptor and a fresh instrument, and nothing is cached.
     */
    public a_2 createInstrument(w request) {
        ng.b_2 instrumentDescriptor = buildDescriptor();
        t config = (t) this.viewConfig;
        ArrayList aggregators = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) config.e_3.entrySet()) {
            pg.a_2 key = (pg.a_2) entry.getKey();
            qg.d_2 value = (qg.d_2) entry.getValue();
            for (rg.a_2 registeredView : (List<rg.a_2>) key.b.a(instrumentDescriptor, config.d)) {
                d_2 view = registeredView.b;
                b_2 aggregation = view.a;
                if (rg.d_2.a != aggregation) {
                    og.a_2 filter = config.c.c_3;
                    ng.c.a(view, mg.b_2.INSTANCE, instrumentDescriptor);
                    lg.b_2 factory = (lg.b_2) aggregation;
                    throw null;
                }
            }
        }
        // A single aggregator is used directly as storage; zero or several are wrapped together in
        // a new s.
        s storage = aggregators.size() == 1 ? (s) aggregators.get(0) : new s(aggregators);
        // Maps d to the class: 15 CounterImpl, 16 ObservableCounterImpl, 17 GaugeImpl, 18 p_2, 19
        // q, anything else r. The builders' casts rely on this table.
        switch (request.d) {
            case 15:
                return new CounterImpl(instrumentDescriptor, storage);
            case 16:
                return new ObservableCounterImpl(instrumentDescriptor, storage);
            case 17:
                return new GaugeImpl(instrumentDescriptor, storage);
            case 18:
                return new p_2(instrumentDescriptor, storage);
            case 19:
                return new q(instrumentDescriptor, storage);
            default:
                return new r(instrumentDescriptor, storage);
        }
    }

    public String describe(String prefix) {
        return ComposeNodeHelper.builderOf(prefix, "{descriptor=").append(buildDescriptor()).append("}").toString();
    }

    /**
     * Reads the mutable fields at call time. The casts throw ClassCastException in role 1, where
     * descriptorValue is a plain Object, and in role 2.
     */
    public ng.b_2 buildDescriptor() {
        String descriptor = (String) this.descriptorValue;
        String version = (String) this.version;
        InstrumentType type = (InstrumentType) this.instrumentType;
        int advice = this.updateState;
        kj.g_2 aggregationConfig = (kj.g_2) this.aggregationConfig;
        ng.a_2 hint = new ng.a_2(aggregationConfig.d);
        return new ng.b_2(this.name, descriptor, version, type, advice, hint);
    }

    @Override
    public String toString() {
        switch (this.classId) {
            case 0:
                return describe(InstrumentHolder.class.getSimpleName());
            case 2:
                // Role 2 prints the data source, then " version=" and the strategy; role 1 falls
                // back to Object.toString.
                return (hj.a_2) this.descriptorValue + " version=" + (mj.f) this.version;
            default:
                return super.toString();
        }
    }

    public InstrumentHolder(hj.a_2 dataSource, mj.f strategy, String[] first, String[] second, String[] third, String label, int count) {
        this.classId = 2;
        // Calling getClass() makes a null dataSource fail here with a NullPointerException.
        dataSource.getClass();
        this.descriptorValue = dataSource;
        this.version = strategy;
        this.viewConfig = first;
        this.instrumentType = second;
        this.aggregationConfig = third;
        this.name = label;
        this.updateState = count;
    }

    /**
     * Role 1 starts with updateState 1 and leaves aggregationConfig null. version keeps the
     * application context, and descriptorValue is a fresh object that getEngine locks on.
     */
    public InstrumentHolder(Context context, d3.a_2 configuration, String psoInfo, cq0 undefinedSignalStrengthPolicy) {
        this.classId = 1;
        this.descriptorValue = new Object();
        this.updateState = 1;
        this.name = psoInfo;
        this.version = context.getApplicationContext();
        this.viewConfig = configuration;
        this.instrumentType = undefinedSignalStrengthPolicy;
    }

    /**
     * Starts a load and returns its op without waiting. It builds a yp0 from the stored context,
     * hands this and the new op to a z61 run through ew.f.execute, then passes two lp built from
     * this, the op and the tracker to the op's c.
     */
    public op loadJavascriptEngine() {
        yp0 tracker = yp0.j((Context) this.version, 6);
        tracker.b();
        op promise = new op();
        k0.m("loadJavascriptEngine > Before UI_THREAD_EXECUTOR");
        ew.f.execute(new z61(this, promise, 8));
        k0.m("loadNewJavascriptEngine: Promise created");
        lp onSuccess = new lp(this, promise, tracker);
        lp onFailure = new lp(this, promise, tracker);
        promise.c(onSuccess, onFailure);
        return promise;
    }

    /**
     * aggregationConfig and updateState are read and written here only while holding the
     * descriptorValue monitor; the inner synchronized on the same object is reentrant and does not
     * block.
     */
    public np getEngine() {
        op engine;
        k0.m("getEngine: Trying to acquire lock");
        Object obj = this.descriptorValue;
        synchronized (obj) {
            k0.m("getEngine: Lock acquired");
            k0.m("refreshIfDestroyed: Trying to acquire lock");
            synchronized (obj) {
                k0.m("refreshIfDestroyed: Lock acquired");
                engine = (op) this.aggregationConfig;
                if (engine != null && this.updateState == 0) {
                    engine.c(new ov0(this, 7), zn.e);
                }
            }
            k0.m("refreshIfDestroyed: Lock released");
            engine = (op) this.aggregationConfig;
            // A non-null engine whose f counter is not -1 is kept. State 1 moves to 2 and starts a
            // load whose op is discarded, yet still returns the current engine's f(); every other
            // state returns it unchanged.
            if (engine != null && ((AtomicInteger) engine.f).get() != -1) {
                int state = this.updateState;
                if (state != 0) {
                    if (state == 1) {
                        this.updateState = 2;
                        loadJavascriptEngine();
                        k0.m("getEngine (PENDING_UPDATE): Lock released");
                        return ((op) this.aggregationConfig).f();
                    }
                    k0.m("getEngine (UPDATING): Lock released");
                    return ((op) this.aggregationConfig).f();
                }
                k0.m("getEngine (NO_UPDATE): Lock released");
                return ((op) this.aggregationConfig).f();
            }
            // The engine is null or its counter is -1, so the state becomes 2 and a newly loaded
            // op replaces the stored one. Right after the role-1 constructor the engine is null,
            // so the first call always lands here.
            this.updateState = 2;
            this.aggregationConfig = loadJavascriptEngine();
            k0.m("getEngine (NULL or REJECTED): Lock released");
            return ((op) this.aggregationConfig).f();
        }
    }
}
