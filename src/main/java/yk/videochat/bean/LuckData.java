/*
 * Read-only record of an id and a msg string.
 */
package yk.videochat.bean;

public class LuckData {
    private int id;
    private String msg;

    public int getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }
}
