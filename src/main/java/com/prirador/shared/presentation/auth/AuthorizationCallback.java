/*
 * Links one token exchange result back to its request. It keeps the source, the
 * OAuthControllerImpl and a continuation, then passes them with the received response and
 * AuthorizationException to OAuthControllerImpl$getToken$1.onTokenExchangeResult.
 */
package com.prirador.shared.presentation.auth;

import gl.t;

import app.auth.h;
import app.auth.j;
import app.auth.x;

import net.openid.appauth.AuthorizationException;

public final class AuthorizationCallback implements j {
    public final h source;
    public final OAuthControllerImpl controller;
    public final t continuation;

    public AuthorizationCallback(h source, OAuthControllerImpl oAuthControllerImpl, t continuation) {
        this.source = source;
        this.controller = oAuthControllerImpl;
        this.continuation = continuation;
    }

    @Override // km.j
    public final void x(x response, AuthorizationException authorizationException) {
        // No branching happens here, so a null response or a null exception is passed through
        // unchanged.
        OAuthControllerImpl$getToken$1.onTokenExchangeResult(source, controller, continuation, response, authorizationException);
    }
}
