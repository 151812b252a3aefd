/** Stand-in for the Aliyun short-video SDK: the composer (the app only keeps a reference to it). */
package com.aliyun.qupai.editor;

/**
 * Declares no methods in this stub, unlike the SDK's composer interface.
 */
public interface AliyunICompose {
}
