/*
 * Holds eight authorization exceptions with codes 2000 to 2007, built once in a static
 * initializer, and the collection derived from them.
 */
package app.auth;

import java.util.Map;

import net.openid.appauth.AuthorizationException;

public abstract class AuthErrors {

	public static final AuthorizationException unknownError;
	public static final Map errorsByCode;

	static {
		AuthorizationException[] errors = new AuthorizationException[8];
		errors[0] = AuthorizationException.d(2000, "invalid_request");
		errors[1] = AuthorizationException.d(2001, "invalid_client");
		errors[2] = AuthorizationException.d(2002, "invalid_grant");
		errors[3] = AuthorizationException.d(2003, "unauthorized_client");
		errors[4] = AuthorizationException.d(2004, "unsupported_grant_type");
		errors[5] = AuthorizationException.d(2005, "invalid_scope");
		errors[6] = AuthorizationException.d(2006, (String)null);
		// Kept in its own field and also stored as the last array entry, so the same object is in
		// the collection.
		unknownError = AuthorizationException.d(2007, (String)null);
		errors[7] = unknownError;
		errorsByCode = AuthorizationException.c(errors);
	}

}
