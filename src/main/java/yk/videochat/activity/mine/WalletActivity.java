/*
 * Runs the wallet screen: a point balance at the top and a paged list of point-flow records below,
 * both fetched through WalletPresenter. Page 0 and the user info are requested at start and again
 * on pull-to-refresh, and load-more asks for the next page. When showIncomeList is called, the
 * shared page counter decides whether the list is replaced (page 0) or extended, and showErrorTip
 * steps it back after a failed load-more. Returning from recharge reloads the balance.
 */
package yk.videochat.activity.mine;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.activity.ExchangeActivity;
import yk.videochat.base.BaseActivity;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.PointFlow;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.IncomeContract;
import yk.videochat.presenter.WalletPresenter;
import yk.videochat.model.WalletActivityModel;
import yk.videochat.pk.R;
import app.videochat.utils.UserUtils;
import yk.videochat.view.SwipeRefreshView;

public class WalletActivity extends BaseActivity<WalletPresenter, WalletActivityModel> implements SwipeRefreshLayout.OnRefreshListener, IncomeContract.IncomeView, SwipeRefreshView.OnLoadMoreListener {

    @BindView(R.id.tv_dot_num)
    TextView tvDotNum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.helpBtn)
    TextView helpBtn;
    @BindView(R.id.cotainer)
    LinearLayout cotainer;
    @BindView(R.id.id_appbarlayout)
    AppBarLayout idAppbarlayout;
    @BindView(R.id.tv_title_change)
    TextView tvTitleChange;
    @BindView(R.id.rl_gift_view)
    RelativeLayout rlGiftView;
    @BindView(R.id.tv_title_task)
    TextView tvTitleTask;
    @BindView(R.id.rl_task_view)
    RelativeLayout rlTaskView;
    @BindView(R.id.tv_bt_get_dot)
    TextView tvBtGetDot;
    @BindView(R.id.iv_lucky_spin)
    ImageView ivLuckySpin;
    @BindView(R.id.rl_luckyview)
    RelativeLayout rlLuckyview;
    @BindView(R.id.collapsing_toolBar_test_ctl)
    CollapsingToolbarLayout collapsingToolBarTestCtl;
    @BindView(R.id.dotDetail)
    RelativeLayout dotDetail;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.scrollview)
    CoordinatorLayout scrollview;
    @BindView(R.id.userScroreRe)
    RelativeLayout userScroreRe;
    @BindView(R.id.refreshLayout)
    SwipeRefreshView refreshLayout;
    /**
     * showIncomeList's parameter of the same name shadows this field, so that method passes the
     * answer list to the adapter, not this one.
     */
    private List<PointFlow> pointFlows = new ArrayList<>();

    private BaseQuickAdapter<PointFlow> adapter;


    /**
     * Zero-based page last requested; 0 means the next answer replaces the list.
     */
    private int page = 0;

    /** True while a load-more request is waiting for its answer. */
    private boolean loadingMore;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initPresenter() {
        // The presenter gets this view and the model before the two requests below are made.
        mPresenter.setVM(this, mModel);
        // Sent as page 0 while the field page is also 0, so showIncomeList treats the answer as a
        // fresh list.
        mPresenter.getIncomeList(UserUtils.getUser(mContext).getId(), 0);
        mPresenter.getUserInfo(UserUtils.getUser(mContext).getId());
    }


    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        refreshLayout.measure(0, 0);
        refreshLayout.setItemCount(0);

        // The list passed here is null; setNewData at the end of initView gives the adapter its
        // first list.
        adapter = new BaseQuickAdapter<PointFlow>(R.layout.item_income_list, null) {
            @Override
            protected void convert(BaseViewHolder holder, PointFlow item, int position) {
                holder.setText(R.id.tv_income_title, item.getName());
                holder.setText(R.id.tv_income_time, item.getCreatetime());
                // Type 0 marks points gained, so point 50 shows as "+50" in red_text. Any other
                // type shows the number as given in main_color; for example, point 20 shows "20".
                if (0 == item.getType()) {
                    holder.setText(R.id.tv_income_num, "+" + item.getPoint());
                    holder.setTextColor(R.id.tv_income_num, getResources().getColor(R.color.red_text));
                } else {
                    holder.setText(R.id.tv_income_num, "" + item.getPoint());
                    holder.setTextColor(R.id.tv_income_num, getResources().getColor(R.color.main_color));
                }

            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(pointFlows);
    }


    @OnClick({R.id.rl_task_view, R.id.rl_luckyview, R.id.tv_bt_get_dot, R.id.iv_lucky_spin,
            R.id.helpBtn, R.id.rl_gift_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_gift_view:
                startActivity(new Intent(this, ExchangeActivity.class));
                break;
            case R.id.rl_task_view:
                startActivity(new Intent(this, DailyTaskActivity.class));
                break;
            // rl_luckyview and iv_lucky_spin both open LuckPanActivity.
            case R.id.rl_luckyview:
                startActivity(new Intent(this, LuckPanActivity.class));
                break;
            case R.id.tv_bt_get_dot:
                // Request code 11 is the value onActivityResult checks before reloading the
                // balance.
                startActivityForResult(new Intent(this, RechargeActivity.class), 11);
                break;
            case R.id.iv_lucky_spin:
                startActivity(new Intent(this, LuckPanActivity.class));
                break;
            case R.id.helpBtn:
                // Opens FancyShopActivity with the points-help string resource as the "url" extra.
                Intent intent = new Intent(mContext, FancyShopActivity.class);
                intent.putExtra("url", mContext.getString(R.string.points_help));
                startActivity(intent);
                break;
        }
    }


    /**
     * Only a failed load-more is undone here: the flag is cleared, page goes back one and the
     * footer stops. Errors that arrive while loadingMore is false change no state.
     */
    @Override
    public void showErrorTip(String msg) {
        if (loadingMore) {
            loadingMore = false;
            page--;
            refreshLayout.setLoading(false);
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showIncomeList(List<PointFlow> pointFlows) {
        loadingMore = false;
        // Decided by page at the time the answer arrives. A value of 0 stops the refresh spinner
        // and replaces the list; any other value stops the load-more footer and appends.
        if (page == 0) {
            refreshLayout.setRefreshing(false);
            adapter.setNewData(pointFlows);
        } else {
            refreshLayout.setLoading(false);
            adapter.addData(pointFlows);
        }
    }

    @Override
    public void showUserInfo(UserEasyBean u) {
        // dot_num is a format string filled with the user's points.
        tvDotNum.setText(getString(R.string.dot_num, u.getPoints()));
    }

    @Override
    public void onRefresh() {
        // Resets page before the request so the answer replaces the list; the points reload too.
        page = 0;
        loadingMore = false;
        mPresenter.getIncomeList(UserUtils.getUser(mContext).getId(), 0);
        mPresenter.getUserInfo(UserUtils.getUser(mContext).getId());

    }

    @Override
    public void onLoadMore() {
        // Raised before the request and lowered again if it fails, so the same page is asked for
        // on the next load-more.
        loadingMore = true;
        page++;
        mPresenter.getIncomeList(UserUtils.getUser(mContext).getId(), page);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are not checked, so the balance reloads whenever the recharge screen
        // returns.
        if (requestCode == 11) {
            mPresenter.getUserInfo(UserUtils.getUser(mContext).getId());
        }
    }
}
