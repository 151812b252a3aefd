/*
 * Runs once per process before any screen opens. It records the application instance for static
 * lookup, sets up the download library, then starts the init service.
 */
package yk.videochat.base;

import android.app.Application;
import android.content.Context;

import com.liulishuo.filedownloader.FileDownloader;

import yk.videochat.service.InitService;

/**
 * Application class: keeps the application context for static access and starts the SDK init
 * service.
 */
public class BaseApplication extends Application {

    private static BaseApplication baseApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the two setup calls so that either can reach getAppContext(). Before
        // onCreate, getAppContext() returns null.
        baseApplication = this;
        FileDownloader.setup(this);
        InitService.start(this);
    }

    public static Context getAppContext() {
        return baseApplication;
    }
}
