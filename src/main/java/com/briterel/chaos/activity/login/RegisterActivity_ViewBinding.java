/*
 * Binds the thirteen views RegisterActivity needs, found by id under a root view, and clears them
 * on unbind. Besides the toolbar and the phone, editVertify and password inputs, it binds the
 * ivAgree image with the tvAgree text, the ivPwShow and ivPasswordClear images, and the tvCommit
 * text view. Each lookup is strict: an absent id or a view of another class throws from the
 * constructor, naming the field.
 */
package com.briterel.chaos.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.briterel.chaos.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Passes the window's decor view, so the layout has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Marked UiThread, so it is meant to run on the main thread, as view lookups require.
   */
  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.toolbarClose = Utils.findRequiredViewAsType(source, R.id.toolbar_close, "field 'toolbarClose'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editVertify = Utils.findRequiredViewAsType(source, R.id.edit_vertify, "field 'editVertify'", EditText.class);
    target.tvVertify = Utils.findRequiredViewAsType(source, R.id.tv_vertify, "field 'tvVertify'", TextView.class);
    target.tvVertifyTitle = Utils.findRequiredViewAsType(source, R.id.tv_vertify_title, "field 'tvVertifyTitle'", TextView.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.ivAgree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'ivAgree'", ImageView.class);
    target.ivPwShow = Utils.findRequiredViewAsType(source, R.id.iv_pw_show, "field 'ivPwShow'", ImageView.class);
    target.ivPasswordClear = Utils.findRequiredViewAsType(source, R.id.iv_password_clear, "field 'ivPasswordClear'", ImageView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Only one unbind is allowed; the nulled target makes a second one throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later dereference of them throws
    // NullPointerException.
    target.toolbarClose = null;
    target.toolbarTitle = null;
    target.tvRegister = null;
    target.editPhone = null;
    target.editVertify = null;
    target.tvVertify = null;
    target.tvVertifyTitle = null;
    target.editPassword = null;
    target.ivAgree = null;
    target.ivPwShow = null;
    target.ivPasswordClear = null;
    target.tvCommit = null;
    target.tvAgree = null;
  }
}
