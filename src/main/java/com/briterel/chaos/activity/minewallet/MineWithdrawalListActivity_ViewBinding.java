/*
 * Binds MineWithdrawalListActivity's empty-state container, image and text plus the rlv list to
 * fields, and clears the same four in unbind.
 */
package com.briterel.chaos.activity.minewallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.briterel.chaos.R;
import me.leefeng.lfrecyclerview.LFRecyclerView;

public class MineWithdrawalListActivity_ViewBinding implements Unbinder {
  private MineWithdrawalListActivity target;

  /**
   * Uses the decor view of the activity's window as root, so the content view must already be in
   * place.
   */
  @UiThread
  public MineWithdrawalListActivity_ViewBinding(MineWithdrawalListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineWithdrawalListActivity_ViewBinding(MineWithdrawalListActivity target, View source) {
    this.target = target;

    // Each required lookup fails on a missing id or a wrong view type and reports the field name.
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", LFRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineWithdrawalListActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were bound.
    target.llEmpty = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.rlv = null;
  }
}
