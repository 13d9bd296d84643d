/*
 * Forwards each touch event unchanged to RenderPdfCoroutine.onTouch and returns that call's
 * boolean as its own result.
 */
package com.prirador.live.ui._common;

import android.view.MotionEvent;

import a2.b_2;

public final class MotionEventHandler implements b_2 {
    @Override // a2.b_2
    public final boolean b(MotionEvent motionEvent) {
        return RenderPdfCoroutine.onTouch(motionEvent);
    }
}
