/** Stand-in for brucetoo VideoPlayer's MetaData: what a tracked view plays, stored as its tag. */
package com.brucetoo.videoplayer.videomanage.meta;

public interface MetaData {
    String getVideoUrl();
}
