/*
 * Feeds a list view with winner rows, each showing a LotteryLog's username and Lname, and makes
 * the list look endless. getCount reports Integer.MAX_VALUE, and every position is wrapped with
 * modulo the list size, so the rows cycle through the winners again and again.
 */
package yk.videochat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import yk.videochat.bean.LotteryLog;
import yk.videochat.pk.R;

public class LotteryWinnerAdapter extends BaseAdapter {

	private Context context;
	private List<LotteryLog> winners;
	
	public LotteryWinnerAdapter(Context context, List<LotteryLog> winners){
		this.context = context;
		this.winners = winners;
	}

	@Override
	public Object getItem(int position) {

		// Wraps the position into range; with three winners, position 7 returns winners.get(1).
		return winners.get(position %winners.size());
	}

	@Override
	public long getItemId(int position) {
		if(winners == null || winners.size() == 0)
		return 0;
		return position % winners.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.winner_item_listview, null);
			holder = new WinnerHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.lotteryText = (TextView)convertView.findViewById(R.id.tv_winner_lottery);
			convertView.setTag(holder);
		} else {
			holder = (WinnerHolder) convertView.getTag();
		}

		// Rows are filled only when there are winners; with a null or empty list a recycled row
		// keeps whatever text it already had.
		if (winners != null && winners.size() > 0) {
			holder.nameText.setText(winners.get(position % winners.size()).getUsername());
			holder.lotteryText.setText(winners.get(position % winners.size()).getLname());
		}

		return convertView;
	}

	@Override
	public int getCount() {

		// Reported as the largest int so scrolling never reaches an end; the row content comes
		// from the modulo in getItem, getItemId and getView.
		return Integer.MAX_VALUE;
	}

	WinnerHolder holder;

	class WinnerHolder {
		TextView nameText;
		TextView lotteryText;

	}

}
