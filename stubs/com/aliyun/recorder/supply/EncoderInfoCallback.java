/** Stand-in for the Aliyun short-video SDK: encoder report callback. */
package com.aliyun.recorder.supply;

import com.aliyun.struct.encoder.EncoderInfo;

public interface EncoderInfoCallback {
    void onEncoderInfoBack(EncoderInfo info);
}
