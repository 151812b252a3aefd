/*
 * Supplies a view pager with one list fragment per channel. Each page is built fresh from the
 * channel id and the video list, selected ids and extra ids given to the constructor. A page title
 * is the channel's Arabic name when the app language is Arabic and that name is present; otherwise
 * it is the cname.
 */
package yk.videochat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.bean.Channel;
import yk.videochat.bean.VideoEntity;
import yk.videochat.fragment.ListSupportFragment;
import app.videochat.utils.LanguageUtils;

public class ChannelPagerAdapter extends FragmentStatePagerAdapter {
    private List<Channel> channels;
    private final ArrayList<Integer> extraIds;
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    private List<VideoEntity> videos;

    public ChannelPagerAdapter(ArrayList<Integer> selectedIds, ArrayList<Integer> extraIds, List<VideoEntity> videos, List<Channel> channels, FragmentManager fm) {
        super(fm);
        this.extraIds = extraIds;
        this.selectedIds = selectedIds;
        this.videos = videos;
        Log.e("ChannelPagerAdapter", videos.toString());
        this.channels = channels;
    }

    public ListSupportFragment createFragment(int position) {
        return ListSupportFragment.newInstance(this.channels.get(position).getId(), this.videos, this.selectedIds, this.extraIds);
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so each notifyDataSetChanged makes the pager drop all
        // existing pages and ask getItem for new ones instead of keeping the old fragments.
        return -2;
    }

    @Override
    public int getCount() {
        return this.channels.size();
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // For example, with language "ar" and an empty arname, the title still falls back to
        // cname.
        if (TextUtils.equals("ar", LanguageUtils.getLanguage()) && !TextUtils.isEmpty(this.channels.get(position).arname)) {
            return this.channels.get(position).arname;
        }
        return this.channels.get(position).cname;
    }
}
