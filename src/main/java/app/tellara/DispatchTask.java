package app.tellara;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.m0_2;

import com.google.android.gms.internal.ads.ai_2;
import com.google.android.gms.internal.ads.bc;
import com.google.android.gms.internal.ads.di_2;
import app.news.RessortItemsListener;
import databinding.NewstickerBinding;
import com.google.android.gms.internal.ads.f41;
import com.google.android.gms.internal.ads.f6_2;
import com.google.android.gms.internal.ads.fi_2;
import com.google.android.gms.internal.ads.gb_2;
import com.google.android.gms.internal.ads.gi_2;
import com.google.android.gms.internal.ads.gx0;
import com.google.android.gms.internal.ads.hb_2;
import com.google.android.gms.internal.ads.ib_2;
import com.google.android.gms.internal.ads.ij_2;
import com.google.android.gms.internal.ads.jb_2;
import com.google.android.gms.internal.ads.k41;
import com.google.android.gms.internal.ads.lb_2;
import com.google.android.gms.internal.ads.mb_2;
import com.google.android.gms.internal.ads.mp0;
import com.google.android.gms.internal.ads.ni_2;
import com.google.android.gms.internal.ads.ob_2;
import com.google.android.gms.internal.ads.oj_2;
import com.google.android.gms.internal.ads.or;
import com.google.android.gms.internal.ads.ot1;
import com.google.android.gms.internal.ads.pb_2;
import com.google.android.gms.internal.ads.pj_2;
import com.google.android.gms.internal.ads.pl1;
import com.google.android.gms.internal.ads.ql1;
import com.google.android.gms.internal.ads.qo0;
import com.google.android.gms.internal.ads.ra_2;
import com.google.android.gms.internal.ads.rb_2;
import com.google.android.gms.internal.ads.sb_2;
import com.google.android.gms.internal.ads.sj_2;
import com.google.android.gms.internal.ads.tb_2;
import com.google.android.gms.internal.ads.ts;
import com.google.android.gms.internal.ads.vh_2;
import com.google.android.gms.internal.ads.vi0;
import com.google.android.gms.internal.ads.wb_2;
import com.google.android.gms.internal.ads.y61;
import com.google.android.gms.internal.ads.yb;
import com.google.android.gms.internal.ads.yf0;
import com.google.android.gms.internal.ads.yt0;
import com.google.android.gms.internal.ads.zb_2;
import com.google.android.gms.internal.ads.zzauf;
import com.google.android.gms.internal.ads.zzauj;
import com.google.android.gms.internal.ads.zzavd;
import com.google.android.gms.internal.ads.zzave;
import com.google.android.gms.internal.ads.zzavi;
import com.google.android.gms.internal.ads.zzavj;
import com.google.android.gms.internal.ads.zzavl;
import com.google.android.gms.internal.ads.zzavm;
import com.google.android.gms.internal.ads.zzavp;
import com.google.android.gms.internal.ads.zzavt;
import com.google.android.gms.internal.ads.zzids;
import com.google.android.gms.internal.play_billing.q3_2;
import com.prirador.live.ui._common.RefreshView;
import com.prirador.live.ui.newsticker.ui.NewstickerFragment;

import app.newsticker.NewsTickerAdapter;
import app.newsticker.NewstickerController;
import news.ressort.ContentViewModel;
import news.ressort.RessortState;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import kotlinx.coroutines.flow.MutableStateFlow;

public class DispatchTask implements y61, mp0, RessortItemsListener {
    public final int kind;
    public Object target;
    public boolean finished;

