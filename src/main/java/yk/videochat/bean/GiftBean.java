/*
 * One gift with id, name, namear, icon and a point value. Every field except namear has a setter,
 * so a gift can also be filled in code.
 */
package yk.videochat.bean;

public class GiftBean {
    private int id;
    private String name;
    private String namear;
    private String icon;
    private int point;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNamear() {
        return namear;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }
}
