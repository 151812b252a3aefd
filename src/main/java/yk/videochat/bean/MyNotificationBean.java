/*
 * Notification entry exposing its content and createtime. id and isread have no getters.
 */
package yk.videochat.bean;

public class MyNotificationBean {
    private int id;
    private String content;
    private String createtime;
    private int isread;

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }
}
