/*
 * Fills the view fields of a LoginActivity from its layout and clears them again. The two-argument
 * constructor looks up each view by id under the given root and fails at once if one is absent or
 * of another type. unbind nulls the fields and may run only once.
 */
package com.briterel.chaos.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.briterel.chaos.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // ivClose is looked up under the mine_toolbar_set id.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.mine_toolbar_set, "field 'ivClose'", ImageView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    target.mineToolbarTitle = Utils.findRequiredViewAsType(source, R.id.mine_toolbar_title, "field 'mineToolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvMobile = null;
    target.tvRegister = null;
    target.tvWechat = null;
    target.tvQq = null;
    target.mineToolbarTitle = null;
  }
}
