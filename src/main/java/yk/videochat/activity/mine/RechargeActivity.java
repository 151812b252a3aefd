/*
 * Lists purchasable price entries and runs in-app purchases through IabHelper, while the presenter
 * handles server requests. initView asks the presenter for the price list. showPriceList appends
 * the entries, records each gpId and starts billing setup; setup then queries owned items and
 * consumes the first one found. Tapping an entry calls payOrder2, and showOrderInfo launches the
 * purchase flow for a product id when its order data is non-empty. purchaseListener sends a
 * successful purchase to verifyPurchase, showLoadResult consumes a purchase reported as
 * successful, and consumeListener then calls verifyPurchase2. A null billingManager means billing
 * is absent or disposed, and the billing listeners check it before acting.
 */
package yk.videochat.activity.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import util.IabHelper;
import util.IabResult;
import util.Inventory;
import util.Purchase;

import yk.videochat.base.BaseActivity;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.Pricelist;
import yk.videochat.contract.PayContract;
import yk.videochat.presenter.PayPresenter;
import yk.videochat.model.RechargeModel;
import yk.videochat.pk.R;
import app.videochat.utils.LogUtils;
import app.videochat.utils.UserUtils;
import yk.videochat.view.GridSpacingItemDecoration;

public class RechargeActivity extends BaseActivity<PayPresenter, RechargeModel> implements PayContract.PayView {

