// Stand-in for the app store's billing service (outside code the registry does not serve): the binder the Play Billing
// library binds under the store's package. It answers as a store with billing available: no purchases, the product
// details of the products it is given, and for a buy a store screen for that product; a purchase exists only when a
// caller sets one (setPurchase). Only a test registers it; nothing in the program does.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class StoreStandIn extends Binder {
    public static final String PACKAGE = "com.android.vending";
    public static final String ACTION_BIND = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String ACTION_BUY = "com.android.vending.billing.PURCHASE";
    private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    private final Context context;
    private final Map<String, String> products = new LinkedHashMap<>();
    private String purchase;

    public StoreStandIn(Context context) {
        this.context = context;
    }

    /** Offers a subscription product with one offer (by id) at the given formatted price. */
    public void offer(String productId, String offerId, String title, String formattedPrice, long priceMicros) {
        offer(productId, "monthly", offerId, title, formattedPrice, priceMicros);
    }

    /** Offers a subscription product with one offer (by base plan and id) at the given formatted price. */
    public void offer(String productId, String basePlanId, String offerId, String title, String formattedPrice,
                      long priceMicros) {
        products.put(productId, "{\"productId\":\"" + productId + "\",\"type\":\"subs\",\"title\":\"" + title
                + "\",\"name\":\"" + title + "\",\"description\":\"\",\"skuDetailsToken\":\"token-" + productId
                + "\",\"subscriptionOfferDetails\":[{\"basePlanId\":\"" + basePlanId + "\",\"offerId\":\"" + offerId
                + "\",\"offerIdToken\":\"offer-" + productId
                + "\",\"offerTags\":[],\"pricingPhases\":[{\"priceAmountMicros\":" + priceMicros
                + ",\"priceCurrencyCode\":\"EUR\",\"formattedPrice\":\"" + formattedPrice
                + "\",\"billingPeriod\":\"P1M\",\"recurrenceMode\":1,\"billingCycleCount\":0}]}]}");
    }

    /** Sets the reader's purchase of a subscription product (a caller's own act; the store starts without one). */
    public void setPurchase(String productId) {
        purchase = "{\"orderId\":\"GPA.0000\",\"packageName\":\"" + context.getPackageName() + "\",\"productId\":\""
                + productId + "\",\"purchaseTime\":" + System.currentTimeMillis()
                + ",\"purchaseState\":0,\"purchaseToken\":\"purchase-" + productId
                + "\",\"autoRenewing\":true,\"acknowledged\":true}";
    }

    /** The store screen's answer to a buy: the reader cancels, unless a purchase was set. */
    public Intent purchaseScreenResult() {
        Intent result = new Intent().putExtra("RESPONSE_CODE", purchase == null ? 1 : 0);
        return purchase == null ? result : result.putExtra("INAPP_PURCHASE_DATA", purchase).putExtra("INAPP_DATA_SIGNATURE", "");
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface(DESCRIPTOR);
        data.readInt();
        data.readString();
        reply.writeNoException();
        switch (code) {
            case 1: // isBillingSupported(apiVersion, packageName, type)
            case 10: // isBillingSupportedExtraParams(apiVersion, packageName, type, extras)
                reply.writeInt(0);
                return true;
            case 901: { // getSkuDetailsExtraParams(apiVersion, packageName, type, skus, extras)
                data.readString();
                Bundle skus = readBundle(data);
                ArrayList<String> details = new ArrayList<>();
                for (String id : skus.getStringArrayList("ITEM_ID_LIST")) {
                    if (products.containsKey(id)) details.add(products.get(id));
                }
                Bundle answer = answer();
                answer.putStringArrayList("DETAILS_LIST", details);
                return write(reply, answer);
            }
            case 11: { // getPurchasesExtraParams(apiVersion, packageName, type, continuationToken, extras)
                ArrayList<String> data1 = new ArrayList<>();
                ArrayList<String> signatures = new ArrayList<>();
                ArrayList<String> items = new ArrayList<>();
                if (purchase != null) {
                    data1.add(purchase);
                    signatures.add("");
                    items.add(purchase);
                }
                Bundle answer = answer();
                answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
                answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data1);
                answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
                return write(reply, answer);
            }
            case 8: { // getBuyIntentExtraParams(apiVersion, packageName, sku, type, developerPayload, extras)
                String sku = data.readString();
                Intent store = new Intent(ACTION_BUY).setPackage(PACKAGE).putExtra("productId", sku);
                Bundle answer = answer();
                answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, store, PendingIntent.FLAG_IMMUTABLE));
                return write(reply, answer);
            }
            default: { // any other request: the store answers "feature not supported"
                Bundle answer = new Bundle();
                answer.putInt("RESPONSE_CODE", -2);
                return write(reply, answer);
            }
        }
    }

    private static Bundle answer() {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putString("DEBUG_MESSAGE", "");
        return answer;
    }

    private static Bundle readBundle(Parcel data) {
        return data.readInt() == 0 ? new Bundle() : Bundle.CREATOR.createFromParcel(data);
    }

    private static boolean write(Parcel reply, Bundle answer) {
        reply.writeInt(1);
        answer.writeToParcel(reply, 0);
        return true;
    }
}
