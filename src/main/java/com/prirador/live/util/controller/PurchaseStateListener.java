/*
 * Carries a continuation and a target into one of two PurchaseController result handlers. Code 0
 * treats the target as an ArrayList for the in-app purchase check. Any other code treats it as a
 * PurchaseController for the purchase-state check. If the target does not match its code, a
 * ClassCastException is thrown when results arrive.
 */
package com.prirador.live.util.controller;

import gl.t;

import java.util.ArrayList;
import java.util.List;

import t0.f;
import t0.l;

public final class PurchaseStateListener implements l {
    public final int type;
    public final t continuation;
    public final Object target;

    public PurchaseStateListener(t continuation, Object obj, int i) {
        this.type = i;
        this.continuation = continuation;
        this.target = obj;
    }

    @Override // t0.l
    public final void a(f result, List list) {
        // Both branches pass the same continuation unchanged. Only the cast of the target and the
        // handler differ.
        switch (this.type) {
            case 0:
                PurchaseController$checkIsInAppPurchase$1.onPurchasesResult(this.continuation, (ArrayList) this.target, result, list);
                return;
            default:
                PurchaseController$checkPurchaseState$1.onPurchasesResult(this.continuation, (PurchaseController) this.target, result, list);
                return;
        }
    }

}
