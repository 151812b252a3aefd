/** Stand-in for the Aliyun short-video SDK: a face paster given by its resource folder. */
package com.aliyun.struct.effect;

public class EffectPaster {
    public boolean isTrack = true;
    private final String path;

    public EffectPaster(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
