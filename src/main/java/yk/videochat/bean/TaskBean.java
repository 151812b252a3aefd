/*
 * One task with id, name, subtitle, point, limit and finishnum. Only finishnum has a setter, so
 * progress can change without replacing the task.
 */
package yk.videochat.bean;

public class TaskBean {
    private int id;
    private String name;
    private String subtitle;
    private int point;
    private int limit;
    private int finishnum;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getPoint() {
        return point;
    }

    public int getLimit() {
        return limit;
    }

    public int getFinishnum() {
        return finishnum;
    }

    public void setFinishnum(int finishnum) {
        this.finishnum = finishnum;
    }
}
