/*
 * Holds the continuation and OAuthControllerImpl for one refresh. When refresh is called, it
 * forwards both, together with the access token, id token and exception, to
 * OAuthControllerImpl$refreshAccessToken$1.onRefreshTokenResult. It implements no interface, so
 * callers must call refresh by name.
 */
package com.prirador.shared.presentation.auth;

import gl.t;

import net.openid.appauth.AuthorizationException;

public final class TokenRefresher {
    public final t continuation;
    public final OAuthControllerImpl controller;

    public TokenRefresher(t continuation, OAuthControllerImpl oAuthControllerImpl) {
        this.continuation = continuation;
        this.controller = oAuthControllerImpl;
    }

    public final void refresh(String accessToken, String idToken, AuthorizationException authorizationException) {
        OAuthControllerImpl$refreshAccessToken$1.onRefreshTokenResult(this.continuation, this.controller, accessToken, idToken, authorizationException);
    }
}
