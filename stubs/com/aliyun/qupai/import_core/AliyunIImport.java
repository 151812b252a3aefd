/** Stand-in for the Aliyun short-video SDK: gathers clips and settings into a project file. */
package com.aliyun.qupai.import_core;

import com.aliyun.struct.common.AliyunVideoClip;
import com.aliyun.struct.common.AliyunVideoParam;

public interface AliyunIImport {
    void setVideoParam(AliyunVideoParam param);

    void addMediaClip(AliyunVideoClip clip);

    /** Writes the project file and returns its path, or null if it could not be written. */
    String generateProjectConfigure();
}
