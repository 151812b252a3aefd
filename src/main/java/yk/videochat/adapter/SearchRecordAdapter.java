/*
 * Lists saved search strings in a ListView, one text row per entry, reusing rows through a holder
 * stored in each view's tag.
 */
package yk.videochat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import yk.videochat.pk.R;

public class SearchRecordAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<String> records;

	public SearchRecordAdapter(Context context, List<String> records) {
		this.context = context;
		this.records = records;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return records.size() == 0 ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for an empty list; otherwise it returns the raw record string at that
		// position.
		if (records.size() == 0)
			return null;
		String record = records.get(position);
		return record;
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes when records are inserted or removed
		// before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SearchRecordHolder holder;
		if (convertView == null) {
			holder = new SearchRecordHolder();
			convertView = inflater.inflate(R.layout.saerch_records_list_item, null);
			holder.textView = (TextView) convertView.findViewById(R.id.search_content_tv);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder, so only the text needs replacing.
			holder = (SearchRecordHolder) convertView.getTag();
		}
		String record = records.get(position);
		holder.textView.setText(record);
		return convertView;
	}

	private class SearchRecordHolder {
		TextView textView;
	}

}
