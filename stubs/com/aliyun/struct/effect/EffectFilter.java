/** Stand-in for the Aliyun short-video SDK: a filter given by its resource folder; the name is the folder name. */
package com.aliyun.struct.effect;

import java.io.File;

public class EffectFilter {
    private final String path;

    public EffectFilter(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return path == null ? null : new File(path).getName();
    }
}
