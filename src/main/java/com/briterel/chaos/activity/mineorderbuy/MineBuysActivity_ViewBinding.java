/*
 * Binds MineBuysActivity's list and empty-state views with the same four ids and types as the
 * collections binder: rlv as an LFRecyclerView, and llEmpty, ivEmpty and tvEmpty. Lookups are
 * strict, so the layout must hold all four with these classes.
 */
package com.briterel.chaos.activity.mineorderbuy;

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

public class MineBuysActivity_ViewBinding implements Unbinder {
  private MineBuysActivity target;

  @UiThread
  public MineBuysActivity_ViewBinding(MineBuysActivity target) {
    // Searches the decor view, so it must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineBuysActivity_ViewBinding(MineBuysActivity target, View source) {
    this.target = target;

    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", LFRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineBuysActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the four fields so the activity keeps no view references.
    target.rlv = null;
    target.llEmpty = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
  }
}
