/*
 * Turns a single captured target into a Kotlin Function0 whose result comes from one of fourteen
 * field reads or static calls. Each branch casts target to the type that branch needs. The kind
 * set at construction must match the target's real type, because the branch casts without
 * checking.
 */
package app.callbacks2;

import com.google.android.gms.internal.ads.lu;
import com.google.android.gms.internal.ads.xo;
import com.prirador.live.ui.newsticker.ui.NewstickerFragment;
import com.prirador.live.ui.settings.dev_settings.ui.AuthLogActivity;
import com.prirador.live.ui.settings.notifications.ui.NotificationsActivity;

import om.u;

import p.haeg.w.k1$b;
import p.haeg.w.me_2$b;
import p.haeg.w.q1_2$b;
import p.haeg.adapter.ud_2;

import wm.j;

import z.k;

public final class FieldAccessor implements kotlin.jvm.functions.Function0 {

    // Selects which of the bundled callbacks runs
    public final int kind;

    /**
     * Held as Object so one class can serve every branch; each case casts it to its own type.
     */
    public final Object target;

    public FieldAccessor(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Cases 0 and 2 read a field directly instead of calling a method. Kinds 0 to 12 each have
        // their own branch, and any value of 13 or more, or below 0, reaches the k.a_2 branch.
        switch (this.kind) {
            case 0:
                return ((xo) this.target).g;
            case 1:
                return k1$b.b((k1$b) this.target);
            case 2:
                return ((lu) this.target).e;
            case 3:
                return me_2$b.b((me_2$b) this.target);
            case 4:
                return q1_2$b.b((q1_2$b) this.target);
            case 5:
                return ud_2.o((ud_2) this.target);
            case 6:
                return AuthLogActivity.onBackClicked((AuthLogActivity) this.target);
            case 7:
                return tm.d.i((u) this.target);
            case 8:
                return v8.b_2.a((v8.b_2) this.target);
            case 9:
                return NotificationsActivity.Callbacks.finishActivity((NotificationsActivity) this.target);
            case 10:
                return NewstickerFragment.onRetryClick((NewstickerFragment) this.target);
            case 11:
                return j.j((j) this.target);
            case 12:
                return x8.e.d((x8.e) this.target);
            default:
                return k.a_2.b((k.a_2) this.target);
        }
    }
}