    @BindView(R.id.banner_left)
    TextView bannerLeft;
    @BindView(R.id.banner_title)
    TextView bannerTitle;
    @BindView(R.id.banner_setting)
    ImageView bannerSetting;
    @BindView(R.id.banner_wall)
    ImageView bannerWall;
    @BindView(R.id.banner_more)
    TextView bannerMore;
    @BindView(R.id.banner_layout)
    RelativeLayout bannerLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private List<Pricelist> pricelists = new ArrayList<>();
    private BaseQuickAdapter<Pricelist> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.avtivity_recharge;
    }

    @Override
    public void initPresenter() {
        // Links the presenter to this view and model, which loadPriceList and the other presenter
        // calls rely on.
        mPresenter.setVM(this, mModel);

    }

    public void loadData() {
        mPresenter.loadPriceList();
    }


    @Override
    public void initView() {
        loadData();
        bannerTitle.setText(getResources().getString(R.string.recharge));
        bannerLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 20, false));
        adapter = new BaseQuickAdapter<Pricelist>(R.layout.item_recharge_list, pricelists) {
            @Override
            protected void convert(BaseViewHolder helper, Pricelist item, int position) {
                // Concatenation with "" turns the values into text, and a null title or price
                // becomes the string "null".
                helper.setText(R.id.tv_pruduct_introduce, "" + item.getTitle());
                helper.setText(R.id.tv_price, "" + item.getPrice());
                // Rows are reused, so the badge is hidden first; the branch below then shows it
                // only for a non-empty discount other than "0". For example, null or "0" hides it,
                // while "20%" shows that text.
                helper.setVisible(R.id.tv_discount, false);

                if (!TextUtils.isEmpty(item.getDiscount()) && !item.getDiscount().equals("0")) {
                    helper.setVisible(R.id.tv_discount, true);
                    helper.setText(R.id.tv_discount, item.getDiscount());
                } else {
                    helper.setVisible(R.id.tv_discount, false);
                }
                helper.setOnClickListener(R.id.ll_recharge, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Requests an order for this entry's gpId on behalf of the current user.
                        mPresenter.payOrder2(UserUtils.getUserInfo(mContext).getId(), item.getGpId());
                    }
                });

            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showPriceList(List<Pricelist> priceLists) {
        // Entries are appended rather than replacing the list, so a second call duplicates rows
        // and product ids.
        pricelists.addAll(priceLists);

        adapter.notifyDataSetChanged();

        for (Pricelist pricelist : priceLists) {
            productIds.add(pricelist.getGpId());
        }

        // Billing is set up only after the product ids are known, because the inventory query
        // below needs them.
        billingManager = new IabHelper(this);
        billingManager.startSetup(new IabHelper.OnIabSetupFinishedListener() {

            @Override
            public void onIabSetupFinished(IabResult result) {
                // A failed setup is only logged, and the inventory query is still attempted.
                if (!result.isSuccess()) {
                    LogUtils.e("==IAB", "Problem setting up In-app billing" + result);
                }
                // Have we been disposed of in the meantime? If so, quit.
                if (billingManager == null) return;

                // Query the inventory of items we own.
                billingManager.queryInventoryAsync(true, productIds, queryInventoryListener);

            }
        });


    }

    /**
     * The gpId of every listed price, used as the SKU list for the inventory query and for the
     * scan of owned purchases.
     */
    private List<String> productIds = new ArrayList<>();


    /**
     * Null before showPriceList runs and again after onDestroy.
     */
    private IabHelper billingManager;

    IabHelper.QueryInventoryFinishedListener queryInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            Log.d("BillingManager", "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (billingManager == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                reportError("Failed to query inventory: " + result);
                return;
            }

            Log.d("BillingManager", "Query inventory was successful.");

            // Consume the first item still owned from an earlier purchase.
            for (String skuPrefix : productIds) {
                // The scan stops after starting one consumption. For example, if ids [a, b] are
                // both owned, only a is consumed here.
                Purchase purchase = inv.getPurchase(skuPrefix);
                if (purchase != null) {
                    billingManager.consumeAsync(inv.getPurchase(skuPrefix), consumeListener);
                    return;
                }
            }

            Log.d("BillingManager", "Initial inventory query finished; enabling main UI.");
        }
    };


    //充值回调
    IabHelper.OnConsumeFinishedListener consumeListener = new IabHelper.OnConsumeFinishedListener() {

        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d("BillingManager", "Consumption finished. Purchase: " + purchase +
                    ", result: " + result);

            // if we were disposed of in the meantime, quit.
            if (billingManager == null) return;

            if (result.isSuccess()) {
                Log.d("BillingManager", "Consumption successful. Provisioning.");

                // Runs only after the purchase was consumed, passing its fields to the server,
                // with the purchase time sent as a decimal string.
                mPresenter.verifyPurchase2(UserUtils.getUserInfo(mContext).getId(), purchase.getPurchaseState(), purchase.getOrderId(),
                        purchase.getPurchaseTime() + "", purchase.getDeveloperPayload(), purchase.getPackageName(), purchase.getSku());   //成功后验证一下
            } else {
                reportError("Error while consuming: " + result);
            }
            Log.d("BillingManager", "End consumption flow.");
        }
    };

    //购买回调
    IabHelper.OnIabPurchaseFinishedListener purchaseListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            Log.d("BillingManager", "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (billingManager == null) return;

            // A failure with a null purchase returns silently; with a purchase, it is reported to
            // the server and shown in a dialog.
            if (result.isFailure()) {
                if (purchase != null) {
                    mPresenter.reportPurchaseError(UserUtils.getUserInfo(mContext).getId(), purchase.getPurchaseState(), purchase.getOrderId(),
                            purchase.getPurchaseTime() + "", purchase.getDeveloperPayload());
                    reportError("Error purchasing: " + result);
                }

                return;
            }

            String data = purchase.getOriginalJson();
            String signature = purchase.getSignature();
            // Verification uses the original JSON and its signature, and consumption waits until
            // showLoadResult is called.
            mPresenter.verifyPurchase(purchase, data, signature);
            Log.d("BillingManager", "Purchase successful.");


        }
    };

    /**
     * Prefixes "Error: " and shows the text in a dialog whose OK button only dismisses it.
     */
    void reportError(String message) {
        showAlert("Error: " + message);
    }

    void showAlert(String message) {

        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d("BillingManager", "Showing alert dialog: " + message);
        bld.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (billingManager == null) return;

        // IabHelper claims the result of the purchase flow it launched, and results it does not
        // claim go to the base class.
        if (!billingManager.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d("BillingManager", "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (billingManager != null) {
            // Disposes the helper, then nulls the field so that pending listeners see it as
            // disposed and stop.
            billingManager.dispose();
        }
        billingManager = null;

    }


    @Override
    public void setRefreshing(boolean isRefreshing) {

    }

    @Override
    public void showLoadResult(Purchase purchase, boolean isSuccess) {
        if (isSuccess) {
            // Only a successful verification consumes the purchase. Otherwise it stays owned and
            // is consumed by the inventory scan the next time the price list arrives.
            billingManager.consumeAsync(purchase, consumeListener);
        }
    }

    @Override
    public void showLoading(String tip) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void setLoading(boolean isSuccess) {

    }

    @Override
    public void showOrderInfo(String productId, String data) {

        if (!TextUtils.isEmpty(data)) {
            // 10001 is the request code that comes back to onActivityResult, and data travels as
            // the developer payload; with empty data no purchase starts.
            billingManager.launchPurchaseFlow(this, productId, 10001, purchaseListener, data);
        }
    }

}
