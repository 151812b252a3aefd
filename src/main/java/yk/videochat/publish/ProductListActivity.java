/*
 * Shows a list of products and returns the one the user taps to the caller as "adItem".
 * initPresenter starts the first load, a swipe refresh repeats it, and showProductList puts the
 * presenter's results into the adapter. A separate text option returns a new Product with id 0
 * instead of a listed item. The view fields are filled by ProductListActivity_ViewBinding from
 * their @BindView ids.
 */
package yk.videochat.publish;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import java.util.List;

import yk.videochat.base.BaseActivity;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.Product;
import yk.videochat.contract.ProductContract;
import yk.videochat.presenter.ProductPresenter;
import yk.videochat.model.ProductListModel;
import yk.videochat.pk.R;
import yk.videochat.view.SwipeRefreshView;

public class ProductListActivity extends BaseActivity<ProductPresenter, ProductListModel> implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ProductContract.ProductView, SwipeRefreshView.OnLoadMoreListener {

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.tv_classify_null)
    TextView tvClassifyNull;
    @BindView(R.id.recyclerView_classify)
    RecyclerView recyclerViewClassify;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshView refreshLayout;
    /**
     * Starts with null data and is filled only through setNewData in showProductList.
     */
    private BaseQuickAdapter<Product> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_list;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        mPresenter.loadProductList();
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void stopLoading() {

    }


    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        refreshLayout.measure(0, 0);
        refreshLayout.setItemCount(0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewClassify.setLayoutManager(layoutManager);
        tvClassifyNull.setOnClickListener(this);
        rlClose.setOnClickListener(this);

        // Built as a raw adapter, so convert receives Object and casts each item to Product before
        // binding.
        adapter = new BaseQuickAdapter(R.layout.item_product_ad, null) {
            @Override
            protected void convert(BaseViewHolder holder, Object item, int position) {
                bindItem(holder, (Product) item, position);
            }

            protected void bindItem(BaseViewHolder holder, Product tag, int position) {
                holder.setText(R.id.tv_task_content, tag.getContent());
                holder.setText(R.id.tv_task_title, tag.getTitle());
                Glide
                        .with(mContext)
                        .load(tag.getIcon())
                        .fitCenter()
                        .into((ImageView) holder.getView(R.id.iv_product_icon));

                // Tapping a row puts that Product into the launching intent as "adItem" and
                // finishes with RESULT_OK.
                holder.setOnClickListener(R.id.rl_product, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = getIntent();
                        intent.putExtra("adItem", tag);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }

        };

        recyclerViewClassify.setAdapter(adapter);
    }

    @Override
    public void showProductList(List<Product> mProductList) {
        // The spinner is cleared only when a pull started it, since the first load comes from
        // initPresenter.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // Replaces the whole list, so each refresh shows only the latest results.
        adapter.setNewData(mProductList);
    }


    @Override
    public void onRefresh() {
        mPresenter.loadProductList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_close:
                finish();
                break;

            case R.id.tv_classify_null:
                // Returns a Product holding only id 0 under the same "adItem" key, so the caller
                // gets an empty choice in the same shape as a real one.
                Product product = new Product();
                product.setId(0);
                Intent intent = getIntent();
                intent.putExtra("adItem", product);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onLoadMore() {

    }
}
