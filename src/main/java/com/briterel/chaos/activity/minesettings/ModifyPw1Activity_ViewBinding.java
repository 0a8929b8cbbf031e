/*
 * Gives a ModifyPw1Activity its mobile label, code label, code field and commit button by finding
 * each one by id, and nulls them on unbind. The one-argument constructor searches the window's
 * decor view. A bound instance can be unbound only once, because unbind clears target and a repeat
 * call then throws IllegalStateException.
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

public class ModifyPw1Activity_ViewBinding implements Unbinder {
  private ModifyPw1Activity target;

  @UiThread
  public ModifyPw1Activity_ViewBinding(ModifyPw1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPw1Activity_ViewBinding(ModifyPw1Activity target, View source) {
    this.target = target;

    // These four fields are set before the activity's onCreate code uses tvMobile, tvVertify or
    // btnCommit, so an id missing from the layout fails here and not later.
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvVertify = Utils.findRequiredViewAsType(source, R.id.tv_vertify, "field 'tvVertify'", TextView.class);
    target.etVertify = Utils.findRequiredViewAsType(source, R.id.et_vertify, "field 'etVertify'", EditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPw1Activity target = this.target;
    // Target is read into a local and then cleared, so the fields can still be nulled on the old
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMobile = null;
    target.tvVertify = null;
    target.etVertify = null;
    target.btnCommit = null;
  }
}
