package androidx.work.impl.constraints;

import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.datastore.core.CorruptionException;
import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.model.SystemIdInfoDao_Impl;
import androidx.work.impl.model.WorkProgressDao_Impl;
import androidx.work.impl.model.WorkSpecDao_Impl;
import androidx.work.impl.utils.PreferenceUtils;

import app.analytics.b_2;

import com.prirador.live.util.helper.ImageLoadingHelper;
import com.prirador.shared.data.repository.BookmarkRepositoryImpl;
import com.sourcepoint.mobile_core.network.JsonKt;
import com.sourcepoint.mobile_core.network.SourcepointClient;
import com.sourcepoint.mobile_core.network.WrapClientTimeoutErrorKt;

import app.epaper.c;

import f7.h;

import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.reflect.KClass;

import ln.a_2;

import sl.i;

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
            case 0:
                return WorkConstraintsTracker.a((ConstraintController) obj);
            case 1:
                return SystemIdInfoDao_Impl.c((SQLiteConnection) obj);
            case 2:
                return WorkProgressDao_Impl.c((SQLiteConnection) obj);
            case 3:
                return WorkSpecDao_Impl.x((SQLiteConnection) obj);
            case 4:
                return WorkSpecDao_Impl.c((SQLiteConnection) obj);
            case 5:
                return WorkSpecDao_Impl.H((SQLiteConnection) obj);
            case 6:
                return WorkSpecDao_Impl.E((SQLiteConnection) obj);
            case 7:
                return WorkSpecDao_Impl.a((SQLiteConnection) obj);
            case 8:
                return WorkSpecDao_Impl.z((SQLiteConnection) obj);
            case 9:
                return WorkSpecDao_Impl.l((SQLiteConnection) obj);
            case 10:
                return WorkSpecDao_Impl.B((SQLiteConnection) obj);
            case 11:
                return WorkSpecDao_Impl.i((SQLiteConnection) obj);
            case 12:
                return WorkSpecDao_Impl.v((SQLiteConnection) obj);
            case 13:
                return PreferenceUtils.a((Long) obj);
            case 14:
                b_2 item = (b_2) obj;
                // True only when the map held by the item has no entries; a field holding
                // something other than a Map throws here.
                return Boolean.valueOf(((Map) item.c).isEmpty());
            case 15:
                return Unit.INSTANCE;
            case 16:
                // The only no-op case that logs; the other cases returning the same value have no
                // side effect.
                Timber.d("empty download callback triggered");
                return Unit.INSTANCE;
            case 17:
                return Unit.INSTANCE;
            case 18:
                return Unit.INSTANCE;
            case 19:
                return a_2.a((KClass) obj);
            case 20:
                CorruptionException ex = (CorruptionException) obj;
                // The corruption is logged as a warning and not rethrown, so the caller receives
                // the returned value instead of an exception.
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", ex);
                return h.b;
            case 21:
                zl.z_2 receiver = (zl.z_2) obj;
                // The three flags are written in place on the receiver; nothing here reads them,
                // so their order does not matter.
                receiver.i = false;
                receiver.j = false;
                receiver.f = true;
                return Unit.INSTANCE;
            case 22:
                return Unit.INSTANCE;
            case 23:
                return ImageLoadingHelper.onDrawableLoaded((Drawable) obj);
            case 24:
                Set<String> ids = (Set) obj;
                return BookmarkRepositoryImpl.mapBookmarkIds(ids);
            case 25:
                return JsonKt.a((i) obj);
            case 26:
                return JsonKt.b((i) obj);
            case 27:
                return SourcepointClient.e((fd.b_2) obj);
            case 28:
                return SourcepointClient.d((gd.i) obj);
            // Every kind from 29 upward, and every negative kind, ends up here.
            default:
                return WrapClientTimeoutErrorKt.a((c) obj);
        }
    }
}
