/**
 * Stand-in for the Aliyun short-video SDK recorder: there is no camera here. The preview is a
 * black GL view, a clip lasts as long as recording runs (divided by the rate), and on stop a
 * placeholder clip file is written at the output path and the callbacks run as the real ones do.
 */
package com.aliyun.recorder;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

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

    static class ClipManager implements AliyunIClipManager {
        final List<String> paths = new ArrayList<>();
        final List<Integer> durations = new ArrayList<>();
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
        public synchronized int getDuration() {
            int total = 0;
            for (int d : durations) {
                total += d;
            }
            return total;
        }

        @Override
        public synchronized int getPartCount() {
            return paths.size();
        }

        @Override
        public synchronized void deletePart() {
            if (!paths.isEmpty()) {
                new File(paths.remove(paths.size() - 1)).delete();
                durations.remove(durations.size() - 1);
            }
        }

        @Override
        public synchronized void deleteAllPart() {
            while (!paths.isEmpty()) {
                deletePart();
            }
        }

        synchronized void addPart(String path, int duration) {
            paths.add(path);
            durations.add(duration);
        }
    }

    static class Recorder implements AliyunIRecorder, Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final ClipManager clipManager = new ClipManager();
        private RecordCallback recordCallback;
        private CameraType cameraType = CameraType.FRONT;
        private float rate = 1f;
        private String outputPath;
        private boolean recording;
        private long startTime;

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
            this.rate = rate;
        }

        @Override
        public void setOutputPath(String path) {
            outputPath = path;
        }

        @Override
        public synchronized void startRecording() {
            if (recording) {
                return;
            }
            recording = true;
            startTime = SystemClock.elapsedRealtime();
            handler.post(this);
        }

        /** Ticks while recording: reports the clip's duration, and stops the clip at the maximum. */
        @Override
        public void run() {
            int duration;
            synchronized (this) {
                if (!recording) {
                    return;
                }
                duration = clipDuration();
            }
            if (recordCallback != null) {
                recordCallback.onProgress(duration);
            }
            if (clipManager.getMaxDuration() > 0 && clipManager.getDuration() + duration >= clipManager.getMaxDuration()) {
                if (recordCallback != null) {
                    recordCallback.onMaxDuration();
                }
                stopRecording();
            } else {
                handler.postDelayed(this, 50);
            }
        }

        private int clipDuration() {
            return (int) ((SystemClock.elapsedRealtime() - startTime) / rate);
        }

        @Override
        public void stopRecording() {
            final int duration;
            synchronized (this) {
                if (!recording) {
                    return;
                }
                recording = false;
                handler.removeCallbacks(this);
                int left = clipManager.getMaxDuration() - clipManager.getDuration();
                duration = clipManager.getMaxDuration() > 0 ? Math.min(clipDuration(), Math.max(0, left)) : clipDuration();
            }
            boolean valid = duration > 0 && outputPath != null && writeFile(outputPath, ("placeholder clip " + duration + " ms\n").getBytes());
            if (valid) {
                clipManager.addPart(outputPath, duration);
            }
            final boolean validClip = valid;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (recordCallback != null) {
                        recordCallback.onComplete(validClip, validClip ? duration : 0);
                    }
                }
            });
        }

        @Override
        public synchronized void cancelRecording() {
            recording = false;
            handler.removeCallbacks(this);
        }

        /** Joins the parts into one file beside the last part and reports it through onFinish. */
        @Override
        public void finishRecording() {
            List<String> parts;
            synchronized (clipManager) {
                parts = new ArrayList<>(clipManager.paths);
            }
            if (parts.isEmpty()) {
                if (recordCallback != null) {
                    recordCallback.onError(-1);
                }
                return;
            }
            ByteArrayOutputStream joined = new ByteArrayOutputStream();
            for (String part : parts) {
                try {
                    InputStream in = new FileInputStream(part);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        joined.write(buffer, 0, n);
                    }
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            File output = new File(new File(parts.get(parts.size() - 1)).getParentFile(), System.currentTimeMillis() + "_composed.mp4");
            if (!writeFile(output.getAbsolutePath(), joined.toByteArray())) {
                if (recordCallback != null) {
                    recordCallback.onError(-2);
                }
                return;
            }
            if (recordCallback != null) {
                recordCallback.onFinish(output.getAbsolutePath());
            }
        }

        @Override
        public void destroy() {
            cancelRecording();
            recordCallback = null;
        }

        private static boolean writeFile(String path, byte[] data) {
            try {
                File file = new File(path);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                FileOutputStream out = new FileOutputStream(file);
                out.write(data);
                out.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
