/** Stand-in for the Aliyun short-video SDK: camera facing; the type is Camera.CameraInfo's facing value. */
package com.aliyun.struct.recorder;

public enum CameraType {
    BACK(0), FRONT(1);

    private final int type;

    CameraType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
