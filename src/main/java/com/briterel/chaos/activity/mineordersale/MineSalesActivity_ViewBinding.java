package com.briterel.chaos.activity.mineordersale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.briterel.chaos.R;
import me.leefeng.lfrecyclerview.LFRecyclerView;

public class MineSalesActivity_ViewBinding implements Unbinder {
  private MineSalesActivity target;

  @UiThread
  public MineSalesActivity_ViewBinding(MineSalesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineSalesActivity_ViewBinding(MineSalesActivity target, View source) {
    this.target = target;

    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", LFRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineSalesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv = null;
    target.llEmpty = null;
  }
}
