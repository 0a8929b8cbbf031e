/*
 * Binds QuickLoginActivity's thirteen views by id under a root view into its fields and releases
 * them on unbind. Compared with the mobile login binder it has no password views and adds
 * tvAccount. The toolbar, phone, editVertify and text view ids share names with that binder, which
 * causes no clash because each lookup searches only this activity's own root. A missing or
 * mistyped view makes the constructor throw.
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

public class QuickLoginActivity_ViewBinding implements Unbinder {
  private QuickLoginActivity target;

  @UiThread
  public QuickLoginActivity_ViewBinding(QuickLoginActivity target) {
    // The decor view is the search root, so this constructor must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickLoginActivity_ViewBinding(QuickLoginActivity target, View source) {
    this.target = target;

    // The third argument only names the field in the error raised when the lookup fails.
    target.toolbarClose = Utils.findRequiredViewAsType(source, R.id.toolbar_close, "field 'toolbarClose'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editVertify = Utils.findRequiredViewAsType(source, R.id.edit_vertify, "field 'editVertify'", EditText.class);
    target.tvVertify = Utils.findRequiredViewAsType(source, R.id.tv_vertify, "field 'tvVertify'", TextView.class);
    target.tvVertifyTitle = Utils.findRequiredViewAsType(source, R.id.tv_vertify_title, "field 'tvVertifyTitle'", TextView.class);
    target.llVertify = Utils.findRequiredViewAsType(source, R.id.ll_vertify, "field 'llVertify'", LinearLayout.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.tvForget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tvForget'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickLoginActivity target = this.target;
    // Throws on a second call, because after the first one target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity stops pointing at its views.
    target.toolbarClose = null;
    target.toolbarTitle = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.editPhone = null;
    target.editVertify = null;
    target.tvVertify = null;
    target.tvVertifyTitle = null;
    target.llVertify = null;
    target.tvCommit = null;
    target.tvRegister = null;
    target.tvForget = null;
    target.tvAccount = null;
  }
}
