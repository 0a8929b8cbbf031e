/*
 * Binds MineWalletListActivity's list view rlv and its empty-state container, image and text, and
 * nulls all four in unbind.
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

public class MineWalletListActivity_ViewBinding implements Unbinder {
  private MineWalletListActivity target;

  /**
   * Delegates to the two-argument constructor with the decor view as the search root.
   */
  @UiThread
  public MineWalletListActivity_ViewBinding(MineWalletListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineWalletListActivity_ViewBinding(MineWalletListActivity target, View source) {
    this.target = target;

    // rlv must be an LFRecyclerView in the layout; this lookup and the ones below fail otherwise,
    // naming the field.
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", LFRecyclerView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineWalletListActivity target = this.target;
    // A second unbind call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be released along with the activity.
    target.rlv = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.llEmpty = null;
  }
}
