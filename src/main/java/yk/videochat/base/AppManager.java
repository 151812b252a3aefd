/*
 * One shared single-thread executor: submitted tasks run one at a time, in order.
 */
package yk.videochat.base;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * App-wide worker executor for background loading tasks.
 */
public class AppManager {
    public static final Executor MAIN_EXECUTOR = Executors.newSingleThreadExecutor();
}
