/*
 * Callback for one plain action and two position-plus-flag actions whose parameters come in
 * opposite order.
 */
package app.videochat.utils;

public interface ActionListener {

    void onAction();
    void onActionIndexed(int position, boolean isShow);
    void onActionFlagged(boolean isShow, int position);
}
