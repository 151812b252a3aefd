/** Stand-in for the Aliyun short-video SDK: encoder report handed to EncoderInfoCallback. */
package com.aliyun.struct.encoder;

public class EncoderInfo {
    public int width;
    public int height;

    @Override
    public String toString() {
        return "EncoderInfo{width=" + width + ", height=" + height + "}";
    }
}
