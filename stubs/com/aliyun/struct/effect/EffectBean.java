/** Stand-in for the Aliyun short-video SDK: an effect resource (MV or music) with its time range. */
package com.aliyun.struct.effect;

public class EffectBean {
    private String path;
    private long startTime;
    private long duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
