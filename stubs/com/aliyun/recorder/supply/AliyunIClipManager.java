/** Stand-in for the Aliyun short-video SDK: the recorded parts and their total duration (ms). */
package com.aliyun.recorder.supply;

public interface AliyunIClipManager {
    void setMaxDuration(int maxDuration);

    void setMinDuration(int minDuration);

    int getMaxDuration();

    int getMinDuration();

    int getDuration();

    int getPartCount();

    void deletePart();

    void deleteAllPart();
}
