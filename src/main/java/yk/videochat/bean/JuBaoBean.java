/*
 * Text fixed at construction plus a check flag that setCheck() can change later.
 */
package yk.videochat.bean;

public class JuBaoBean {
    private String content;
    private boolean check;

    public JuBaoBean(String content, boolean check) {
        this.content = content;
        this.check = check;
    }

    public String getContent() {
        return content;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
