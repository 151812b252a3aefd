/*
 * Groups the task list with the list of FinishBean entries.
 */
package yk.videochat.bean;

import java.util.List;

public class TaskEntity {
    private List<TaskBean> tasklist;
    private List<FinishBean> finish;

    public List<TaskBean> getTasklist() {
        return tasklist;
    }

    public List<FinishBean> getFinish() {
        return finish;
    }
}
