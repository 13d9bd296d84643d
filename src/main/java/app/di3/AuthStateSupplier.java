/*
 * Supplies one value read from a PreferencesDataSource, chosen by an int selector fixed at
 * construction. A selector of 0 returns the token exchange request secret. Any other value reads
 * the saved auth state JSON and rebuilds an AuthState, including its last token response and last
 * registration response together with the requests that produced them. Null comes back when no
 * state is saved, or when a saved token or registration response has no "request" object, which
 * also reports a warning. Parsing errors leave invoke as the original exception through
 * sneakyThrow.
 */
package app.di3;

import android.net.Uri;

import app.adapters.ErrorReporter;
import app.auth.AuthState;
import app.auth.AuthorizationResponse;
import app.auth.RegistrationRequest;
import app.auth.RegistrationResponse;
import app.auth.TokenRequest;
import app.auth.TokenResponse;
import app.core.ModularHolder;
import app.functions.VoidAction;

import com.prirador.shared.data.local.PreferencesDataSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

import net.openid.appauth.AuthorizationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AuthStateSupplier implements VoidAction {
    /**
     * Branch selector for invoke: 0 takes the secret branch, and every other value takes the auth
     * state branch.
     */
    public final /* synthetic */ int $r8$classId;
    /**
     * Preference source read on each invoke call; nothing is cached here, so every call reflects
     * what is stored at that moment.
     */
    public final /* synthetic */ PreferencesDataSource f$0;

    public /* synthetic */ AuthStateSupplier(PreferencesDataSource preferencesDataSource, int i) {
        this.$r8$classId = i;
        this.f$0 = preferencesDataSource;
    }

    @Override // app.functions.VoidAction
    public final Object invoke() {
        try {
            switch (this.$r8$classId) {
                case 0:
                    return this.f$0.getTokenExchangeRequestSecret();
                default:
                    // A missing saved state gives null here, before any parsing, so an empty store
                    // is not treated as an error.
                    String authState = this.f$0.getAuthState();
                    if (authState == null) {
                        return null;
                    }
                    com.bumptech.glide.f.d(authState, "jsonStr cannot be null or empty");
                    // Malformed JSON makes this constructor throw JSONException, which reaches the
                    // caller through the catch below.
                    JSONObject jSONObject = new JSONObject(authState);
                    AuthState authState2 = new AuthState();
                    authState2.refreshToken = com.bumptech.glide.e.r("refreshToken", jSONObject);
                    authState2.scope = com.bumptech.glide.e.r("scope", jSONObject);
                    // Each top-level part is restored only when its key exists; an absent key
                    // leaves that field as the new AuthState has it. The keys must match the saved
                    // JSON exactly, including the "m" prefix on two of them, or those parts are
                    // silently skipped.
                    if (jSONObject.has("config")) {
                        authState2.config = ModularHolder.fromJson(jSONObject.getJSONObject("config"));
                    }
                    if (jSONObject.has("mAuthorizationException")) {
                        authState2.authorizationException = AuthorizationException.fromJson(jSONObject.getJSONObject("mAuthorizationException"));
                    }
                    if (jSONObject.has("lastAuthorizationResponse")) {
                        authState2.lastAuthorizationResponse = AuthorizationResponse.fromJson(jSONObject.getJSONObject("lastAuthorizationResponse"));
                    }
                    if (jSONObject.has("mLastTokenResponse")) {
                        JSONObject jSONObject2 = jSONObject.getJSONObject("mLastTokenResponse");
                        HashSet tokenResponseParams = TokenResponse.BUILT_IN_PARAMS;
                        // Without its request the token response can't be built, so the whole
                        // method returns null and discards the parts already restored above.
                        if (!jSONObject2.has("request")) {
                            ErrorReporter.reportWarning("token request not provided and not found in JSON");
                            return null;
                        }
                        JSONObject jSONObject3 = jSONObject2.getJSONObject("request");
                        Set tokenRequestParams = TokenRequest.BUILT_IN_PARAMS;
                        com.bumptech.glide.f.e(jSONObject3, "json object cannot be null");
                        // getJSONObject throws JSONException if "configuration" is absent, so a
                        // request without it fails the whole load instead of returning null.
                        ModularHolder fromJson = ModularHolder.fromJson(jSONObject3.getJSONObject("configuration"));
                        String clientId = com.bumptech.glide.e.q("clientId", jSONObject3);
                        String nonce = com.bumptech.glide.e.r("nonce", jSONObject3);
                        String grantType = com.bumptech.glide.e.q("grantType", jSONObject3);
                        Uri redirectUri = com.bumptech.glide.e.v("redirectUri", jSONObject3);
                        String requestScope = com.bumptech.glide.e.r("scope", jSONObject3);
                        String authorizationCode = com.bumptech.glide.e.r("authorizationCode", jSONObject3);
                        String requestRefreshToken = com.bumptech.glide.e.r("refreshToken", jSONObject3);
                        String codeVerifier = com.bumptech.glide.e.r("codeVerifier", jSONObject3);
                        LinkedHashMap requestParameters = com.bumptech.glide.e.t("additionalParameters", jSONObject3);
                        TokenRequest tokenRequest = new TokenRequest(fromJson, clientId, nonce, grantType, redirectUri, requestScope, authorizationCode, requestRefreshToken, codeVerifier, requestParameters);
                        // Response fields use snake_case keys while the request above used
                        // camelCase. "scope" and "additionalParameters" are read separately from
                        // each object, so the request and the response keep their own values.
                        String tokenType = com.bumptech.glide.e.r("token_type", jSONObject2);
                        String accessToken = com.bumptech.glide.e.r("access_token", jSONObject2);
                        Long expiresAt = com.bumptech.glide.e.o("expires_at", jSONObject2);
                        String idToken = com.bumptech.glide.e.r("id_token", jSONObject2);
                        String refreshToken = com.bumptech.glide.e.r("refresh_token", jSONObject2);
                        String responseScope = com.bumptech.glide.e.r("scope", jSONObject2);
                        LinkedHashMap responseParameters = com.bumptech.glide.e.t("additionalParameters", jSONObject2);
                        authState2.lastTokenResponse = new TokenResponse(tokenRequest, tokenType, accessToken, expiresAt, idToken, refreshToken, responseScope, responseParameters);
                    }
                    if (jSONObject.has("lastRegistrationResponse")) {
                        JSONObject jSONObject4 = jSONObject.getJSONObject("lastRegistrationResponse");
                        int registrationResponseInit = RegistrationResponse.$r8$clinit;
                        com.bumptech.glide.f.e(jSONObject4, "json cannot be null");
                        // As with the token response, a missing request discards the whole state
                        // and returns null.
                        if (!jSONObject4.has("request")) {
                            ErrorReporter.reportWarning("registration request not found in JSON");
                            return null;
                        }
                        JSONObject jSONObject5 = jSONObject4.getJSONObject("request");
                        Set registrationRequestParams = RegistrationRequest.BUILT_IN_PARAMS;
                        com.bumptech.glide.f.e(jSONObject5, "json must not be null");
                        ModularHolder fromJson2 = ModularHolder.fromJson(jSONObject5.getJSONObject("configuration"));
                        // Unlike the other request fields, redirect_uris is required: its absence
                        // throws rather than yielding null or an empty list.
                        if (!jSONObject5.has("redirect_uris")) {
                            throw new JSONException("field \"redirect_uris\" not found in json object");
                        }
                        JSONArray jSONArray = jSONObject5.getJSONArray("redirect_uris");
                        ArrayList arrayList = new ArrayList();
                        if (jSONArray != null) {
                            for (int index = 0; index < jSONArray.length(); index++) {
                                Object obj = jSONArray.get(index);
                                // Each entry goes through toString before Uri.parse, so non-string
                                // entries become URIs of their text. Order is kept: a two-entry
                                // array gives a two-element list in the same order.
                                arrayList.add(Uri.parse(obj.toString()));
                            }
                        }
                        ArrayList responseTypes = com.bumptech.glide.e.s("response_types", jSONObject5);
                        ArrayList grantTypes = com.bumptech.glide.e.s("grant_types", jSONObject5);
                        String subjectType = com.bumptech.glide.e.r("subject_type", jSONObject5);
                        Uri jwksUri = com.bumptech.glide.e.v("jwks_uri", jSONObject5);
                        JSONObject jwks = com.bumptech.glide.e.k("jwks", jSONObject5);
                        // token_endpoint_auth_method appears on both the request and the response
                        // and is read from each object on its own.
                        String requestAuthMethod = com.bumptech.glide.e.r("token_endpoint_auth_method", jSONObject5);
                        LinkedHashMap registrationRequestParameters = com.bumptech.glide.e.t("additionalParameters", jSONObject5);
                        RegistrationRequest registrationRequest = new RegistrationRequest(fromJson2, arrayList, responseTypes, grantTypes, subjectType, jwksUri, jwks, requestAuthMethod, registrationRequestParameters);
                        String registeredClientId = com.bumptech.glide.e.q("client_id", jSONObject4);
                        Long clientIdIssuedAt = com.bumptech.glide.e.o("client_id_issued_at", jSONObject4);
                        String clientSecret = com.bumptech.glide.e.r("client_secret", jSONObject4);
                        Long clientSecretExpiresAt = com.bumptech.glide.e.o("client_secret_expires_at", jSONObject4);
                        String registrationAccessToken = com.bumptech.glide.e.r("registration_access_token", jSONObject4);
                        Uri registrationClientUri = com.bumptech.glide.e.v("registration_client_uri", jSONObject4);
                        String responseAuthMethod = com.bumptech.glide.e.r("token_endpoint_auth_method", jSONObject4);
                        LinkedHashMap registrationResponseParameters = com.bumptech.glide.e.t("additionalParameters", jSONObject4);
                        authState2.lastRegistrationResponse = new RegistrationResponse(registrationRequest, registeredClientId, clientIdIssuedAt, clientSecret, clientSecretExpiresAt, registrationAccessToken, registrationClientUri, responseAuthMethod, registrationResponseParameters);
                    }
                    // Reached only when every nested part that is present was rebuilt.
                    return authState2;
            }
        } catch (Throwable thrown) {
            // Every Throwable, checked or not, is rethrown as is, so callers see the original
            // JSONException type rather than a wrapper.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
