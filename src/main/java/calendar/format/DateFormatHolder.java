/*
 * Holds an Android Context, an ArticleCacheStore and a scope built by d0_2.c from m.a. The
 * constructor sets only those three, so the pending and settings fields start null and have to be
 * assigned later.
 */
package calendar.format;

import android.content.Context;
import cache.ArticleCacheStore;
import app.epaper2.EPaperMyEditionsFragment;
import rk.b0_2;
import rk.d0_2;
import rk.n0_2;
import rk.u1_2;
import app.reflect.m;
import yk.e;

public final class DateFormatHolder implements EPaperViewModel {
    public u1_2 pending;
    public final Context context;
    public final ArticleCacheStore config;
    public final b0_2 scope;
    public EPaperMyEditionsFragment settings;

    public DateFormatHolder(Context context, ArticleCacheStore config) {
        e main = n0_2.a;
        b0_2 scope = d0_2.c(m.a);

        this.context = context;
        this.config = config;
        this.scope = scope;
    }

}
