/*
 * The ButterKnife binding for GoodLatelyListActivity: it fills the rlv list field from a view tree
 * and nulls it on unbind, which can run once.
 */
package com.briterel.chaos.activity.good;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.briterel.chaos.R;
import me.leefeng.lfrecyclerview.LFRecyclerView;

public class GoodLatelyListActivity_ViewBinding implements Unbinder {
  private GoodLatelyListActivity target;

  @UiThread
  public GoodLatelyListActivity_ViewBinding(GoodLatelyListActivity target) {
    // Searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodLatelyListActivity_ViewBinding(GoodLatelyListActivity target, View source) {
    this.target = target;

    // Throws if rlv is absent or is not an LFRecyclerView.
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", LFRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodLatelyListActivity target = this.target;
    // A repeated unbind throws since target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv = null;
  }
}
