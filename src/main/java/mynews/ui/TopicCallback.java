/*
 * Callback whose behaviour is chosen by kind, usable both as a one-argument function and as an
 * HTTP Callback. As a function, kind 0 passes the stored TopicVO to the stored function, and 1
 * maps an index into the stored list through a SlideOffsetFunction. Kind 2 calls cancel on first
 * and discards any throwable, 3 passes second and the argument to first's d call, and kind 4 fills
 * a lazy list with license items. As a Callback, it calls resumeWith on second with the response
 * or with a jh.k built from the IOException.
 */
package mynews.ui;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.background.SlideOffsetFunction;
import app.logs.ListIndexAccessor;

import com.prirador.live.data.models.content.TopicVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import licenses.ui.LicenseItemContent;
import licenses.ui.LicenseList;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import zl.Call;
import zl.Callback;
import zl.Response;

public final class TopicCallback implements Function1, Callback {
    public final int kind;
    public final Object first;
    public final Object second;

    public TopicCallback(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * This constructor fixes kind 4, with the LicenseList as second and the Function1 as first,
     * the reverse of the argument order.
     */
    public TopicCallback(LicenseList licenseList, Function1 function1) {
        this.kind = 4;
        this.second = licenseList;
        this.first = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        int iIntValue;
        switch (this.kind) {
            case 0:
                ((Function1) this.first).invoke((TopicVO) this.second);
                return Unit.INSTANCE;
            case 1:
                iIntValue = ((Number) obj).intValue();
                // Example: index 2 takes element 2 of second and returns what the function gives
                // for it.
                return ((SlideOffsetFunction) this.first).invoke(((List) this.second).get(iIntValue));
            case 2:
                try {
                    ((dm.m) this.first).cancel();
                } catch (Throwable unused) {
                }
                return Unit.INSTANCE;
            case 3:
                pi.c descriptor = (pi.c) obj;
                ((qj.l) this.first).d((pi.c) this.second, descriptor);
                return Unit.INSTANCE;
            default:
                LazyListScope lazyListScope = (LazyListScope) obj;
                // getClass throws on a null scope before any items are added.
                lazyListScope.getClass();
                LicenseList licenseList = (LicenseList) this.second;
                ArrayList items = licenseList.items;
                int size = items.size();
                // The item count is taken from items at this call, one lazy item per license.
                lazyListScope.items(size, null, new ListIndexAccessor(items, 1), ComposableLambdaKt.composableLambdaInstance(2039820996, true, new LicenseItemContent(items, (Function1) this.first, licenseList)));
                return Unit.INSTANCE;
        }
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        // When the call's t flag is set, the failure is dropped and second is not resumed.
        if (((dm.m) call).t) {
            return;
        }
        ((rk.l) this.second).resumeWith(new jh.k(iOException));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ((rk.l) this.second).resumeWith(response);
    }
}
