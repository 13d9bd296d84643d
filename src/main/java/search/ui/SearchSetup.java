package search.ui;

import android.content.Context;
import cache.ArticleCacheStore;
import com.prirador.live.ui.search.ui.SearchFragment;
import com.prirador.shared.data.local.PreferencesDataSource;
import rk.b0_2;
import rk.d0_2;
import rk.n0_2;
import rk.u1_2;
import app.reflect.m;
import yk.e;

public final class SearchSetup implements SearchPresenter {
    public final PreferencesDataSource preferences;
    public SearchFragment fragment;
    public u1_2 job;
    public final ArticleCacheStore config;
    public final b0_2 scope;

    /**
     * Stores config, preferences and a scope built from m.a; fragment and job start null and are
     * not set here.
     */
    public SearchSetup(Context context, ArticleCacheStore config, PreferencesDataSource preferences) {
        e main = n0_2.a;
        b0_2 scope = d0_2.c(m.a);

        this.config = config;
        this.preferences = preferences;
        this.scope = scope;
    }

}
