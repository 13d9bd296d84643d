/*
 * Lets a caller receive an authorization result: a response and an error.
 */
package app.auth;

import net.openid.appauth.AuthorizationException;

public interface AuthCallback {


    void onResult(AuthResponse response, AuthorizationException error);

}
