/*
 * Hands each insets dispatch to ViewExtensionsKt.applyInsetsPadding with two fixed enable flags
 * and two fixed padding values, and returns the insets that helper returns.
 */
package com.prirador.live.util.extensions;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class WindowInsetsListener implements OnApplyWindowInsetsListener {
    public final boolean firstEnabled;
    public final int firstPadding;
    public final boolean secondEnabled;
    public final int secondPadding;

    /**
     * The constructor takes both paddings before both flags, but the helper receives them paired
     * as flag, padding, flag, padding. Swapping the two int or two boolean arguments still
     * compiles and quietly exchanges their values.
     */
    public WindowInsetsListener(int firstPadding, int secondPadding, boolean firstEnabled, boolean secondEnabled) {
        this.firstEnabled = firstEnabled;
        this.firstPadding = firstPadding;
        this.secondEnabled = secondEnabled;
        this.secondPadding = secondPadding;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {


        return ViewExtensionsKt.applyInsetsPadding(this.firstEnabled, this.firstPadding, this.secondEnabled, this.secondPadding, view, windowInsetsCompat);
    }

}
