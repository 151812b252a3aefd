/** Stand-in for the Google Sign-In account: the account the stand-in sign-in screen signed in. */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String id;
    private final String idToken;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;

    public GoogleSignInAccount(String id, String idToken, String email, String displayName, Uri photoUrl) {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The first word of the display name. */
    public String getGivenName() {
        if (displayName == null) {
            return null;
        }
        // The given and family names are split out of the display name here, whereas the real
        // account carries them as separate profile fields.
        int space = displayName.indexOf(' ');
        return space < 0 ? displayName : displayName.substring(0, space);
    }

    /** The rest of the display name after the first word; null when it is one word. */
    public String getFamilyName() {
        if (displayName == null) {
            return null;
        }
        int space = displayName.indexOf(' ');
        return space < 0 ? null : displayName.substring(space + 1).trim();
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
