/** Stand-in for the Facebook Profile: the profile of the signed-in account, told to every tracking ProfileTracker. */
package com.facebook;

import android.net.Uri;

public final class Profile {
    private static Profile currentProfile;

    private final String id;
    private final String name;
    private final String middleName;
    private final String lastName;
    private final Uri pictureUri;

    /** name is "First [Middle...] Last"; pictureUri may be null. */
    public Profile(String id, String name, Uri pictureUri) {
        this.id = id;
        this.name = name;
        String[] parts = name == null ? new String[0] : name.trim().split("\\s+");
        this.lastName = parts.length > 1 ? parts[parts.length - 1] : null;
        String middle = null;
        for (int i = 1; i < parts.length - 1; i++) {
            middle = middle == null ? parts[i] : middle + " " + parts[i];
        }
        this.middleName = middle;
        this.pictureUri = pictureUri;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile oldProfile = currentProfile;
        currentProfile = profile;
        // This stub tells trackers on every call, even when the profile is unchanged; the SDK
        // notifies them only when the profile really changes.
        ProfileTracker.notifyProfileChanged(oldProfile, profile);
    }

    /** The profile of the signed-in account is known locally, so there is nothing to fetch; without a token there is no profile. */
    public static void fetchProfileForCurrentAccessToken() {
        if (AccessToken.getCurrentAccessToken() == null) {
            setCurrentProfile(null);
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    /** The account's picture as given with it; Uri.EMPTY when it has none. */
    public Uri getProfilePictureUri(int width, int height) {
        // This stub ignores width and height; the SDK builds a picture URL sized to them.
        return pictureUri != null ? pictureUri : Uri.EMPTY;
    }
}
