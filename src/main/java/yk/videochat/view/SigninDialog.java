/*
 * Daily check-in dialog: a seven-cell grid of days, plus a text button that closes the dialog and
 * opens WalletActivity. onCreateDialog fills the grid with placeholder entries (status 1, points 1
 * to 7). initPresenter asks the presenter for the current user's sign-in list, and
 * showSignListData marks the days already signed and the next one. onResume sets the window to
 * three quarters of the screen width.
 */
package yk.videochat.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.activity.mine.WalletActivity;
import yk.videochat.adapter.CheckInAdapter;
import yk.videochat.base.BaseDialogFragment;
import yk.videochat.bean.CheckBean;
import yk.videochat.contract.SignInContract;
import yk.videochat.model.SignListModel;
import yk.videochat.pk.R;
import yk.videochat.presenter.SigninPresenter;
import app.videochat.utils.ScreenUtil;
import app.videochat.utils.UserUtils;

/**
 * 签到对话框
 */
public class SigninDialog extends BaseDialogFragment<SigninPresenter, SignListModel> implements SignInContract.SignInView {
    private GridView gridView;
    private CheckInAdapter mAdapter;
    private List<CheckBean> checkBeanList;
    private TextView tvSignIn;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View rootView = View.inflate(getActivity(), R.layout.dialog_sign_in, null);
        gridView = (GridView) rootView.findViewById(R.id.main_gridview);
        tvSignIn = (TextView) rootView.findViewById(R.id.tv_sign_in);
        tvSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                Intent intent = new Intent(getActivity(), WalletActivity.class);
                startActivity(intent);
            }
        });
        // The list is built here and kept in checkBeanList; showSignListData changes these same
        // objects in place and then refreshes the adapter.
        checkBeanList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            CheckBean checkBean = new CheckBean();
            checkBean.day = i + 1;
            checkBean.check_status = 1;
            checkBean.point = i + 1;
            checkBeanList.add(checkBean);
        }
        mAdapter = new CheckInAdapter(getActivity());
        mAdapter.setChecks(checkBeanList);
        gridView.setAdapter(mAdapter);
        builder.setView(rootView);
        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set in onResume, once the dialog window exists; a 1080 px wide screen gives an 810 px
        // dialog with wrap-content height.
        setDialogWidth(ScreenUtil.getScreenWidth(getActivity()) * 3 / 4);
    }

    protected void setDialogWidth(int width) {
        setDialogWidthAndHeight(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Does nothing while no dialog has been created.
     */
    protected void setDialogWidthAndHeight(int width, int height) {
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(width, height);
        }
    }

    @Override
    public void initPresenter() {
        // The view and model must be attached before loadSignList, so that its result can reach
        // showSignListData.
        mPresenter.setVM(this, mModel);
        mPresenter.loadSignList(UserUtils.getUser(getActivity()).getId());
    }

    @Override
    protected void initView() {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }


    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Signed days get status 3 and the entry at index signDays, the next day, gets status 2. For
     * example, signDays = 2 marks days 1 and 2 as 3, day 3 as 2 and leaves days 4 to 7 at 1.
     */
    @Override
    public void showSignListData(Integer signDays) {
        for (int i = 0; i < signDays; i++) {
            checkBeanList.get(i).day = i + 1;
            checkBeanList.get(i).check_status = 3;
        }
        checkBeanList.get(signDays).check_status = 2;
        mAdapter.notifyDataSetChanged();
    }
}
