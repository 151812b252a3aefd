/*
 * Lets the user pick a channel from a list loaded for the current user and returns the choice to
 * the calling screen. initPresenter hands this view and the model to the presenter and requests
 * the channel list by user id. The presenter answers through showChannelList, which fills the
 * adapter, and pull-to-refresh repeats the same request. Tapping a row, or the fallback text,
 * stores a Channel under the extra "classify" with RESULT_OK and finishes. Closing finishes
 * without a result.
 */
package yk.videochat.publish;

import android.content.Intent;
import android.widget.Toast;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import yk.videochat.base.BaseActivity;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.Channel;
import yk.videochat.bean.TopPostData;
import yk.videochat.contract.ChannelContract;
import yk.videochat.presenter.ChannelPresenter;
import yk.videochat.model.ClassifyModel;
import yk.videochat.pk.R;
import app.videochat.utils.ToastUtils;
import app.videochat.utils.LanguageUtils;
import app.videochat.utils.UserUtils;
import yk.videochat.view.SwipeRefreshView;

public class ClassifyActivity extends BaseActivity<ChannelPresenter, ClassifyModel> implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, ChannelContract.ChannelView, SwipeRefreshView.OnLoadMoreListener {

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.recyclerView_classify)
    RecyclerView recyclerViewClassify;
    @BindView(R.id.tv_classify_null)
    TextView tvClassifyNull;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshView refreshLayout;
    private BaseQuickAdapter<Channel> classifyAdapter;
    private int page = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_classify;
    }

    @Override
    public void initPresenter() {
        //设置VM
        mPresenter.setVM(this, mModel);
        // setVM runs first so the presenter holds this view and the model before the load request
        // that it answers through them.
        mPresenter.loadChannels(UserUtils.getUser(mContext).getId());
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        refreshLayout.measure(0, 0);
        refreshLayout.setItemCount(0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewClassify.setLayoutManager(linearLayoutManager);
        tvClassifyNull.setOnClickListener(this);
        rlClose.setOnClickListener(this);
        // Starts with null data, so rows appear only after showChannelList calls setNewData.
        classifyAdapter = new BaseQuickAdapter<Channel>(R.layout.item_classify, null) {

            @Override
            protected void convert(BaseViewHolder helper, final Channel item, int position) {
                helper.setText(R.id.tv_content, item.getCname());
                // When the app language is Arabic and the channel has a non-empty arname, that
                // text replaces the cname set just above; otherwise cname stays.
                if (TextUtils.equals("ar", LanguageUtils.getLanguage()) && !TextUtils.isEmpty(item.arname)) {
                    helper.setText(R.id.tv_content, item.arname);
                }
                helper.setOnClickListener(R.id.rl_classify, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reuses the launching Intent as the result and stores the tapped Channel
                        // as an extra, so putExtra must accept Channel as Serializable or
                        // Parcelable.
                        Intent intent = getIntent();
                        intent.putExtra("classify", item);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        };
        recyclerViewClassify.setAdapter(classifyAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                finish();
                break;
            // The empty-list text doubles as a fallback choice: it returns a Channel built from
            // fixed values instead of a listed one.
            case R.id.tv_classify_null:
                Channel other = new Channel("Other", 24);
                Intent intent = getIntent();
                intent.putExtra("classify", other);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void showTopVideos(List<TopPostData> videoDataList) {
    }

    @Override
    public void showChannelList(List<Channel> values) {
        // Stops the spinner when this result ends a pull-to-refresh. On the first load from
        // initPresenter nothing is refreshing, so only the data is replaced.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        classifyAdapter.setNewData(values);
    }

    @Override
    public void showLoading(String s) {
    }

    @Override
    public void showErrorTip(String s) {
        // Errors appear only as a short toast. The list keeps its previous data, and a running
        // refresh spinner is not stopped here.
        ToastUtils.showWithDuration(s, Toast.LENGTH_SHORT);
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void onRefresh() {
        // Repeats the initial request, and the spinner stays on until showChannelList clears it.
        mPresenter.loadChannels(UserUtils.getUser(mContext).getId());
    }

    @Override
    public void onLoadMore() {
    }
}
