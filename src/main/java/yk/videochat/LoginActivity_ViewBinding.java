/*
 * Finds the five views LoginActivity declares with @BindView and assigns them to its fields.
 * findRequiredViewAsType checks both that each id is present and that it has the expected class,
 * so a changed layout fails at bind time. unbind nulls those fields and the target.
 */
package yk.videochat;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yk.videochat.pk.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.flBody = Utils.findRequiredViewAsType(source, R.id.fl_body, "field 'flBody'", FrameLayout.class);
    target.btFacebookLogin = Utils.findRequiredViewAsType(source, R.id.bt_facebook_login, "field 'btFacebookLogin'", Button.class);
    target.btGoogleLogin = Utils.findRequiredViewAsType(source, R.id.bt_google_login, "field 'btGoogleLogin'", Button.class);
    target.btPhoneLogin = Utils.findRequiredViewAsType(source, R.id.bt_phone_login, "field 'btPhoneLogin'", Button.class);
    target.infoBtn = Utils.findRequiredViewAsType(source, R.id.infoBtn, "field 'infoBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flBody = null;
    target.btFacebookLogin = null;
    target.btGoogleLogin = null;
    target.btPhoneLogin = null;
    target.infoBtn = null;

    this.target = null;
  }
}
