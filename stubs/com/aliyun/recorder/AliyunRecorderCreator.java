/**
 * Stand-in for the Aliyun short-video SDK recorder: there is no camera here, and no recorder
 * licence (UserUtils.RECORDER_LICENSE is a placeholder). The preview is a black GL view; like a
 * licence server's stand-in it always refuses the licence, so every recording (and the joining
 * of parts) fails through RecordCallback.onError and no clip is ever written.
 */
package com.aliyun.recorder;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.recorder.supply.AliyunIClipManager;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.recorder.supply.EncoderInfoCallback;
import com.aliyun.recorder.supply.RecordCallback;
import com.aliyun.struct.effect.EffectBean;
import com.aliyun.struct.effect.EffectFilter;
import com.aliyun.struct.effect.EffectPaster;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.recorder.MediaInfo;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class AliyunRecorderCreator {

    private static Recorder instance;

    public static synchronized AliyunIRecorder getRecorderInstance(Context context) {
        if (instance == null) {
            instance = new Recorder();
        }
        return instance;
    }

    public static synchronized void destroyRecorderInstance() {
        instance = null;
    }

    /** Keeps the duration limits; the licence refuses every recording, so it never holds a part. */
    static class ClipManager implements AliyunIClipManager {
        int maxDuration;
        int minDuration;

        @Override
        public void setMaxDuration(int maxDuration) {
            this.maxDuration = maxDuration;
        }

        @Override
        public void setMinDuration(int minDuration) {
            this.minDuration = minDuration;
        }

        @Override
        public int getMaxDuration() {
            return maxDuration;
        }

        @Override
        public int getMinDuration() {
            return minDuration;
        }

        @Override
        public int getDuration() {
            return 0;
        }

        @Override
        public int getPartCount() {
            return 0;
        }

        @Override
        public void deletePart() {
        }

        @Override
        public void deleteAllPart() {
        }
    }

    static class Recorder implements AliyunIRecorder {
        /** The error code this stand-in reports when the licence refuses a recording. */
        static final int LICENSE_REFUSED = -1;

        private final Handler handler = new Handler(Looper.getMainLooper());
        private final ClipManager clipManager = new ClipManager();
        private RecordCallback recordCallback;
        private CameraType cameraType = CameraType.FRONT;

        @Override
        public void setDisplayView(GLSurfaceView view) {
            view.setRenderer(new GLSurfaceView.Renderer() {
                @Override
                public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                }

                @Override
                public void onSurfaceChanged(GL10 gl, int width, int height) {
                    GLES20.glViewport(0, 0, width, height);
                }

                @Override
                public void onDrawFrame(GL10 gl) {
                    GLES20.glClearColor(0f, 0f, 0f, 1f);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                }
            });
        }

        @Override
        public AliyunIClipManager getClipManager() {
            return clipManager;
        }

        @Override
        public void setMediaInfo(MediaInfo info) {
        }

        @Override
        public int getCameraCount() {
            return Camera.getNumberOfCameras();
        }

        @Override
        public void setCamera(CameraType type) {
            cameraType = type;
        }

        @Override
        public int switchCamera() {
            cameraType = cameraType == CameraType.FRONT ? CameraType.BACK : CameraType.FRONT;
            return cameraType.getType();
        }

        @Override
        public void setBeautyLevel(int level) {
        }

        @Override
        public void needFaceTrackInternal(boolean need) {
        }

        @Override
        public void setFaceTrackInternalMaxFaceCount(int count) {
        }

        @Override
        public void setFaceTrackInternalModelPath(String path) {
        }

        @Override
        public void setOnFrameCallback(OnFrameCallBack callback) {
        }

        @Override
        public void setRecordCallback(RecordCallback callback) {
            recordCallback = callback;
        }

        @Override
        public void setOnTextureIdCallback(OnTextureIdCallBack callback) {
        }

        @Override
        public void setEncoderInfoCallback(EncoderInfoCallback callback) {
        }

        @Override
        public void applyFilter(EffectFilter filter) {
        }

        @Override
        public void applyMv(EffectBean mv) {
        }

        @Override
        public void restartMv() {
        }

        @Override
        public void pauseMv() {
        }

        @Override
        public void resumeMv() {
        }

        @Override
        public void setMusic(String path, long startTime, long duration) {
        }

        @Override
        public void addPaster(EffectPaster paster) {
        }

        @Override
        public void removePaster(EffectPaster paster) {
        }

        @Override
        public void startPreview() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (recordCallback != null) {
                        recordCallback.onInitReady();
                    }
                }
            });
        }

        @Override
        public void stopPreview() {
        }

        @Override
        public void setZoom(float zoom) {
        }

        @Override
        public void setFocus(float x, float y) {
        }

        @Override
        public void setRotation(int rotation) {
        }

        @Override
        public void setLight(FlashType type) {
        }

        @Override
        public void setRate(float rate) {
        }

        @Override
        public void setOutputPath(String path) {
        }

        /** The licence check refuses: recording fails through onError, and nothing is recorded. */
        @Override
        public void startRecording() {
            refuse();
        }

        @Override
        public void stopRecording() {
        }

        @Override
        public void cancelRecording() {
        }

        /** There are no parts to join: the licence check refuses this as well. */
        @Override
        public void finishRecording() {
            refuse();
        }

        @Override
        public void destroy() {
            recordCallback = null;
        }

        private void refuse() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (recordCallback != null) {
                        recordCallback.onError(LICENSE_REFUSED);
                    }
                }
            });
        }
    }
}
