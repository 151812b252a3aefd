/*
 * Renders a list of daily check-in entries. Each row shows a day label, the point reward, and an
 * image and text color chosen from the entry's check_status. setChecks must be called before the
 * list is shown, because the count and every row read directly from that list. Rows are recycled
 * through a holder kept in the view's tag, so the id lookups happen only when a row is first
 * inflated.
 */
package yk.videochat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import yk.videochat.bean.CheckBean;
import yk.videochat.pk.R;

public class CheckInAdapter extends BaseAdapter {
    private Context context;
    private List<CheckBean> checks;

    private static class CheckHolder {
        TextView dayView;
        TextView pointView;
        ImageView imageView;
    }

    public CheckInAdapter(Context context) {
        this.context = context;
    }

    public void setChecks(List<CheckBean> checks) {
        this.checks = checks;
    }

    @Override
    public int getCount() {
        return this.checks.size();
    }

    @Override
    public Object getItem(int position) {
        return this.checks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        CheckHolder holder;
        // A null convertView means no row is available to reuse, so a new one is inflated and its
        // child views are cached in a holder.
        if (convertView == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.check_item, null);
            holder = new CheckHolder();
            holder.dayView = (TextView) view.findViewById(R.id.item_day);
            holder.imageView = (ImageView) view.findViewById(R.id.item_image);
            holder.pointView = (TextView) view.findViewById(R.id.tv_point);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CheckHolder) view.getTag();
        }
        // The numbers get an empty-string prefix so setText receives text rather than an int,
        // which it would treat as a resource id; day 3 shows as Day3.
        holder.pointView.setText("" + this.checks.get(position).point);
        holder.dayView.setText("Day" + this.checks.get(position).day);
        // Statuses 2 and 1 share the about_app_version color with different images, and status 3
        // uses load_yellow. Any other value changes nothing, so a recycled row keeps its previous
        // look.
        if (this.checks.get(position).check_status == 2) {
            holder.imageView.setBackgroundResource(R.mipmap.check_no);
            holder.pointView.setTextColor(this.context.getResources().getColor(R.color.about_app_version));
        } else if (this.checks.get(position).check_status == 1) {
            holder.imageView.setBackgroundResource(R.mipmap.check_wait);
            holder.pointView.setTextColor(this.context.getResources().getColor(R.color.about_app_version));
        } else if (this.checks.get(position).check_status == 3) {
            holder.imageView.setBackgroundResource(R.mipmap.checked);
            holder.pointView.setTextColor(this.context.getResources().getColor(R.color.load_yellow));
        }
        return view;
    }
}
