/** Stand-in for the Facebook ProfileTracker: tracks from construction until stopTracking, told of each change of the current profile. */
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTracker {
    private static final List<ProfileTracker> trackers = new ArrayList<>();

    public ProfileTracker() {
        startTracking();
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
        if (!trackers.contains(this)) {
            trackers.add(this);
        }
    }

    public void stopTracking() {
        trackers.remove(this);
    }

    static void notifyProfileChanged(Profile oldProfile, Profile currentProfile) {
        for (ProfileTracker tracker : new ArrayList<>(trackers)) {
            // This stub calls trackers synchronously, on the caller's thread; the SDK delivers the
            // change through a local broadcast.
            tracker.onCurrentProfileChanged(oldProfile, currentProfile);
        }
    }
}
