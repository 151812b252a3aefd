/*
 * Read-only exchange option: id, name, a money amount as a double, an integer points value, remark
 * and icon.
 */
package yk.videochat.bean;

public class Exchange {
    private int id;
    private String name;
    private double money;
    private int points;
    private String remark;
    private String icon;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getMoney() {
        return money;
    }

    public int getPoints() {
        return points;
    }

    public String getRemark() {
        return remark;
    }

    public String getIcon() {
        return icon;
    }
}
