/*
 * Binds the views of a MineFragment's layout to that fragment's fields, and later clears them. The
 * constructor looks up each required view by resource id in the given root view and stores it on
 * the target, cast to the declared widget type. unbind() nulls every one of those fields and drops
 * its own reference to the fragment. The constructor runs once; unbind() may then be called at
 * most once, and a second call throws.
 */
package com.briterel.chaos.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.chaos.R;

/**
 * Implements Butterknife's Unbinder, so the owner can release every bound view through the single
 * unbind() call.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. It is set to null by unbind(), which is how a
   * repeated unbind is detected.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    // The target is kept first so unbind() can reach the same fragment later.
    this.target = target;

    // Each line follows one pattern: find the view with this id under source and cast it to the
    // given class. findRequiredViewAsType throws if the id is absent or the view has another type.
    // The quoted field text only appears in that exception message. A renamed id or changed widget
    // type in the layout must be mirrored here.
    target.mineSet = Utils.findRequiredViewAsType(source, R.id.mine_set, "field 'mineSet'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.ivBuy = Utils.findRequiredViewAsType(source, R.id.iv_buy, "field 'ivBuy'", ImageView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    target.tvBuyMoney = Utils.findRequiredViewAsType(source, R.id.tv_buy_money, "field 'tvBuyMoney'", TextView.class);
    target.llBuy = Utils.findRequiredViewAsType(source, R.id.ll_buy, "field 'llBuy'", LinearLayout.class);
    target.ivSale = Utils.findRequiredViewAsType(source, R.id.iv_sale, "field 'ivSale'", ImageView.class);
    target.tvSale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tvSale'", TextView.class);
    target.tvSaleMoney = Utils.findRequiredViewAsType(source, R.id.tv_sale_money, "field 'tvSaleMoney'", TextView.class);
    target.llSale = Utils.findRequiredViewAsType(source, R.id.ll_sale, "field 'llSale'", LinearLayout.class);
    target.tvActionIng = Utils.findRequiredViewAsType(source, R.id.tv_action_ing, "field 'tvActionIng'", TextView.class);
    target.llActionIng = Utils.findRequiredViewAsType(source, R.id.ll_action_ing, "field 'llActionIng'", LinearLayout.class);
    target.tvActionEd = Utils.findRequiredViewAsType(source, R.id.tv_action_ed, "field 'tvActionEd'", TextView.class);
    target.llActionEd = Utils.findRequiredViewAsType(source, R.id.ll_action_ed, "field 'llActionEd'", LinearLayout.class);
    target.tvYe = Utils.findRequiredViewAsType(source, R.id.tv_ye, "field 'tvYe'", TextView.class);
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    target.llAddr = Utils.findRequiredViewAsType(source, R.id.ll_addr, "field 'llAddr'", LinearLayout.class);
    target.llOnline = Utils.findRequiredViewAsType(source, R.id.ll_online, "field 'llOnline'", LinearLayout.class);
    target.llSwipe = Utils.findRequiredViewAsType(source, R.id.ll_swipe, "field 'llSwipe'", LinearLayout.class);
    // The ids ending in _l form a second group, separate from tv_action_ing, ll_swipe and the
    // rest. Both groups are required, so the layout must contain all of them.
    target.tvActionIngL = Utils.findRequiredViewAsType(source, R.id.tv_action_ing_l, "field 'tvActionIngL'", TextView.class);
    target.llActionIngL = Utils.findRequiredViewAsType(source, R.id.ll_action_ing_l, "field 'llActionIngL'", LinearLayout.class);
    target.tvActionEdL = Utils.findRequiredViewAsType(source, R.id.tv_action_ed_l, "field 'tvActionEdL'", TextView.class);
    target.llActionEdL = Utils.findRequiredViewAsType(source, R.id.ll_action_ed_l, "field 'llActionEdL'", LinearLayout.class);
    target.llSwipeL = Utils.findRequiredViewAsType(source, R.id.ll_swipe_l, "field 'llSwipeL'", LinearLayout.class);
    target.llAllState = Utils.findRequiredViewAsType(source, R.id.ll_all_state, "field 'llAllState'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local variable so the fields can still be cleared after
    // this.target is reset.
    MineFragment target = this.target;
    // A second unbind() finds target already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding itself no longer holds the
    // fragment.
    this.target = null;

    // Every field assigned in the constructor is nulled, so the fragment no longer refers to the
    // old view hierarchy. Any code that reads these fields after unbind() gets null.
    target.mineSet = null;
    target.ivHead = null;
    target.tvNickname = null;
    target.ivGender = null;
    target.llInfo = null;
    target.ivBuy = null;
    target.tvBuy = null;
    target.tvBuyMoney = null;
    target.llBuy = null;
    target.ivSale = null;
    target.tvSale = null;
    target.tvSaleMoney = null;
    target.llSale = null;
    target.tvActionIng = null;
    target.llActionIng = null;
    target.tvActionEd = null;
    target.llActionEd = null;
    target.tvYe = null;
    target.llAccount = null;
    target.llCollect = null;
    target.llAddr = null;
    target.llOnline = null;
    target.llSwipe = null;
    target.tvActionIngL = null;
    target.llActionIngL = null;
    target.tvActionEdL = null;
    target.llActionEdL = null;
    target.llSwipeL = null;
    target.llAllState = null;
  }
}
