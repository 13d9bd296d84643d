package start;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A returning user whose stored access token has expired: at start the session is refreshed at the backend's
 * token endpoint with its refresh token, the new token is stored, and the feed loads.
 */
public class ExpiredSessionTest extends SignedInTest {

    /**
     * The session a sign-in stored before the start holds an expired token; the backend gives the user's token for its
     * refresh token.
     */
    static void beforeApplication(Application application) {
        backend.issueTokenGrant("refresh", TOKEN);
        AuthorizationServiceConfiguration config = new AuthorizationServiceConfiguration(
                Uri.parse("http://localhost:" + backend.port() + "/oauth2/authorize"),
                Uri.parse("http://localhost:" + backend.port() + "/oauth2/token"));
        AuthorizationResponse signIn = new AuthorizationResponse.Builder(new AuthorizationRequest.Builder(config,
                "OAUTH_CLIENT_ID", "code", Uri.parse("example.newsapp:/oauth2redirect")).build())
                .setAuthorizationCode("code").build();
        AuthState state = new AuthState(signIn, new TokenResponse.Builder(signIn.createTokenExchangeRequest())
                .setTokenType("Bearer").setAccessToken("expired-token").setRefreshToken("refresh")
                .setAccessTokenExpirationTime(System.currentTimeMillis() - 60_000).build(), null);
        application.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit()
                .putString("authState", state.jsonSerializeString()).commit();
    }

    @Test
    public void expiredSessionIsRefreshedAndTheFeedLoads() throws Exception {
        run(3);
        assertTrue(texts().toString(), texts().contains("Windpark Nordkante liefert ersten Strom"));
        assertEquals(TOKEN, AuthState.jsonDeserialize(RuntimeEnvironment.getApplication()
                .getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("authState", null)).getAccessToken());
    }
}
