/*
 * Builds a header view with a tappable content block and a horizontal list of users. Tapping the
 * block opens the follower screen, and tapping a list item opens that user's personal page. The
 * constructor stores the list and does all wiring in initView, so the adapter exists before
 * setNewData or addData are called. Both of those later methods push their changes through that
 * same adapter.
 */
package yk.videochat.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import yk.videochat.activity.follow.FollowerActivity;
import yk.videochat.activity.follow.PersonalCenterActivity;
import yk.videochat.adapter.FollowerAdapter;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.pk.R;

public class HeaderProductLayout extends LinearLayout {
    LinearLayout mImageView;
    List<UserEasyBean> userEasyBeanList;
    private FollowerAdapter adapter;
    private RecyclerView followerRecycle;

    public HeaderProductLayout(Context context, List<UserEasyBean> userEasyBeanList) {
        super(context);
        this.userEasyBeanList = userEasyBeanList;
        initView(context);
    }

    private void initView(final Context context) {

        // Inflating with this as root attaches the layout to this view and returns this view, so
        // the lookups below search the header itself.
        View view=LayoutInflater.from(context).inflate(R.layout.header_layout,this);
        mImageView = (LinearLayout) view.findViewById(R.id.ll_content);
        followerRecycle=view.findViewById(R.id.recycle_follower);
        view.findViewById(R.id.ll_content).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                  Intent intent=new Intent(context, FollowerActivity.class);
                  context.startActivity(intent);
            }
        });

        // getContext() returns the same context passed to the constructor, because the super
        // constructor stored it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        //设置RecyclerView 布局
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        followerRecycle.setLayoutManager(linearLayoutManager);
        adapter = new FollowerAdapter(getContext(), userEasyBeanList);
        followerRecycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new FollowerAdapter.OnFollowerClickListener() {
            @Override
            public void onClick(int position, UserEasyBean userBean) {

                Intent intent=new Intent(context,PersonalCenterActivity.class);
                // The whole bean is sent under the key "userBean"; this putExtra overload only
                // compiles if UserEasyBean is Serializable or Parcelable.
                intent.putExtra("userBean",userBean);
                context.startActivity(intent);

            }

            public void onLongClick(int position) {

            }
        });



    }

    // 获取条目  距离 y轴 位置  (距离屏幕顶部的 距离)
    public int getDistanceY() {
        // getLocationOnScreen fills x at index 0 and y at index 1, in pixels from the screen's
        // top-left corner, so the value includes the status bar area.
        int[] location = new int[2];
        mImageView.getLocationOnScreen(location);

        return location[1];
    }


    public void setNewData(List<UserEasyBean> userEasyBeanList) {
        this.userEasyBeanList=userEasyBeanList;
        // Only the adapter is told about the new list here; later addData calls append to this
        // same list object.
        adapter.setItems(userEasyBeanList);

    }

    //加载更多
    public void addData(List<UserEasyBean> list) {
        // Appends to the very list object last stored from the constructor or setNewData, so the
        // caller's list grows too. The insert start is the old size: 5 items plus 3 new gives size
        // 8, start 8 - 3 = 5, count 3.
        this.userEasyBeanList.addAll(list);
        adapter.notifyItemRangeInserted(userEasyBeanList.size()-list.size(),list.size());

    }
}
