/** Stand-in for the Aliyun short-video SDK: one imported clip (source file and time range in ms). */
package com.aliyun.struct.common;

public class AliyunVideoClip {
    private String source;
    private long inDuration;
    private long outDuration;
    private long overlapDuration;
    private AliyunDisplayMode displayMode;

    public String getSource() {
        return source;
    }

    public long getInDuration() {
        return inDuration;
    }

    public long getOutDuration() {
        return outDuration;
    }

    public static class Builder {
        private final AliyunVideoClip clip = new AliyunVideoClip();

        public Builder source(String source) {
            clip.source = source;
            return this;
        }

        public Builder inDuration(long inDuration) {
            clip.inDuration = inDuration;
            return this;
        }

        public Builder outDuration(long outDuration) {
            clip.outDuration = outDuration;
            return this;
        }

        public Builder overlapDuration(long overlapDuration) {
            clip.overlapDuration = overlapDuration;
            return this;
        }

        public Builder displayMode(AliyunDisplayMode displayMode) {
            clip.displayMode = displayMode;
            return this;
        }

        public AliyunVideoClip build() {
            return clip;
        }
    }
}
