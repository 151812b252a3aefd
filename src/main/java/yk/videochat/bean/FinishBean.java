/*
 * Read-only pair of tid and num values.
 */
package yk.videochat.bean;

public class FinishBean {
    private int tid;
    private int num;

    public int getTid() {
        return tid;
    }

    public int getNum() {
        return num;
    }
}
