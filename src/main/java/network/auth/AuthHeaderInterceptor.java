package network.auth;

import android.content.Context;

import com.prirador.shared.data.local.PreferencesDataSource;

import em.h;

import oh.i;

import app.di3.FreshTokenFetcher;

import wn.e;

import zl.c0_2;
import zl.d0_2;
import zl.m0_2;
import zl.t;
import zl.u;

import app.newsticker.UiTaskSuspendLambda;

/**
 * Adds authentication and device headers to every outgoing request.
 *
 *   - Resolves the access token through the shared [FreshTokenFetcher].
 *   - Adds: account-id (when known), device, device-version, AND (when
 *     subscribed) package-name, subscription-id, token, last-validate
 *     for every value that is present.
 *   - Adds "access-token" header if a token was resolved.
 *   - Adds "Authorization" header (gateway basic auth) only if no
 *     such header exists AND we have one in preferences.
 */
public final class AuthHeaderInterceptor implements u {

    public final Context context;
    public final PreferencesDataSource preferences;
    public final String deviceVersion;
    public final FreshTokenFetcher sessionSource;

    public AuthHeaderInterceptor(Context context,
                                 PreferencesDataSource preferences,
                                 String deviceVersion,
                                 FreshTokenFetcher sessionSource) {
        this.context = context;
        this.preferences = preferences;
        this.deviceVersion = deviceVersion;
        this.sessionSource = sessionSource;
    }

    /**
     * Builds a copy of the request with the extra headers and passes that copy on. The original
     * request is not changed.
     */
    @Override
    public m0_2 a(h chain) {
        d0_2 originalRequest = chain.e;
        c0_2 requestBuilder = originalRequest.a();
        t url = originalRequest.a;

        // Blocks until the access token has been resolved.
        String authToken = (String) rk.d0_2.G(
                i.d, new UiTaskSuspendLambda(this, null, 7));

        // Purchase headers are sent only while the in-app purchase flag is set. Each one is left
        // out when its stored value is null.
        boolean isSubscription = preferences.getInAppPurchase();
        String accountId = preferences.getAccountId();

        // A null account id leaves the header out. An empty string would still be sent.
        if (accountId != null) {
            requestBuilder.b("account-id", accountId);
        }
        requestBuilder.b("device", "android");
        requestBuilder.b("device-version", deviceVersion);

        if (isSubscription) {
            String appName = context.getPackageName();
            requestBuilder.b("package-name", appName);

            String subId = preferences.getSubscriptionId();
            if (subId != null) {
                requestBuilder.b("subscription-id", subId);
            }
            String token = preferences.getPurchaseToken();
            if (token != null) {
                requestBuilder.b("token", token);
            }
            String lastValidate = preferences.getLastValidate();
            if (lastValidate != null) {
                requestBuilder.b("last-validate", lastValidate);
            }
        }

        if (authToken != null) {
            e.a.d(url + " Adding access token header");
            requestBuilder.b("access-token", authToken);
        }

        // This checks the original request, so an Authorization header supplied by the caller
        // always wins over the stored gateway value.
        if (originalRequest.c_3.f("Authorization") == null) {
            String basicAuth = preferences.getGatewayBasicAuth();
            if (basicAuth != null) {
                e.a.d(url + " Adding basic auth header");
                requestBuilder.b("Authorization", basicAuth);
            }
        }

        // Log without exposing token bodies.
        d0_2 newRequest = new d0_2(requestBuilder);
        // The header dump has one header per line, and '.' stops at the line end, so only the
        // value is masked. The token rule is anchored to the line start so it leaves other headers
        // whose names end in "token" alone.
        String sanitizedHeaders = newRequest.c_3
                .toString()
                .replaceAll("Authorization:.*", "Authorization: *****")
                .replaceAll("access-token:.*", "access-token: *****")
                .replaceAll("(?m)^token:.*", "token: *****");
        e.a.d("Request headers: " + sanitizedHeaders);

        return chain.b(newRequest);
    }
}
