// Stand-in for the app's content backend: what the app sends is kept here in memory, per account
// (bookmarks, followed topics, shared-article tokens). Sign-in and entitlements are plain stand-ins:
// nobody is signed in and nothing is paid for unless a test's own call sets it.
package stubs.backend;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Users {

    static final class Account {
        final String accountId;
        String email, firstName, lastName;
        /** cmsId -> creation time in milliseconds, in the order added. */
        final Map<String, Long> bookmarks = new LinkedHashMap<>();
        final Set<String> followedTopics = new LinkedHashSet<>();
        final Set<String> sharedArticles = new LinkedHashSet<>();
        /** productId -> product name. */
        final Map<String, String> products = new LinkedHashMap<>();

        Account(String accountId) {
            this.accountId = accountId;
        }

        /** The gateway's access level of the products held, highest wins: epaper 1, digital 2, premium 3, others 0. */
        int accessLevel() {
            int level = 0;
            for (String id : products.keySet()) level = Math.max(level, List.of("", "epaper", "digital", "premium").indexOf(id));
            return level;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();
    /** Sign-in codes and refresh tokens a test issued -> the access token the token endpoint gives for them. */
    private final Map<String, String> tokenGrants = new HashMap<>();
    private final Set<String> acceptedPurchaseTokens = new HashSet<>();
    private final Set<String> configTokens = new HashSet<>();
    private final Map<String, String> giveawayTokens = new HashMap<>();

    synchronized Account account(String accountId) {
        return accounts.computeIfAbsent(accountId, Account::new);
    }

    /** The account signed in under this access token, or null. */
    synchronized Account byToken(String accessToken) {
        String id = accessToken == null ? null : accessTokens.get(accessToken);
        return id == null ? null : accounts.get(id);
    }

    synchronized void signIn(String accessToken, String accountId, String email, String firstName, String lastName) {
        Account a = account(accountId);
        a.email = email;
        a.firstName = firstName;
        a.lastName = lastName;
        accessTokens.put(accessToken, accountId);
    }

    synchronized void issueTokenGrant(String codeOrRefreshToken, String accessToken) {
        tokenGrants.put(codeOrRefreshToken, accessToken);
    }

    /** The access token for a code or refresh token a test issued, or null. */
    synchronized String tokenFor(String codeOrRefreshToken) {
        return codeOrRefreshToken == null ? null : tokenGrants.get(codeOrRefreshToken);
    }

    synchronized void signOut(String accessToken) {
        accessTokens.remove(accessToken);
    }

    synchronized void grant(String accountId, String productId, String name) {
        account(accountId).products.put(productId, name);
    }

    synchronized void acceptPurchaseToken(String token) {
        acceptedPurchaseTokens.add(token);
    }

    synchronized boolean isPurchaseAccepted(String token) {
        return token != null && acceptedPurchaseTokens.contains(token);
    }

    synchronized void addConfigToken(String token) {
        configTokens.add(token);
    }

    synchronized boolean isConfigToken(String token) {
        return configTokens.contains(token);
    }

    synchronized void addGiveaway(String token, Account a, String cmsId) {
        giveawayTokens.put(token, cmsId);
        a.sharedArticles.add(cmsId);
    }

    synchronized String giveaway(String token) {
        return giveawayTokens.get(token);
    }

    synchronized void reset() {
        accounts.clear();
        accessTokens.clear();
        tokenGrants.clear();
        acceptedPurchaseTokens.clear();
        configTokens.clear();
        giveawayTokens.clear();
    }
}
