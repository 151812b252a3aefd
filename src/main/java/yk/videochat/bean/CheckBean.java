/*
 * Public-field record holding day, check_status and point values.
 */
package yk.videochat.bean;

public class CheckBean {
    public int day;
    public int check_status;
    public int point;
}
