/*
 * A plain RecyclerView holder that only wraps the item view, for subclasses to extend.
 */
package yk.videochat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemHolder extends RecyclerView.ViewHolder {
    public ItemHolder(View itemView) {
        super(itemView);
    }
}
