/*
 * Wraps the application context and keeps the collaborators passed at construction. A shared
 * static a_2 preset to Presets.DEFAULT is created once when the class loads. Field j is not set by
 * the constructor and stays null until assigned elsewhere.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.ContextWrapper;

import core.LazyRef;
import core.Loader;
import extras.Extension;
import options.OptionsFactory;
import presets.Presets;
import targets.TargetFactory;

import com.google.android.gms.internal.ads.hg0;

import java.util.List;
import java.util.Map;

public final class h extends ContextWrapper {
    public static final a_2 k;
    public TargetFactory j;
    public final hg0 a;
    public final OptionsFactory c;
    public final b_2 d;
    public final List e;
    public final Map f;
    public final Loader g;
    public final Extension h;
    public final int i;
    public final LazyRef b;

    static {
        a_2 requestOptions = new a_2();
        requestOptions.d = Presets.DEFAULT;
        k = requestOptions;
    }

    public h(Context context, hg0 helper, l capturedAction, OptionsFactory optionsFactory, b_2 glideRegistry, Map map, List list, Loader loader, Extension extension, int value) {
        // Wraps the application context rather than the given one, so this wrapper does not keep
        // the passed context itself.
        super(context.getApplicationContext());
        this.a = helper;
        this.c = optionsFactory;
        this.d = glideRegistry;
        this.e = list;
        this.f = map;
        this.g = loader;
        this.h = extension;
        this.i = value;
        this.b = new LazyRef(capturedAction);
    }

    /**
     * Returns the value held by the LazyRef built from capturedAction, cast to k; a value of
     * another type throws ClassCastException.
     */
    public final k a() {
        return (k) this.b.get();
    }
}
