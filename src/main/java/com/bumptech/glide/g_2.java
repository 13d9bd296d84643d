/*
 * Mutable holder whose public fields callers assign directly. Construction sets only l to 4 and m
 * to a FixedCount(4), along with an empty ArrayMap in a and a Counter(1) in b; every other field
 * starts null until set.
 */
package com.bumptech.glide;

import androidx.collection.ArrayMap;

import cache.CacheFactory;
import core.Counter;
import core.Loader;
import defaults.FixedCount;
import exec.TaskExecutor;
import monitor.MonitorFactory;
import options.OptionsFactory;
import pool.ResourcePool;

import com.google.android.gms.internal.ads.hg0;
import com.google.android.gms.internal.ads.j0_2;
import com.google.android.gms.internal.ads.y3_2;

import java.util.List;

public final class g_2 {
    public Loader c;
    public ResourcePool d;
    public hg0 e;
    public CacheFactory f;
    public TaskExecutor g;
    public TaskExecutor h;
    public y3_2 i;
    public j0_2 j;
    public OptionsFactory k;
    public MonitorFactory n;
    public TaskExecutor o;
    public List p;
    public final ArrayMap a = new ArrayMap<>();
    public final Counter b = new Counter(1);
    public final int l;
    public b_2 m;

    public g_2() {
        // l and m are both set from the same value 4.
        this.l = 4;
        this.m = new FixedCount(4);
    }
}
