/*
 * Binds the password field and commit button of ModifyPhone1Activity to views found by id under
 * the window's decor view, casting each to its widget class, and nulls both fields again on
 * unbind.
 */
package com.briterel.chaos.activity.minesettings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.chaos.R;

public class ModifyPhone1Activity_ViewBinding implements Unbinder {
  private ModifyPhone1Activity target;

  @UiThread
  public ModifyPhone1Activity_ViewBinding(ModifyPhone1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhone1Activity_ViewBinding(ModifyPhone1Activity target, View source) {
    this.target = target;

    target.etPw = Utils.findRequiredViewAsType(source, R.id.et_pw, "field 'etPw'", EditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPhone1Activity target = this.target;
    // Clearing target first means a repeated unbind hits this check and throws rather than nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPw = null;
    target.btnCommit = null;
  }
}
