/*
 * Wires the ten view fields of OrderShipEditActivity to views in its layout and clears them again.
 * The constructor must run before the activity touches those fields, and unbind may be called only
 * once after that. Each lookup goes through Utils.findRequiredViewAsType, which finds the view by
 * id under the source view and casts it to the stated widget class.
 */
package com.briterel.chaos.activity.mineordersale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.chaos.R;

public class OrderShipEditActivity_ViewBinding implements Unbinder {
  private OrderShipEditActivity target;

  @UiThread
  public OrderShipEditActivity_ViewBinding(OrderShipEditActivity target) {
    // Uses the window's decor view as the search root, so every id below must be somewhere in the
    // activity's content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderShipEditActivity_ViewBinding(OrderShipEditActivity target, View source) {
    this.target = target;

    // The quoted string only names the field in the error raised when an id is missing or has the
    // wrong type.
    target.tvSendRest = Utils.findRequiredViewAsType(source, R.id.tv_send_rest, "field 'tvSendRest'", TextView.class);
    target.llSendRest = Utils.findRequiredViewAsType(source, R.id.ll_send_rest, "field 'llSendRest'", LinearLayout.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tvAddressPhone'", TextView.class);
    target.tvAddressReceive = Utils.findRequiredViewAsType(source, R.id.tv_address_receive, "field 'tvAddressReceive'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.llItemAddress = Utils.findRequiredViewAsType(source, R.id.ll_item_address, "field 'llItemAddress'", LinearLayout.class);
    target.mdTv1 = Utils.findRequiredViewAsType(source, R.id.md_tv1, "field 'mdTv1'", TextView.class);
    target.mdEt = Utils.findRequiredViewAsType(source, R.id.md_et, "field 'mdEt'", EditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderShipEditActivity target = this.target;
    // A second unbind reaches here with target already null, so it fails loudly instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSendRest = null;
    target.llSendRest = null;
    target.tvAddressName = null;
    target.tvAddressPhone = null;
    target.tvAddressReceive = null;
    target.llAddress = null;
    target.llItemAddress = null;
    target.mdTv1 = null;
    target.mdEt = null;
    target.btnCommit = null;
  }
}
