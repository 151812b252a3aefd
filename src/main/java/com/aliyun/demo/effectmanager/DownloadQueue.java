/*
 * Runs downloads one after another and reports a combined progress figure to each caller's
 * callback. enqueue stores the caller's callback under its download id and wraps it in a task
 * callback. Tasks wait in a FIFO list until startNext starts the oldest one, and each finish or
 * error starts the next. The fields progress, baseProgress and divisor are shared across all
 * tasks, so the shares of finished tasks accumulate.
 */
package com.aliyun.demo.effectmanager;

import android.util.SparseArray;

import com.aliyun.downloader.FileDownloaderCallback;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.util.LinkedList;

public class DownloadQueue {

    private LinkedList<BaseDownloadTask> pendingTasks = new LinkedList<>();

    private int progress = 0;

    private int baseProgress = 0;

    /**
     * Set to the queue length after each enqueue. For example, enqueuing three tasks before
     * starting any leaves it at 3, so each task gets a third of the scale. Starting a task does
     * not lower it.
     */
    private int divisor = 1;

    private SparseArray<FileDownloaderCallback> listeners = new SparseArray<>();

    public void enqueue(final int downloadId, FileDownloaderCallback listener){
        listeners.put(downloadId,listener);
        BaseDownloadTask task = com.aliyun.downloader.DownloaderManager
                .getInstance()
                .createTask(downloadId, new FileDownloaderCallback() {

                    @Override
                    public void onStart(int id, long current, long total, int percent) {
                        super.onStart(id, current, total, percent);
                        if(listeners != null){
                            listeners.get(id).onStart(id,current,total,percent);
                        }
                    }

                    @Override
                    public void onProgress(int downloadId, long soFarBytes, long totalBytes,
                                               long speed, int fileIndex) {

                        super.onProgress(downloadId, soFarBytes, totalBytes, speed,fileIndex);
                        // overall progress: finished tasks' share plus this task's share
                        progress  = baseProgress + fileIndex / divisor;
                        // This uses integer division: with divisor 4, baseProgress 25 and a
                        // reported 50, the forwarded value is 25 + 50/4 = 37.
                        if (listeners.get(downloadId) != null) {
                            listeners.get(downloadId).onProgress(downloadId, soFarBytes, totalBytes,speed,progress);
                        }
                    }

                    @Override
                    public void onFinish(int id, final String path) {
                        // The last computed total becomes the base for the next task before that
                        // task starts, so the next task's share is added on top of it.
                        baseProgress = progress;
                        super.onFinish(id, path);
                        // While more tasks are waiting, the finish is not forwarded. The caller
                        // hears onFinish only for the task whose finish finds the queue empty.
                        if (!startNext()) {
                            if (listeners.get(id) != null) {
                                listeners.get(id).onFinish(id, path);
                            }
                        }
                    }

                    @Override
                    public void onError(BaseDownloadTask task, Throwable t) {
                        super.onError(task, t);
                        if (listeners.get(task.getDownloadId()) != null ) {
                            listeners.get(task.getDownloadId()).onError(task, t);
                        }
                        // The error is forwarded and then the queue moves on, so one failed
                        // download does not stall the rest.
                        startNext();
                    }
                });

        if (task!= null) {
            pendingTasks.add(task);
        }
        if (pendingTasks.size() > 0) {
            divisor = pendingTasks.size();
        }
    }

    /**
     * Removes and starts the oldest pending task. Returns false when nothing is waiting, which
     * onFinish uses to detect the end of the queue.
     */
    public boolean startNext(){
        if (!pendingTasks.isEmpty()){
            pendingTasks.poll().start();
            return true;
        }
        return false;
    }
}
