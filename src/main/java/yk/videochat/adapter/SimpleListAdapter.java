/*
 * Base class for list adapters backed by a list the caller owns. The count, items and ids come
 * from that list, and each subclass builds or reuses row views in createItemView.
 */
package yk.videochat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class SimpleListAdapter<T> extends BaseAdapter {
    Context context;
    List<T> items;

    public abstract View createItemView(int i, View view);

    public SimpleListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public Context getContext() {
        return this.context;
    }

    public List<T> getItems() {
        return this.items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent view group is not passed on, because createItemView takes only the position
        // and the recycled view.
        return createItemView(position, convertView);
    }
}
