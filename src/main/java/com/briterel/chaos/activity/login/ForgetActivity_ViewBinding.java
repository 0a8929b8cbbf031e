/*
 * Connects ForgetActivity's view fields to the views of its layout and clears them again.
 * Construction looks up each id under a root view, casts the view to the field's type and stores
 * it in the activity's field. unbind drops the activity reference first and then sets all fourteen
 * fields back to null.
 */
package com.briterel.chaos.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.chaos.R;

public class ForgetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private ForgetActivity target;

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // Without an explicit root, the window's whole decor view is searched, so every id must exist
    // somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or its view has another type; the quoted
    // field name goes into that error message.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.tvVertify = Utils.findRequiredViewAsType(source, R.id.tv_vertify, "field 'tvVertify'", TextView.class);
    target.tvVertifyTitle = Utils.findRequiredViewAsType(source, R.id.tv_vertify_title, "field 'tvVertifyTitle'", TextView.class);
    target.editVertify = Utils.findRequiredViewAsType(source, R.id.edit_vertify, "field 'editVertify'", EditText.class);
    target.llVertify = Utils.findRequiredViewAsType(source, R.id.ll_vertify, "field 'llVertify'", LinearLayout.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.ivPasswordClear = Utils.findRequiredViewAsType(source, R.id.iv_password_clear, "field 'ivPasswordClear'", ImageView.class);
    target.ivPwShow = Utils.findRequiredViewAsType(source, R.id.iv_pw_show, "field 'ivPwShow'", ImageView.class);
    target.llPw = Utils.findRequiredViewAsType(source, R.id.ll_pw, "field 'llPw'", LinearLayout.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetActivity target = this.target;
    // A second unbind throws instead of nulling fields on an activity it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.editPhone = null;
    target.tvVertify = null;
    target.tvVertifyTitle = null;
    target.editVertify = null;
    target.llVertify = null;
    target.editPassword = null;
    target.ivPasswordClear = null;
    target.ivPwShow = null;
    target.llPw = null;
    target.tvCommit = null;
  }
}
