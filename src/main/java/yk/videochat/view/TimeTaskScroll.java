/*
 * TimerTask that keeps a ListView scrolling steadily. Each timer run posts a smooth scroll by a
 * density-scaled step to the main looper, because the timer thread must not touch the view. How
 * often it runs is decided by whoever schedules the task.
 */
package yk.videochat.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import java.util.TimerTask;

/**
 * Timer task that moves a list a little further on each run, for an endlessly scrolling list such
 * as the lottery winners. The scrolling itself is posted to the main thread.
 */
public class TimeTaskScroll extends TimerTask {
    private final ListView listView;
    private final int step;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TimeTaskScroll(Context context, ListView listView) {
        this.listView = listView;
        // Roughly one dp in pixels and never below 1; for example, 3 at density 3.
        this.step = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void run() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listView.smoothScrollBy(step, 100);
            }
        });
    }
}
