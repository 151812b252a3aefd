/*
 * Serializable channel record. id is set only by the two-argument constructor, while cname and
 * arname are public fields that any code can change.
 */
package yk.videochat.bean;

import java.io.Serializable;

public class Channel implements Serializable {
    private int id;
    public String cname;
    public String arname;

    public Channel() {
    }

    public Channel(String cname, int id) {
        this.cname = cname;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getCname() {
        return cname;
    }
}
