/*
 * Passes purchase callbacks to PurchaseController helpers. In a, a type code chooses between the
 * purchases-update handler and the purchases-query handler. The same untyped target is cast
 * differently on each path: to PurchaseController in a, but to t in onProductDetails. An instance
 * therefore works only on the paths that match the target it was built with.
 */
package com.prirador.live.util.controller;

import gl.t;

import java.util.List;

import t0.f;
import t0.l;
import t0.p_2;

public final class PurchaseListener implements l {
    public final int type;
    public final Object target;

    public PurchaseListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // t0.l
    public void a(f result, List list) {
        // Code 0 goes to the update handler. Any other code goes to the query handler.
        switch (this.type) {
            case 0:
                PurchaseController.handlePurchasesUpdate((PurchaseController) this.target, result, list);
                return;
            default:
                PurchaseController.handlePurchasesQuery((PurchaseController) this.target, result, list);
                return;
        }
    }

    public void onProductDetails(f result, p_2 details) {
        PurchaseController$productDetails$1.onProductDetailsResult((t) this.target, result, details);
    }
}
