/*
 * Shows the activity_change_password layout through BaseActivity; both setup hooks are empty, so
 * the screen adds no behavior of its own.
 */
package yk.videochat.activity.mine;

import yk.videochat.base.BaseActivity;
import yk.videochat.pk.R;

public class ChangePasswordActivity extends BaseActivity{

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }
}
