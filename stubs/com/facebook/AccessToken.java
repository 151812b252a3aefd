/** Stand-in for the Facebook access token: the token of the account signed in by the stand-in FacebookActivity. */
package com.facebook;

public final class AccessToken {
    private static AccessToken currentAccessToken;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        // This stub only keeps the token in memory; the SDK also caches it and broadcasts the
        // change.
        currentAccessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }
}
