/*
 * Read-only pair of a username and an lname.
 */
package yk.videochat.bean;

public class LotteryLog {
    private String username;
    private String lname;

    public String getUsername() {
        return username;
    }

    public String getLname() {
        return lname;
    }
}
