/** Stand-in for Slidr (r0adkll): settings of the swipe-back gesture, made with SlidrConfig.Builder. */
package com.r0adkll.slidr.model;

public class SlidrConfig {
    /**
     * There are no slide listener or colour settings here, unlike the real SlidrConfig.
     */
    private SlidrPosition position = SlidrPosition.LEFT;
    private boolean edgeOnly = false;
    private float edgeSize = 0.18f;
    private float scrimStartAlpha = 0.8f;
    private float scrimEndAlpha = 0f;

    public SlidrPosition getPosition() {
        return position;
    }

    public boolean isEdgeOnly() {
        return edgeOnly;
    }

    /** Share of the panel's width (or height) from the edge where a drag may start. */
    public float getEdgeSize(float size) {
        return edgeSize * size;
    }

    public float getScrimStartAlpha() {
        return scrimStartAlpha;
    }

    public float getScrimEndAlpha() {
        return scrimEndAlpha;
    }

    public static class Builder {
        private final SlidrConfig config = new SlidrConfig();

        public Builder position(SlidrPosition position) {
            config.position = position;
            return this;
        }

        public Builder edge(boolean flag) {
            config.edgeOnly = flag;
            return this;
        }

        public Builder edgeSize(float edgeSize) {
            config.edgeSize = edgeSize;
            return this;
        }

        public Builder scrimStartAlpha(float alpha) {
            config.scrimStartAlpha = alpha;
            return this;
        }

        public Builder scrimEndAlpha(float alpha) {
            config.scrimEndAlpha = alpha;
            return this;
        }

        public SlidrConfig build() {
            return config;
        }
    }
}
