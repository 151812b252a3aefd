/*
 * Read-only point-flow entry: name, createtime string, integer point and type.
 */
package yk.videochat.bean;

public class PointFlow {
    private String name;
    private String createtime;
    private int point;
    private int type;

    public String getName() {
        return name;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getPoint() {
        return point;
    }

    public int getType() {
        return type;
    }
}
