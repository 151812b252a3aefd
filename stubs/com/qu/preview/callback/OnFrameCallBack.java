/** Stand-in for the Aliyun short-video SDK: camera frame callbacks of the recorder. */
package com.qu.preview.callback;

import android.hardware.Camera;

import java.util.List;

public interface OnFrameCallBack {
    void onFrameBack(byte[] bytes, int width, int height, Camera.CameraInfo info);

    Camera.Size onChoosePreviewSize(List<Camera.Size> supportSizeList, Camera.Size previewSize);

    void openFailed();
}
