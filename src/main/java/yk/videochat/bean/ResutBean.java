/*
 * Generic wrapper with code, msg and a data payload; only data is readable.
 */
package yk.videochat.bean;

public class ResutBean<T> {
    private int code;
    private String msg;
    private T data;

    public T getData() {
        return data;
    }
}
