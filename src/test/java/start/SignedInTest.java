package start;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import java.io.IOException;

/**
 * Starts the program for a returning signed-in user: the backend signs a token in, and the app's preferences hold the
 * session a login leaves (an AppAuth state with that still-valid access token, the account id and the user name)
 * before the program starts.
 */
public abstract class SignedInTest extends ProgramTest {
    static final String TOKEN = "returning-user-token";
    static final String ACCOUNT_ID = "acc-returning";
    static final String EMAIL = "leser@example.org";

    /**
     * The backend signs the user in, and the app holds what earlier runs stored: the session a login leaves, stored before the program starts (OAuthControllerImpl restores it at start), with
     * the token-exchange secret an earlier start stored from the backend's ownfig secrets (meta.json).
     */
    static void beforeApplication(Application application) throws IOException {
        backend.signIn(TOKEN, ACCOUNT_ID, EMAIL);
        AuthorizationServiceConfiguration config = new AuthorizationServiceConfiguration(
                Uri.parse("http://localhost/authorize"), Uri.parse("http://localhost/oauth2/token"));
        TokenRequest request = new TokenRequest.Builder(config, "OAUTH_CLIENT_ID")
                .setGrantType("refresh_token").setRefreshToken("refresh").build();
        AuthState state = new AuthState(config);
        state.update(new TokenResponse.Builder(request).setTokenType("Bearer").setAccessToken(TOKEN)
                .setAccessTokenExpirationTime(System.currentTimeMillis() + 3_600_000).build(), null);
        application.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit()
                .putString("authState", state.jsonSerializeString())
                .putString("accountId", ACCOUNT_ID)
                .putString("userName", EMAIL)
                .putString("tokenExchangeRequestSecret", "")
                .commit();
    }
}