    public DispatchTask(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                wb_2 stack = new wb_2(0);
                f6_2 readerFormat = new f6_2(22);
                f6_2 initialFormat = new f6_2(false);
                rb_2 mode = rb_2.b;
                tb_2 reader = new tb_2(mode, 0, initialFormat);
                reader.g = readerFormat;

                this.target = new zb_2(stack, reader);

                this.finished = false;

                return;
            case 6:
                this.target = new SparseBooleanArray();
                break;
            case 8:
                break;
            default:
                Looper mainLooper = Looper.getMainLooper();
                this.target = new Handler(mainLooper, new RecycleCallback(0));
                break;
        }
    }

    public DispatchTask(boolean z, Object obj, int kind) {
        this.kind = kind;
        this.finished = z;
        this.target = obj;
    }

    public DispatchTask(Object obj, boolean z, int kind) {
        this.kind = kind;
        this.target = obj;
        this.finished = z;
    }

    public DispatchTask(s0.s writer) {
        this.kind = 10;
        this.target = writer;
        this.finished = true;
    }

    public void reset() {
        this.finished = false;
    }

    public void clearState() {
        switch (this.kind) {
            case 7:
                if (this.finished) {
                    ContentViewModel contentViewModel = (ContentViewModel) this.target;
                    MutableStateFlow uiState = contentViewModel.uiState;
                    Object value;
                    // retry until the state update is applied atomically
                    RessortState state;
                    while (!uiState.compareAndSet(value = uiState.getValue(),
                            (state = (RessortState) value).copy(state.isInitialFetch(), state.getTitle(), state.getOnRefreshComplete(), true,
                                    state.getOnShowUpdateNotification(), state.getOnRessortDestroyedAt(), state.getNewsItems()))) {
                    }
                }
                break;
            default:
                if (this.finished) {
                    NewstickerFragment newstickerFragment = ((NewstickerController) this.target).fragment;
                    if (newstickerFragment != null) {
                        NewstickerBinding binding = newstickerFragment.getBinding();
                        NewsTickerAdapter newsTickerAdapter = (NewsTickerAdapter) binding.recyclerView.getAdapter();
                        if (newsTickerAdapter != null) {
                            ArrayList arrayList = newsTickerAdapter.items;
                            arrayList.clear();
                            newsTickerAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
                break;
        }
    }

    public void refresh() {
        switch (this.kind) {
            case 7:
                if (this.finished) {
                    ContentViewModel contentViewModel = (ContentViewModel) this.target;
                    MutableStateFlow uiState = contentViewModel.uiState;
                    Object value;
                    RessortState state;
                    while (!uiState.compareAndSet(value = uiState.getValue(),
                            (state = (RessortState) value).copy(state.isInitialFetch(), state.getTitle(), true, state.getOnFirstItemAdded(),
                                    state.getOnShowUpdateNotification(), state.getOnRessortDestroyedAt(), state.getNewsItems()))) {
                    }
                }
                break;
            default:
                if (this.finished) {
                    NewstickerFragment newstickerFragment = ((NewstickerController) this.target).fragment;
                    if (newstickerFragment != null) {
                        NewstickerBinding binding = newstickerFragment.getBinding();
                        if (!binding.swipeRefresh.isRefreshing()) {
                            RefreshView refreshView = binding.refreshView;
                            RecyclerView recyclerView = binding.recyclerView;
                            refreshView.scheduleSuccessMessage(recyclerView);
                        }
                        newstickerFragment.requireContext().getClass();
                    }
                }
                break;
        }
    }

    public void setItems(List list) {
        switch (this.kind) {
            case 7:
                ContentViewModel contentViewModel = (ContentViewModel) this.target;
                MutableStateFlow uiState = contentViewModel.uiState;
                while (true) {
                    Object value = uiState.getValue();
                    RessortState state = (RessortState) value;
                    RessortState copy = state.copy(state.isInitialFetch(), state.getTitle(), state.getOnRefreshComplete(), state.getOnFirstItemAdded(),
                            state.getOnShowUpdateNotification(), state.getOnRessortDestroyedAt(), list);
                    if (uiState.compareAndSet(value, copy)) {
                        return;
                    }
                }
            default:
                NewstickerFragment newstickerFragment = ((NewstickerController) this.target).fragment;
                if (newstickerFragment != null) {
                    NewstickerBinding binding = newstickerFragment.getBinding();
                    NewsTickerAdapter newsTickerAdapter = (NewsTickerAdapter) binding.recyclerView.getAdapter();
                    if (newsTickerAdapter != null) {
                        ArrayList arrayList = newsTickerAdapter.items;
                        boolean initialized = newsTickerAdapter.initialized;
                        if (initialized) {
                            newsTickerAdapter.initialized = false;
                            arrayList.clear();
                        }
                        arrayList.addAll(list);
                        newsTickerAdapter.notifyDataSetChanged();
                        if (arrayList.size() == 1) {
                            newsTickerAdapter.updateTimeDisplay(0);
                        }
                        break;
                    }
                }
        }
    }

    public void writeByte(byte b) {
        s0.s writer = (s0.s) this.target;
        writer.i(String.valueOf((long) b));
    }

    public void writeChar(char c) {
        s0.s writer = (s0.s) this.target;
        writer.d(writer.e, 1);
        ((char[]) writer.f_2)[writer.e++] = c;
    }

    public void writeInt(int i) {
        s0.s writer = (s0.s) this.target;
        writer.i(String.valueOf((long) i));
    }

    public void writeLong(long j) {
        s0.s writer = (s0.s) this.target;
        writer.i(String.valueOf(j));
    }

    @Override
    public Object i(Object obj) {
        qo0 uploader = (qo0) this.target;
        boolean deleteOnly = this.finished;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        if (deleteOnly) {
            ((Context) uploader.e).deleteDatabase("OfflineUpload.db");
        } else {
            ArrayList signals = new ArrayList();
            Cursor query = database.query("offline_signal_contents", new String[]{"serialized_proto_data"}, null, null, null, null, null);
            while (query.moveToNext()) {
                byte[] blob = query.getBlob(query.getColumnIndexOrThrow("serialized_proto_data"));
                try {
                    signals.add(di_2.O(blob));
                } catch (zzids e) {
                    d3.i.e("Unable to deserialize proto from offline signals database:");
                    d3.i.e(e.getMessage());
                }
            }
            query.close();
            Context context = (Context) uploader.e;

            ql1 statsBuilder = gi_2.z();

            String packageName = context.getPackageName();

            statsBuilder.b();
            ((gi_2) statsBuilder.e).E(packageName);

            String model = Build.MODEL;

            statsBuilder.b();
            ((gi_2) statsBuilder.e).F();

            int failedRequests = or.r(database, 0);
            statsBuilder.b();
            ((gi_2) statsBuilder.e).B(failedRequests);

            statsBuilder.b();
            ((gi_2) statsBuilder.e).A(signals);

            int totalRequests = or.r(database, 1);
            statsBuilder.b();
            ((gi_2) statsBuilder.e).C(totalRequests);

            int completedRequests = or.r(database, 3);
            statsBuilder.b();
            ((gi_2) statsBuilder.e).H(completedRequests);

            y2.k sdk = y2.k.C;
            sdk.k.getClass();
            long currentTimeMillis = System.currentTimeMillis();

            statsBuilder.b();
            ((gi_2) statsBuilder.e).D(currentTimeMillis);

            Cursor lastRequestCursor = or.G(database, 2);
            long lastRequestTime;
            if (lastRequestCursor.getCount() > 0) {
                lastRequestCursor.moveToNext();
                lastRequestTime = lastRequestCursor.getLong(lastRequestCursor.getColumnIndexOrThrow("value"));
            } else {
                lastRequestTime = 0L;
            }
            lastRequestCursor.close();

            statsBuilder.b();
            ((gi_2) statsBuilder.e).G(lastRequestTime);

            gi_2 stats = (gi_2) statsBuilder.c();

            int size = signals.size();

            long latestSuccess = 0L;
            for (int i = 0; i < size; i++) {
                di_2 signal = (di_2) signals.get(i);
                if (signal.N() == 2 && signal.M() > latestSuccess) {
                    latestSuccess = signal.M();
                }
            }
            if (latestSuccess != 0) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("value", Long.valueOf(latestSuccess));
                database.update("offline_signal_statistics", contentValues, "statistic_name = 'last_successful_request_time'", null);
            }

            vh_2 logger = (vh_2) uploader.f_2;
            synchronized (logger) {
                if (logger.c) {
                    try {
                        ql1 logBuilder = logger.b;
                        logBuilder.b();
                        ((sj_2) logBuilder.e).H(stats);
                    } catch (NullPointerException e) {
                        sdk.h.d("AdMobClearcutLogger.modify", e);
                    }
                }
            }

            d3.a_2 clientInfo = (d3.a_2) uploader.g;
            ql1 clientBuilder = ni_2.A();

            int clientE = clientInfo.e;
            clientBuilder.b();
            ((ni_2) clientBuilder.e).B(clientE);

            int clientF = clientInfo.f;
            clientBuilder.b();
            ((ni_2) clientBuilder.e).C(clientF);

            int clientType = 2;
            if (clientInfo.g) {
                clientType = 0;
            }

            clientBuilder.b();
            ((ni_2) clientBuilder.e).z(clientType);

            ni_2 client = (ni_2) clientBuilder.c();

            synchronized (logger) {
                if (logger.c) {
                    try {
                        ql1 logBuilder = logger.b;

                        ql1 overviewBuilder = (oj_2) ((sj_2) logBuilder.e).z().r();

                        overviewBuilder.b();
                        ((pj_2) overviewBuilder.e).B(client);

                        logBuilder.b();
                        ((sj_2) logBuilder.e).F((pj_2) overviewBuilder.c());
                    } catch (NullPointerException e) {
                        sdk.h.d("AdMobClearcutLogger.modify", e);
                    }
                }
            }
            logger.b(10004);
            database.delete("offline_signal_contents", null, null);
            or.I(database, "failed_requests");
            or.I(database, "total_requests");
            or.I(database, "completed_requests");
        }
        return null;
    }

    public void writeShort(short s) {
        s0.s writer = (s0.s) this.target;
        writer.i(String.valueOf((long) s));
    }

    public void writeQuoted(String str) {
        str.getClass();
        s0.s writer = (s0.s) this.target;
        int length = str.length() + 2;
        writer.d(writer.e, length);
        char[] buffer = (char[]) writer.f_2;
        int position = writer.e;
        int start = position + 1;
        buffer[position] = '\"';
        int strLength = str.length();
        str.getChars(0, strLength, buffer, start);
        int end = start + strLength;
        for (int index = start; index < end; index++) {
            char c = buffer[index];
            byte[] markers = tl.f0_2.b;
            if (c < markers.length && markers[c] != 0) {
                // a character needs escaping: rewrite the rest of the string with escapes
                int total = str.length();
                for (int charIndex = index - start; charIndex < total; charIndex++) {
                    writer.d(index, 2);
                    char charAt = str.charAt(charIndex);
                    byte[] escapeMarkers = tl.f0_2.b;
                    if (charAt >= escapeMarkers.length || escapeMarkers[charAt] == 0) {
                        char[] chars = (char[]) writer.f_2;
                        int next = index + 1;
                        chars[index] = charAt;
                        index = next;
                    } else if (escapeMarkers[charAt] == 1) {
                        String escape = tl.f0_2.a[charAt];
                        escape.getClass();
                        writer.d(index, escape.length());
                        escape.getChars(0, escape.length(), (char[]) writer.f_2, index);
                        index += escape.length();
                        writer.e = index;
                    } else {
                        char[] chars = (char[]) writer.f_2;
                        chars[index] = '\\';
                        chars[index + 1] = (char) escapeMarkers[charAt];
                        index += 2;
                        writer.e = index;
                    }
                }
                writer.d(index, 1);
                ((char[]) writer.f_2)[index] = '\"';
                writer.e = index + 1;
                return;
            }
        }
        buffer[end] = '\"';
        writer.e = end + 1;
    }

    public synchronized void recycleOrPost(TabOffsets tabOffsets, boolean z) {
        if (!this.finished && !z) {
            this.finished = true;
            tabOffsets.recycle();
            this.finished = false;
            return;
        }
        Handler handler = (Handler) this.target;
        handler.obtainMessage(1, tabOffsets).sendToTarget();
    }

    public void initSignals() throws zzauj {
        zb_2 vm = (zb_2) this.target;
        boolean initialized = this.finished;
        String prefix = pb_2.a("");
        if (!initialized) {
            try {
                HashMap opcodes = yb.a;
                ra_2 table = new ra_2(4);

                table.g(sb_2.d, bc.f(mb_2.s));
                table.g(sb_2.e, f6_2.n(0L));
                table.g(sb_2.f, f6_2.n(1L));
                table.g(sb_2.g, f6_2.n(2L));
                table.g(sb_2.h, f6_2.n(3L));
                table.g(sb_2.i, f6_2.n(4L));
                table.g(sb_2.j, f6_2.n(7L));
                table.g(sb_2.k, f6_2.n(-1L));
                table.g(sb_2.l, f6_2.n(-2L));

                table.g(sb_2.m, bc.f(lb_2.b));
                table.g(sb_2.n, bc.f(lb_2.d));
                table.g(sb_2.o, bc.f(lb_2.j));
                table.g(sb_2.p, bc.f(lb_2.k));
                table.g(sb_2.q, bc.f(lb_2.n));
                table.g(sb_2.r, bc.f(mb_2.n));
                table.g(sb_2.s, bc.f(lb_2.f));
                table.g(sb_2.t, bc.f(lb_2.g));
                table.g(sb_2.u, bc.f(lb_2.h));
                table.g(sb_2.v, bc.f(lb_2.i));
                table.g(sb_2.w, bc.f(mb_2.h));
                table.g(sb_2.x, bc.f(mb_2.j));
                table.g(sb_2.z, bc.f(lb_2.o));
                table.g(sb_2.A, bc.f(lb_2.p));
                table.g(sb_2.B, bc.f(lb_2.s));
                table.g(sb_2.C, bc.f(lb_2.t));
                table.g(sb_2.D, bc.f(lb_2.u));
                table.g(sb_2.E, bc.f(lb_2.v));
                table.g(sb_2.F, bc.f(mb_2.b));
                table.g(sb_2.G, bc.f(mb_2.d));
                table.g(sb_2.H, bc.f(mb_2.e));
                table.g(sb_2.I, bc.f(mb_2.f));
                table.g(sb_2.J, bc.f(mb_2.k));
                table.g(sb_2.K, bc.f(mb_2.l));
                table.g(sb_2.L, bc.f(mb_2.p));
                table.g(sb_2.M, bc.f(mb_2.q));
                table.g(sb_2.N, bc.f(mb_2.u));
                table.g(sb_2.O, bc.f(mb_2.v));
                table.g(sb_2.P, bc.f(ob_2.b));
                table.g(sb_2.Q, bc.f(ob_2.d));
                table.g(sb_2.X, bc.f(ob_2.e));
                table.g(sb_2.R, bc.f(ob_2.j));
                table.g(sb_2.S, bc.f(ob_2.k));
                table.g(sb_2.T, bc.f(ob_2.n));
                table.g(sb_2.U, bc.f(ob_2.q));
                table.g(sb_2.V, bc.f(lb_2.q));
                table.g(sb_2.W, bc.f(ob_2.l));
                table.g(sb_2.Y, bc.f(lb_2.l));
                table.g(sb_2.Z, bc.f(ob_2.g));
                table.g(sb_2.a0, bc.f(ob_2.h));
                table.g(sb_2.y, bc.f(mb_2.i));
                table.g(sb_2.b0, bc.f(ob_2.p));
                table.g(sb_2.c0, bc.f(mb_2.m));
                table.g(sb_2.d0, bc.f(ob_2.o));
                table.g(sb_2.e0, bc.f(mb_2.c));
                table.g(sb_2.f0, bc.f(ob_2.c));
                table.g(sb_2.g0, bc.f(lb_2.r));
                table.g(sb_2.h0, bc.f(ob_2.m));
                table.g(sb_2.i0, bc.f(lb_2.e));
                table.g(sb_2.j0, bc.f(ob_2.f));
                table.g(sb_2.k0, bc.f(mb_2.t));
                table.g(sb_2.l0, bc.f(lb_2.c));
                table.g(sb_2.m0, bc.f(ob_2.i));
                table.g(sb_2.n0, bc.f(mb_2.o));
                table.g(sb_2.o0, bc.f(lb_2.m));
                table.g(sb_2.p0, bc.f(mb_2.r));
                table.g(sb_2.q0, bc.f(mb_2.g));

                k41 handlers = table.s(true);
                for (long j = -1; j >= -82; j--) {
                    sb_2 opcode = (sb_2) opcodes.get(j);
                    if (opcode == null) {
                        String message = new StringBuilder(String.valueOf(j).length() + 36).append(prefix).append(j).toString();
                        throw new zzavp(message, 0);
                    }
                    vm.a.d((bc) handlers.get(opcode));
                }
                for (int i = 82; i < 1159; i++) {
                    vm.a.d(bc.a(null));
                }
            } catch (zzavm e) {
                throw new zzauj(ib_2.e, e);
            }
            this.finished = true;
        }
    }

    public void addKey(int i) {
        gx0.w(!this.finished);
        ((SparseBooleanArray) this.target).append(i, true);
    }

    @Override
    public void q(Object obj) {
        yf0 signalSource = (yf0) this.target;

        Bundle bundle = (Bundle) obj;

        if (((m0_2) signalSource.e).t()) {
            return;
        }
        Object adTypes = bundle.get("ad_types");

        List<String> unmodifiableList;
        if (adTypes instanceof List || adTypes instanceof String[]) {
            List<?> source = adTypes instanceof List ? (List<?>) adTypes : Arrays.asList((String[]) adTypes);
            ArrayList<String> arrayList = new ArrayList<>(source.size());
            for (Object o : source) {
                if (o instanceof String) {
                    arrayList.add((String) o);
                }
            }

            unmodifiableList = Collections.unmodifiableList(arrayList);
        } else {
            unmodifiableList = Collections.EMPTY_LIST;
        }

        ArrayList formats = new ArrayList();
        for (String str : unmodifiableList) {
            ij_2 format;
            switch (str) {
                case "banner":
                    format = ij_2.BANNER;
                    break;
                case "native":
                    format = ij_2.NATIVE_APP_INSTALL;
                    break;
                case "rewarded":
                    format = ij_2.REWARD_BASED_VIDEO_AD;
                    break;
                case "interstitial":
                    format = ij_2.INTERSTITIAL;
                    break;
                default:
                    format = ij_2.AD_FORMAT_TYPE_UNSPECIFIED;
                    break;
            }
            formats.add(format);
        }
        Bundle device = pl1.c(bundle, "device");
        Bundle network = pl1.c(device, "network");
        int activeNetworkState = network.getInt("active_network_state", -1);

        fi_2 networkState = (fi_2) yf0.l.get(activeNetworkState, fi_2.UNSPECIFIED);

        ql1 builder = ai_2.z();
        int count = bundle.getInt("cnt", -2);
        int networkType = bundle.getInt("", 0);
        int networkClass = 2;
        if (count == -1) {
            signalSource.k = 2;
        } else {
            signalSource.k = 1;
            if (count != 0) {
                if (count != 1) {
                    builder.b();
                    ((ai_2) builder.e).A(1);
                } else {
                    builder.b();
                    ((ai_2) builder.e).A(3);
                }
            } else {
                builder.b();
                ((ai_2) builder.e).A(2);
            }
            switch (networkType) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                case 16:
                    break;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                case 17:
                    networkClass = 3;
                    break;
                case 13:
                    networkClass = 4;
                    break;
                default:
                    networkClass = 1;
                    break;
            }
            builder.b();
            ((ai_2) builder.e).B(networkClass);
        }

        ai_2 networkInfo = (ai_2) builder.c();
        boolean z = this.finished;

        ts executor = (ts) signalSource.f;

        yt0 task = new yt0(this, z, formats, networkInfo, networkState);

        executor.f(task);
    }

    public void logBillingEvent(q3_2 event) {
        String str = "BillingLogger";
        if (this.finished) {
            com.google.android.gms.internal.play_billing.u.h(str, "Skipping logging since initialization failed.");
            return;
        }
        try {
            f2.a_2 billingEvent = new f2.a_2(event, f2.d_2.DEFAULT, null);
            i1.w callback = new i1.w(1);
            ((i2.o) this.target).a(billingEvent, callback);
        } catch (Throwable th) {
            com.google.android.gms.internal.play_billing.u.h(str, "logging failed.");
        }
    }

    public ot1 build() {
        gx0.w(!this.finished);
        this.finished = true;
        SparseBooleanArray sparseBooleanArray = (SparseBooleanArray) this.target;
        return new ot1(sparseBooleanArray);
    }

    public Object generateSignals(Optional optional) throws zzauf, zzauj {
        zb_2 vm = (zb_2) this.target;
        try {
            if (!this.finished) {
                String prefix = pb_2.a("");
                try {
                    HashMap opcodes = yb.a;
                    ra_2 table = new ra_2(7, false);

                    table.g(sb_2.d, bc.f(mb_2.s));
                    table.g(sb_2.e, f6_2.n(0L));
                    table.g(sb_2.f, f6_2.n(1L));
                    table.g(sb_2.g, f6_2.n(2L));
                    table.g(sb_2.h, f6_2.n(3L));
                    table.g(sb_2.i, f6_2.n(4L));
                    table.g(sb_2.j, f6_2.n(7L));
                    table.g(sb_2.k, f6_2.n(-1L));
                    table.g(sb_2.l, f6_2.n(-2L));

                    table.g(sb_2.m, bc.f(lb_2.b));
                    table.g(sb_2.n, bc.f(lb_2.d));
                    table.g(sb_2.o, bc.f(lb_2.j));
                    table.g(sb_2.p, bc.f(lb_2.k));
                    table.g(sb_2.q, bc.f(lb_2.n));
                    table.g(sb_2.r, bc.f(mb_2.n));
                    table.g(sb_2.s, bc.f(lb_2.f));
                    table.g(sb_2.t, bc.f(lb_2.g));
                    table.g(sb_2.u, bc.f(lb_2.h));
                    table.g(sb_2.v, bc.f(lb_2.i));
                    table.g(sb_2.w, bc.f(mb_2.h));
                    table.g(sb_2.x, bc.f(mb_2.j));
                    table.g(sb_2.z, bc.f(lb_2.o));
                    table.g(sb_2.A, bc.f(lb_2.p));
                    table.g(sb_2.B, bc.f(lb_2.s));
                    table.g(sb_2.C, bc.f(lb_2.t));
                    table.g(sb_2.D, bc.f(lb_2.u));
                    table.g(sb_2.E, bc.f(lb_2.v));
                    table.g(sb_2.F, bc.f(mb_2.b));
                    table.g(sb_2.G, bc.f(mb_2.d));
                    table.g(sb_2.H, bc.f(mb_2.e));
                    table.g(sb_2.I, bc.f(mb_2.f));
                    table.g(sb_2.J, bc.f(mb_2.k));
                    table.g(sb_2.K, bc.f(mb_2.l));
                    table.g(sb_2.L, bc.f(mb_2.p));
                    table.g(sb_2.M, bc.f(mb_2.q));
                    table.g(sb_2.N, bc.f(mb_2.u));
                    table.g(sb_2.O, bc.f(mb_2.v));
                    table.g(sb_2.P, bc.f(ob_2.b));
                    table.g(sb_2.Q, bc.f(ob_2.d));
                    table.g(sb_2.X, bc.f(ob_2.e));
                    table.g(sb_2.R, bc.f(ob_2.j));
                    table.g(sb_2.S, bc.f(ob_2.k));
                    table.g(sb_2.T, bc.f(ob_2.n));
                    table.g(sb_2.U, bc.f(ob_2.q));
                    table.g(sb_2.V, bc.f(lb_2.q));
                    table.g(sb_2.W, bc.f(ob_2.l));
                    table.g(sb_2.Y, bc.f(lb_2.l));
                    table.g(sb_2.Z, bc.f(ob_2.g));
                    table.g(sb_2.a0, bc.f(ob_2.h));
                    table.g(sb_2.y, bc.f(mb_2.i));
                    table.g(sb_2.b0, bc.f(ob_2.p));
                    table.g(sb_2.c0, bc.f(mb_2.m));
                    table.g(sb_2.d0, bc.f(ob_2.o));
                    table.g(sb_2.e0, bc.f(mb_2.c));
                    table.g(sb_2.f0, bc.f(ob_2.c));
                    table.g(sb_2.g0, bc.f(lb_2.r));
                    table.g(sb_2.h0, bc.f(ob_2.m));
                    table.g(sb_2.i0, bc.f(lb_2.e));
                    table.g(sb_2.j0, bc.f(ob_2.f));
                    table.g(sb_2.k0, bc.f(mb_2.t));
                    table.g(sb_2.l0, bc.f(lb_2.c));
                    table.g(sb_2.m0, bc.f(ob_2.i));
                    table.g(sb_2.n0, bc.f(mb_2.o));
                    table.g(sb_2.o0, bc.f(lb_2.m));
                    table.g(sb_2.p0, bc.f(mb_2.r));
                    table.g(sb_2.q0, bc.f(mb_2.g));

                    k41 handlers = table.p();
                    for (long j = -1; j >= -82; j--) {
                        sb_2 opcode = (sb_2) opcodes.get(j);
                        if (opcode == null) {
                            String message = new StringBuilder(String.valueOf(j).length() + 36).append(prefix).append(j).toString();
                            throw new zzavp(message);
                        }
                        vm.a.d((bc) handlers.get(opcode));
                    }
                    for (int i = 82; i < 1159; i++) {
                        vm.a.d(bc.a(null));
                    }
                } catch (zzavm e) {
                    throw new zzauj(ib_2.e, e);
                }
                this.finished = true;
            }
            tb_2 reader = vm.c;
            try {
                reader.a(0L);
            } catch (zzavd | zzave e2) {
                String message = pb_2.a("");
                throw new AssertionError(message, e2);
            }

            reader.f = new f6_2(21);

            String lowPrefix = pb_2.a("");
            String highPrefix = pb_2.a("");

            int first;
            try {
                first = reader.e();
            } catch (zzave e3) {
                throw new zzauf(pb_2.a(""), e3);
            }
            int low = ((first & 65535) << 16) >> 16;
            int high = (((first >> 16) & 65535) << 16) >> 16;
            if (low != -14426) {
                throw new zzauf(lowPrefix.concat(String.format(pb_2.a(""), Short.valueOf((short) low))));
            }
            if (high != 5) {
                throw new zzauf(highPrefix.concat(String.format(pb_2.a(""), Short.valueOf((short) high))));
            }
            String secondPrefix = pb_2.a("");
            int second;
            try {
                second = reader.e();
            } catch (zzave e4) {
                throw new zzauf(pb_2.a(""), e4);
            }
            if (second != 1182321202) {
                throw new zzauf(secondPrefix.concat(String.format(pb_2.a(""), Integer.valueOf(second))));
            }

            try {
                reader.f = new ra_2(new s0.s(reader.e(), gb_2.a, 3));
            } catch (zzave e5) {
                throw new zzauj(ib_2.h, e5);
            }
            try {
                reader.a(96L);
            } catch (zzavd | zzave e6) {
                String message = pb_2.a("");
                throw new AssertionError(message, e6);
            }

            f41 recoverable = jb_2.a;
            Optional.empty();
            optional.isPresent();
            bc input = bc.a(null);
            wb_2 stack = vm.a;
            stack.d(input);
            stack.d(bc.a(null));

            vi0 queue = vm.b;
            queue.d(0L, 0L, stack.b);

            // run instructions until the queue is drained
            while (!((ArrayDeque) queue.e).isEmpty()) {
                tb_2 step = vm.c;
                long position = step.b();
                Object outcome;
                decode:
                {
                    hb_2 failure;
                    failed:
                    {
                        long index;
                        try {
                            index = step.d();
                        } catch (zzave e7) {
                            failure = hb_2.y;
                            break failed;
                        }
                        bc instruction;
                        try {
                            instruction = vm.a.f(index);
                        } catch (zzavl e8) {
                            failure = hb_2.f;
                            break failed;
                        }
                        Function function;
                        try {
                            function = instruction.p();
                        } catch (zzavt e9) {
                            failure = hb_2.g;
                            break failed;
                        }
                        try {
                            outcome = function.apply(vm);
                            break decode;
                        } catch (Throwable th) {
                            failure = hb_2.z;
                        }
                    }
                    outcome = Optional.of(failure);
                }
                Optional result = (Optional) outcome;
                if (result.isPresent()) {
                    if (!jb_2.a.contains(result.get())) {
                        throw new zzauj(ib_2.k, (hb_2) result.get(), position);
                    }
                    Object failure = result.get();
                    long failurePosition = vm.c.b();
                    long state;
                    do {
                        try {
                            state = vm.b.m().c;
                        } catch (zzavj e10) {
                            throw new zzauj(ib_2.k, (hb_2) failure, failurePosition);
                        }
                        Optional current = vm.a();
                        if (current.isPresent() && current.get() == hb_2.A) {
                            throw new zzauj(ib_2.k, (hb_2) failure, failurePosition);
                        }
                        if (current.isPresent()) {
                            throw new zzauj(ib_2.k, (hb_2) current.get(), failurePosition);
                        }
                    } while (state != 2L);
                }
            }

            try {
                wb_2 resultStack = vm.a;
                bc top = resultStack.e();
                resultStack.e();
                return top.h();
            } catch (zzavl e11) {
                throw new zzauj(ib_2.i, e11);
            } catch (zzavt e12) {
                throw new zzauj(ib_2.j, e12);
            }
        } catch (zzavm e13) {
            throw new zzauj(ib_2.f, e13);
        } catch (zzavi e) {
            throw new zzauj(ib_2.g, e);
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 2:
                if (this.finished) {
                    return "FALL_THROUGH";
                } else {
                    return String.valueOf(this.target);
                }
            default:
                return super.toString();
        }
    }

    public Object generateSignalsAt(long time, Optional optional) throws zzauf, zzauj {

        zb_2 vm = (zb_2) this.target;
        try {
            if (!this.finished) {
                initSignals();
            }
            tb_2 reader = vm.c;
            try {
                reader.a(0L);
            } catch (zzavd | zzave e) {
                String message = pb_2.a("");
                throw new AssertionError(message, e);
            }

            reader.f = new f6_2(false);

            int first;
            try {
                first = reader.e();
            } catch (zzave e3) {
                throw new zzauf(pb_2.a(""), (Throwable) e3);
            }
            int low = ((first & 65535) << 16) >> 16;
            int high = (((first >> 16) & 65535) << 16) >> 16;
            if (low != -14426) {
                String formatted = String.format(pb_2.a(""), Short.valueOf((short) low));
                throw new zzauf(pb_2.a("").concat(formatted), 0);
            }
            if (high != 5) {
                String formatted = String.format(pb_2.a(""), Short.valueOf((short) high));
                throw new zzauf(pb_2.a("").concat(formatted), 0);
            }
            int[] keys = {};
            int key0 = keys[0];
            int key1 = keys[1];
            int key2 = keys[2];
            int key3 = keys[3];
            int key4 = keys[4];
            int key5 = keys[5];
            int key6 = keys[6];
            int key7 = keys[7];
            int mixed = androidx.compose.animation.c.c(key1 & ~key0 | key2, key0 & key3 | key4, key5, key6);
            int expected = key7 % 30245415 ^ mixed;
            int second;
            try {
                second = reader.e();
            } catch (zzave e4) {
                throw new zzauf(pb_2.a(""), (Throwable) e4);
            }
            if (second != expected) {
                String formatted = String.format(pb_2.a(""), Integer.valueOf(second));
                throw new zzauf(pb_2.a("").concat(formatted), 0);
            }
            try {
                int size = reader.e();
                reader.f = new ra_2(new s0.s(size, gb_2.a, 3));
            } catch (zzave e6) {
                throw new zzauj(ib_2.h, e6);
            }
            try {
                reader.a(time);
            } catch (zzavd | zzave e7) {
                String message = pb_2.a("");
                throw new AssertionError(message, e7);
            }

            f41 recoverable = jb_2.a;
            Optional.empty();
            Object value;
            if (!optional.isPresent()) {
                value = bc.a(null);
            } else {
                value = optional.get();
            }
            bc input = value instanceof bc ? (bc) value : bc.g(value);
            wb_2 stack = vm.a;
            stack.d(input);
            stack.d(bc.a(null));

            vi0 queue = vm.b;
            queue.d(0L, 0L, stack.b);

            // run instructions until the queue is drained, recovering from allowed failures
            while (true) {
                long position;
                Optional result;
                do {
                    if (((ArrayDeque) queue.e).isEmpty()) {
                        try {
                            wb_2 resultStack = vm.a;
                            bc top = resultStack.e();
                            resultStack.e();
                            return top.h();
                        } catch (zzavl e11) {
                            throw new zzauj(ib_2.i, e11);
                        } catch (zzavt e12) {
                            throw new zzauj(ib_2.j, e12);
                        }
                    }
                    tb_2 step = vm.c;
                    position = step.b();
                    Object outcome;
                    decode:
                    {
                        hb_2 failure;
                        failed:
                        {
                            long index;
                            try {
                                index = step.d();
                            } catch (zzave e8) {
                                failure = hb_2.y;
                                break failed;
                            }
                            bc instruction;
                            try {
                                instruction = vm.a.f(index);
                            } catch (zzavl e9) {
                                failure = hb_2.f;
                                break failed;
                            }
                            Function function;
                            try {
                                function = instruction.p();
                            } catch (zzavt e10) {
                                failure = hb_2.g;
                                break failed;
                            }
                            try {
                                outcome = function.apply(vm);
                                break decode;
                            } catch (Throwable th) {
                                failure = hb_2.z;
                            }
                        }
                        outcome = Optional.of(failure);
                    }
                    result = (Optional) outcome;
                } while (!result.isPresent());
                if (!jb_2.a.contains(result.get())) {
                    throw new zzauj(ib_2.k, (hb_2) result.get(), position);
                }
                Object failure = result.get();

                long[] factors = {};
                long factor0 = factors[0];
                long factor1 = factors[1];
                long factor2 = factors[2];
                long factor3 = factors[3];
                long factor4 = factors[4];
                long factor5 = factors[5];
                long factor6 = factors[6];
                long factor7 = factors[7];
                long sum = (~factor0 & factor1 | factor2) + (factor0 & factor3 | factor4) - factor5 + factor6;
                long remainder = factor7 % 988992210L;

                long failurePosition = vm.c.b();
                long state;
                do {
                    try {
                        state = vm.b.m().c;
                    } catch (zzavj e14) {
                        throw new zzauj(ib_2.k, (hb_2) failure, failurePosition);
                    }
                    Optional current = vm.a();
                    if (current.isPresent() && current.get() == hb_2.A) {
                        throw new zzauj(ib_2.k, (hb_2) failure, failurePosition);
                    }
                    if (current.isPresent()) {
                        throw new zzauj(ib_2.k, (hb_2) current.get(), failurePosition);
                    }
                } while (state != (sum ^ remainder));
            }
        } catch (zzavm e13) {
            throw new zzauj(ib_2.f, e13);
        } catch (zzavi e15) {
            throw new zzauj(ib_2.g, e15);
        }
    }

    @Override
    public void y(Throwable th) {
        d3.i.e("Failed to get signals bundle");
    }
}
