/*
 * Fills the form from UserUtils' current user and sends the edited fields through
 * UserInfoPresenter.updateUserInfo, which reports back through showUserInfo or showErrorTip. On
 * success the returned user is cached as JSON and made the current user, a toast confirms it and
 * the screen closes. Log out writes an empty cache, resets the in-memory user to a guest and
 * closes. The presenter and model come from BaseActivity's type arguments, and initPresenter links
 * them to this view before initView runs.
 */
package yk.videochat.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.GsonBuilder;

import yk.videochat.base.BaseActivity;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.EditProfileContract;
import yk.videochat.model.EditProfileModel;
import yk.videochat.pk.R;
import yk.videochat.presenter.UserInfoPresenter;
import app.videochat.utils.ToastUtils;
import app.videochat.utils.UserCacheFile;
import app.videochat.utils.UserUtils;

/**
 * Edits the signed-in user's name, about text, email and mobile (users/modify); the saved user
 * replaces the cached one. Log out clears the cached user, unless the "hide_logout" extra hides it.
 */
public class EditProfileActivity extends BaseActivity<UserInfoPresenter, EditProfileModel> implements EditProfileContract.View, View.OnClickListener {
    private EditText etUsername;
    private EditText etSynopsis;
    private EditText etEmail;
    private EditText etMobile;
    private Button btnLogout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    public void initPresenter() {
        // mPresenter and mModel have already been created by BaseActivity.onCreate when this runs.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        etUsername = (EditText) findViewById(R.id.et_username);
        etSynopsis = (EditText) findViewById(R.id.et_synopsis);
        etEmail = (EditText) findViewById(R.id.et_email);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        btnLogout = (Button) findViewById(R.id.btn_logout);
        findViewById(R.id.banner_left).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        // getUser never returns null here, because it falls back to a guest.
        UserEasyBean user = UserUtils.getUser(mContext);
        etUsername.setText(user.getUsername());
        etSynopsis.setText(user.getSynopsis());
        etEmail.setText(user.getEmail());
        etMobile.setText(user.getMobile());
        boolean hideLogout = getIntent().getBooleanExtra("hide_logout", false);
        // Hidden when the extra asks for it or when the user is a guest with id -1, since there is
        // then nothing to log out of.
        btnLogout.setVisibility(hideLogout || !UserUtils.isLogin(mContext) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.banner_left:
                finish();
                break;
            case R.id.btn_save:
                // Read at click time so the unedited fields carry the current user's latest
                // values.
                UserEasyBean user = UserUtils.getUser(mContext);
                // Arguments in the model's order: username, nickname, synopsis, password, avatar,
                // email, mobile, hobby, birthday, sex, id. Unedited fields keep their current values.
                mPresenter.updateUserInfo(etUsername.getText().toString().trim(), user.getNickname(),
                        etSynopsis.getText().toString().trim(), user.getPassword(), user.getAvatar(),
                        etEmail.getText().toString().trim(), etMobile.getText().toString().trim(),
                        null, null, user.getSex(), user.getId());
                break;
            case R.id.btn_logout:
                // An empty cache file reads back as no user, so the next start is a guest too.
                UserCacheFile.writeUserBean(mContext, "");
                // Resets the in-memory user too, so isLogin is false at once without re-reading
                // the cache.
                UserUtils.initUser(mContext);
                finish();
                break;
        }
    }

    @Override
    public void showUserInfo(UserEasyBean bean) {
        // A null result leaves the screen open and the cached user unchanged.
        if (bean == null) {
            return;
        }
        // Cached before it becomes the current user, so the next UserUtils.init loads the saved
        // profile.
        UserCacheFile.saveUserJson(mContext, new GsonBuilder().create().toJson(bean));
        UserUtils.setUser(bean);
        ToastUtils.showShort(R.string.profile_saved);
        finish();
    }

    @Override
    public void showErrorTip(String msg) {
        // The screen stays open so the user can correct the fields and save again.
        ToastUtils.showShort(msg);
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }
}
