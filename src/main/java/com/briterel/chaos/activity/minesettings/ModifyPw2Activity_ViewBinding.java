/*
 * Binds the two password fields and the commit button of a ModifyPw2Activity by id, under the
 * decor view or under a given root, and clears them in unbind. Calling unbind a second time
 * throws, because target has already been set to null.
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

public class ModifyPw2Activity_ViewBinding implements Unbinder {
  private ModifyPw2Activity target;

  @UiThread
  public ModifyPw2Activity_ViewBinding(ModifyPw2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPw2Activity_ViewBinding(ModifyPw2Activity target, View source) {
    this.target = target;

    // Each view must exist under source with the given type; otherwise the lookup fails with an
    // error naming the field.
    target.etPw1 = Utils.findRequiredViewAsType(source, R.id.et_pw1, "field 'etPw1'", EditText.class);
    target.etPw2 = Utils.findRequiredViewAsType(source, R.id.et_pw2, "field 'etPw2'", EditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPw2Activity target = this.target;
    // The null check on target is what makes a repeated unbind an error rather than a silent
    // no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPw1 = null;
    target.etPw2 = null;
    target.btnCommit = null;
  }
}
