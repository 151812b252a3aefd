/** Stand-in for the Aliyun short-video SDK: LB letterboxes the video, PS crops it to fill. */
package com.aliyun.struct.common;

public enum ScaleMode {
    LB, PS
}
