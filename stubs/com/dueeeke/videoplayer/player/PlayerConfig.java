/** Stand-in for DKPlayer's PlayerConfig: playback options for IjkVideoView, made with PlayerConfig.Builder. */
package com.dueeeke.videoplayer.player;

public class PlayerConfig {
    public final boolean enableCache;
    public final boolean isLooping;
    public final boolean savingProgress;

    private PlayerConfig(Builder builder) {
        enableCache = builder.enableCache;
        isLooping = builder.isLooping;
        savingProgress = builder.savingProgress;
    }

    public static class Builder {
        private boolean enableCache;
        private boolean isLooping;
        private boolean savingProgress;

        /** Kept as a flag: this stand-in streams through MediaPlayer, which has no cache layer. */
        public Builder enableCache() {
            enableCache = true;
            return this;
        }

        public Builder setLooping() {
            isLooping = true;
            return this;
        }

        /** Remembers where each url stopped and goes on from there next time. */
        public Builder savingProgress() {
            savingProgress = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
