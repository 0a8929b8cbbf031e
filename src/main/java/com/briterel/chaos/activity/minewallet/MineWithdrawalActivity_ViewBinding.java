/*
 * Binds the withdrawal screen's views to fields of a MineWithdrawalActivity and later clears them.
 * The two-argument constructor finds each view by its id under the given root view and stores it
 * on the target. The one-argument form uses the activity window's decor view as that root. unbind
 * must come after construction and at most once: it drops the target reference first and then
 * nulls every field it set, so a second call throws.
 */
package com.briterel.chaos.activity.minewallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.chaos.R;

public class MineWithdrawalActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between binding and unbind; null afterwards marks the bindings as cleared.
   */
  private MineWithdrawalActivity target;

  @UiThread
  public MineWithdrawalActivity_ViewBinding(MineWithdrawalActivity target) {
    // The decor view is the window's top-level view, so any id in the activity's content layout
    // can be found under it; the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineWithdrawalActivity_ViewBinding(MineWithdrawalActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has a
    // different type, so a layout missing any of these ids stops binding here.
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvMoneyMark = Utils.findRequiredViewAsType(source, R.id.tv_money_mark, "field 'tvMoneyMark'", TextView.class);
    target.tvMoneyAll = Utils.findRequiredViewAsType(source, R.id.tv_money_all, "field 'tvMoneyAll'", TextView.class);
    target.ivChoseAli = Utils.findRequiredViewAsType(source, R.id.iv_chose_ali, "field 'ivChoseAli'", ImageView.class);
    target.tvChoseAli = Utils.findRequiredViewAsType(source, R.id.tv_chose_ali, "field 'tvChoseAli'", TextView.class);
    target.ivChoseWx = Utils.findRequiredViewAsType(source, R.id.iv_chose_wx, "field 'ivChoseWx'", ImageView.class);
    target.tvChoseWx = Utils.findRequiredViewAsType(source, R.id.tv_chose_wx, "field 'tvChoseWx'", TextView.class);
    target.ivChoseBank = Utils.findRequiredViewAsType(source, R.id.iv_chose_bank, "field 'ivChoseBank'", ImageView.class);
    target.tvChoseBank = Utils.findRequiredViewAsType(source, R.id.tv_chose_bank, "field 'tvChoseBank'", TextView.class);
    target.etAccountCom = Utils.findRequiredViewAsType(source, R.id.et_account_com, "field 'etAccountCom'", EditText.class);
    target.etNameAli = Utils.findRequiredViewAsType(source, R.id.et_name_ali, "field 'etNameAli'", EditText.class);
    target.llCom = Utils.findRequiredViewAsType(source, R.id.ll_com, "field 'llCom'", LinearLayout.class);
    target.etAccBank = Utils.findRequiredViewAsType(source, R.id.et_acc_bank, "field 'etAccBank'", EditText.class);
    target.etNameBank = Utils.findRequiredViewAsType(source, R.id.et_name_bank, "field 'etNameBank'", EditText.class);
    target.etBankId = Utils.findRequiredViewAsType(source, R.id.et_bank_id, "field 'etBankId'", EditText.class);
    target.llBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
    target.btnDo = Utils.findRequiredViewAsType(source, R.id.btn_do, "field 'btnDo'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and cleared before the views are nulled, so a repeated unbind
    // hits the null check and throws instead of running again.
    MineWithdrawalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMoney = null;
    target.tvMoneyMark = null;
    target.tvMoneyAll = null;
    target.ivChoseAli = null;
    target.tvChoseAli = null;
    target.ivChoseWx = null;
    target.tvChoseWx = null;
    target.ivChoseBank = null;
    target.tvChoseBank = null;
    target.etAccountCom = null;
    target.etNameAli = null;
    target.llCom = null;
    target.etAccBank = null;
    target.etNameBank = null;
    target.etBankId = null;
    target.llBank = null;
    target.btnDo = null;
  }
}
