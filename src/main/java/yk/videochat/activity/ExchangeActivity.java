/*
 * Shows the products that can be exchanged and lets the user redeem one. initPresenter gives the
 * presenter this view and the model, then asks it for the product list. The list comes back
 * through showProductList and replaces the adapter's data, which needs initView to have built the
 * adapter. Tapping a row's exchange button asks the presenter to exchange that product for the
 * current user, and showExchangeResult or showErrorTip reports the outcome as a toast.
 */
package yk.videochat.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.Toast;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.List;

import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.Exchange;
import yk.videochat.contract.ExchangeContract;
import yk.videochat.model.ExchangeModel;
import yk.videochat.pk.R;
import yk.videochat.presenter.ExchangePresenter;
import app.videochat.utils.ToastUtils;
import app.videochat.utils.UserUtils;

public class ExchangeActivity extends yk.videochat.base.BaseActivity<ExchangePresenter, ExchangeModel> implements ExchangeContract.ExchangeView {
    @BindView(R.id.banner_left)
    TextView             bannerLeft;
    @BindView(R.id.banner_title)
    TextView             bannerTitle;
    @BindView(R.id.recyclerView_product)
    RecyclerView         recyclerViewProduct;
    /**
     * Built in initView with no data; each showProductList call replaces its whole list.
     */
    private BaseQuickAdapter<Exchange> adapter;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        mPresenter.loadProductList();
    }

    @Override
    public void initView() {
        bannerTitle.setText(getResources().getString(R.string.exchange));
        adapter = new BaseQuickAdapter<Exchange>(R.layout.item_product, null) {
            @Override
            protected void convert(final BaseViewHolder helper, final Exchange item, final int poistion) {
                bindProduct(helper, item, poistion);
            }

            protected void bindProduct(BaseViewHolder helper, final Exchange exchange, int poistion) {
                helper.setText(R.id.tv_task_title, exchange.getName());
                // Money and points are numbers, turned into text by concatenating an empty string.
                helper.setText(R.id.tv_task_dollar, exchange.getMoney() + "");
                helper.setText(R.id.tv_task_point, exchange.getPoints() + "");
                helper.setText(R.id.tv_task_content, exchange.getRemark());
                // Glide loads the product icon into the row's image view, scaled with fitCenter.
                Glide.with(mContext)
                   .load(exchange.getIcon())
                   .fitCenter()
                   .into((ImageView) helper.getView(R.id.iv_product_icon));
                // Each row's listener holds that row's item, so the click sends the matching
                // product id.
                helper.setOnClickListener(R.id.tv_exchange, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The user id is read when the button is tapped, not when the row is
                        // bound.
                        ExchangeActivity.this.mPresenter.exchange(UserUtils.getUser(mContext).getId(), exchange.getId());
                    }
                });
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewProduct.setLayoutManager(manager);
        recyclerViewProduct.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange;
    }

    @Override
    public void showLoading(final String s) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(final String msg) {
        ToastUtils.showWithDuration(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showProductList(final List<Exchange> list) {
        adapter.setNewData(list);
    }

    @Override
    public void showExchangeResult(final Boolean bool) {
        // false means the user lacks enough points; true shows the success message.
        if (!bool) {
            ToastUtils.showWithDuration(getResources().getString(R.string.not_have_enought_point), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showWithDuration(getResources().getString(R.string.exchange_success), Toast.LENGTH_SHORT);
        }
    }

    /**
     * The banner's left view closes the screen.
     */
    @OnClick({ R.id.banner_left })
    public void onViewClicked() {
        finish();
    }
}
