/*
 * Shows a list of users delivered by the presenter and lets the current user follow or unfollow
 * each one. Each row's follow button takes its state from the local UserDao, keyed by the listed
 * user's id and the current user's id. A tap flips the local record, restyles the button and
 * reports the change to the presenter as 1 or -1. Tapping an avatar opens PersonalCenterActivity
 * for that user, the search text opens SearchActivity, and the cancel text closes the screen.
 */
package yk.videochat.activity.search;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.List;

import yk.videochat.activity.follow.PersonalCenterActivity;
import yk.videochat.base.BaseActivity;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.CommandPeopleContract;
import yk.videochat.localdb.UserDao;
import yk.videochat.model.CommandPeopleModel;
import yk.videochat.pk.R;
import yk.videochat.presenter.CommandPeoplePresenter;
import app.videochat.utils.UserUtils;
import yk.videochat.view.GlideCircleTransform;

/**
 * Acts as the presenter's view: showCommandPeople fills the list, and the loading, error and
 * follow-success callbacks show nothing on this screen.
 */
public class SearchCommandActivity extends BaseActivity<CommandPeoplePresenter, CommandPeopleModel> implements CommandPeopleContract.CommandPeopleView {

    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_command)
    TextView tvCommand;
    @BindView(R.id.recycle_commend)
    RecyclerView recycleCommend;
    /**
     * Starts with null data and is filled by showCommandPeople; each row is drawn by convert.
     */
    private BaseQuickAdapter<UserEasyBean> followerAdapter;
    /**
     * Local store of follow records, queried on every row bind and on every button tap.
     */
    private UserDao followManager;

    @Override
    public void initPresenter() {
        // setVM must run before loadFollowers so the presenter has its view and model when results
        // arrive.
        mPresenter.setVM(this, mModel);
        mPresenter.loadFollowers(UserUtils.getUser(mContext).getId());
        followManager = new UserDao(this);

    }

    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycleCommend.setLayoutManager(linearLayoutManager);
        followerAdapter = new BaseQuickAdapter<UserEasyBean>(R.layout.item_follower_list, null) {

            @Override
            protected void convert(final BaseViewHolder holder, final UserEasyBean user, int position) {
                holder.setText(R.id.follower_nickname, user.getUsername());
                holder.setText(R.id.follower_describe, user.getSynopsis());
                Glide.with(mContext).load(user.getAvatar()).centerCrop().error(R.mipmap.default_avate)
                        .transform(new GlideCircleTransform(mContext)).into((ImageView) holder.getView(R.id.iv_follower_avatar));


                // The label and style come from the local record for this pair: followed rows get
                // the followed text on button_follower with dark grey text 0xFF333333, and the
                // others get the follow text on button_no_follower with white text.
                if (followManager.hasUser(user.getId(), UserUtils.getUser(mContext).getId())) {
                    ((Button) holder.getView(R.id.ib_if_follower)).setText(getResources().getString(R.string.is_followed));
                    holder.setBackgroundRes(R.id.ib_if_follower,R.drawable.button_follower);
                    ((Button) holder.getView(R.id.ib_if_follower)).setTextColor(0xFF333333);

                } else {
                    ((Button) holder.getView(R.id.ib_if_follower)).setText(getResources().getString(R.string.follower));
                    holder.setBackgroundRes(R.id.ib_if_follower,R.drawable.button_no_follower);
                    ((Button) holder.getView(R.id.ib_if_follower)).setTextColor(0xFFFFFFFF);
                }

                holder.setOnClickListener(R.id.ib_if_follower, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // State is read again from UserDao at tap time, so repeated taps on the
                        // same row alternate between unfollow and follow even though the row was
                        // drawn once.
                        if (followManager.hasUser(user.getId(), UserUtils.getUser(mContext).getId())) {
                            followManager.deleteUser(user.getId(), UserUtils.getUser(mContext).getId());
                            holder.setText(R.id.ib_if_follower, getResources().getString(R.string.follower));
                            holder.setBackgroundRes(R.id.ib_if_follower,R.drawable.button_no_follower);
                            // -1 reports an unfollow; the follow branch below sends 1.
                            mPresenter.updateFollowState(UserUtils.getUser(mContext).getId(), user.getId(), -1);
                            ((Button) holder.getView(R.id.ib_if_follower)).setTextColor(0xFFFFFFFF);
                        } else {
                            // The local record and the button change first, and the presenter is
                            // told afterwards, so the row does not wait on it.
                            followManager.insertUser(user);
                            holder.setText(R.id.ib_if_follower, getResources().getString(R.string.is_followed));
                            holder.setBackgroundRes(R.id.ib_if_follower,R.drawable.button_follower);
                            holder.setTextColor(R.id.ib_if_follower, R.color.text_color);
                            mPresenter.updateFollowState(UserUtils.getUser(mContext).getId(), user.getId(), 1);
                            ((Button) holder.getView(R.id.ib_if_follower)).setTextColor(0xFF333333);
                        }

                    }

                });
                holder.setOnClickListener(R.id.iv_follower_avatar, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SearchCommandActivity.this, PersonalCenterActivity.class);
                        // The whole UserEasyBean is passed under the extra key userBean.
                        intent.putExtra("userBean", user);
                        startActivity(intent);
                    }
                });
            }
        };

        recycleCommend.setAdapter(followerAdapter);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showCommandPeople(List<UserEasyBean> list) {
        // Replaces the adapter's data; each row then checks UserDao for its follow state as it is
        // bound.
        followerAdapter.setNewData(list);
    }

    @Override
    public void onFollowSuccess() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_command;
    }

    @OnClick({R.id.tv_cancle, R.id.tv_search})
    public void onViewClicked(View view) {
        // The cancel text closes this screen, and the search text opens SearchActivity on top of
        // it.
        switch (view.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_search:
                startActivity(new Intent(this,SearchActivity.class));
                break;
        }
    }
}
