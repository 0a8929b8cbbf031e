/*
 * Binds SearchFragment's search box, tag flow layout, clear icon, list and two empty-state labels
 * by view id, and nulls them on unbind. It must be built on the UI thread from a view that holds
 * all six ids.
 */
package com.briterel.chaos.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.briterel.chaos.R;
import com.zhy.view.flowlayout.TagFlowLayout;
import me.leefeng.lfrecyclerview.LFRecyclerView;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // Lookups throw with the quoted field name when a view is missing or of another type, for
    // example when et_search is not an EditText.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", LFRecyclerView.class);
    target.tvHistoryNothing = Utils.findRequiredViewAsType(source, R.id.tv_history_nothing, "field 'tvHistoryNothing'", TextView.class);
    target.tvHotNothing = Utils.findRequiredViewAsType(source, R.id.tv_hot_nothing, "field 'tvHotNothing'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // Guards against a repeated unbind, since target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.flowlayout = null;
    target.ivClear = null;
    target.rlv = null;
    target.tvHistoryNothing = null;
    target.tvHotNothing = null;
  }
}
