/** Stand-in for the Aliyun short-video SDK: the camera recorder. */
package com.aliyun.recorder.supply;

import android.opengl.GLSurfaceView;

import com.aliyun.struct.effect.EffectBean;
import com.aliyun.struct.effect.EffectFilter;
import com.aliyun.struct.effect.EffectPaster;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.recorder.MediaInfo;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;

public interface AliyunIRecorder {
    void setDisplayView(GLSurfaceView view);

    AliyunIClipManager getClipManager();

    void setMediaInfo(MediaInfo info);

    int getCameraCount();

    void setCamera(CameraType type);

    int switchCamera();

    void setBeautyLevel(int level);

    void needFaceTrackInternal(boolean need);

    void setFaceTrackInternalMaxFaceCount(int count);

    void setFaceTrackInternalModelPath(String path);

    void setOnFrameCallback(OnFrameCallBack callback);

    void setRecordCallback(RecordCallback callback);

    void setOnTextureIdCallback(OnTextureIdCallBack callback);

    void setEncoderInfoCallback(EncoderInfoCallback callback);

    void applyFilter(EffectFilter filter);

    void applyMv(EffectBean mv);

    void restartMv();

    void pauseMv();

    void resumeMv();

    void setMusic(String path, long startTime, long duration);

    void addPaster(EffectPaster paster);

    void removePaster(EffectPaster paster);

    void startPreview();

    void stopPreview();

    void setZoom(float zoom);

    void setFocus(float x, float y);

    void setRotation(int rotation);

    void setLight(FlashType type);

    void setRate(float rate);

    void setOutputPath(String path);

    void startRecording();

    void stopRecording();

    void cancelRecording();

    void finishRecording();

    void destroy();
}
