/** Stand-in for the Aliyun short-video SDK: creates the composer. */
package com.aliyun.qupai.editor.impl;

import com.aliyun.qupai.editor.AliyunICompose;

public class AliyunComposeFactory {

    public static AliyunICompose createAliyunCompose() {
        // Returns a composer that does nothing in this stub, unlike the SDK's.
        return new AliyunICompose() {
        };
    }
}
