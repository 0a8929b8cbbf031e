/*
 * Binds the password field, code label, code field and commit button of a ModifyPhone2Activity
 * into its fields, and clears them again on unbind. The one-argument constructor searches the
 * activity window's decor view, while the two-argument one searches any given root. Unbind must
 * follow construction and may run only once: a second call finds target null and throws.
 */
package com.briterel.chaos.activity.minesettings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.chaos.R;

public class ModifyPhone2Activity_ViewBinding implements Unbinder {
  private ModifyPhone2Activity target;

  @UiThread
  public ModifyPhone2Activity_ViewBinding(ModifyPhone2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhone2Activity_ViewBinding(ModifyPhone2Activity target, View source) {
    this.target = target;

    // Each lookup fails with an error that names the field if the id is absent under source or the
    // view has another type, so a layout missing any of these views fails at bind time.
    target.etPw = Utils.findRequiredViewAsType(source, R.id.et_pw, "field 'etPw'", EditText.class);
    target.tvVertify = Utils.findRequiredViewAsType(source, R.id.tv_vertify, "field 'tvVertify'", TextView.class);
    target.etVertify = Utils.findRequiredViewAsType(source, R.id.et_vertify, "field 'etVertify'", EditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPhone2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPw = null;
    target.tvVertify = null;
    target.etVertify = null;
    target.btnCommit = null;
  }
}
