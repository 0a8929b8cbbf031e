/*
 * The ButterKnife binding for AddressEditActivity: it fills the name, phone and address inputs,
 * the area text and the default-flag image from a view tree, and unbind nulls all five fields.
 * Each binding can be cleared once.
 */
package com.briterel.chaos.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.briterel.chaos.R;

public class AddressEditActivity_ViewBinding implements Unbinder {
  private AddressEditActivity target;

  @UiThread
  public AddressEditActivity_ViewBinding(AddressEditActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressEditActivity_ViewBinding(AddressEditActivity target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // tvArea is bound as a plain TextView, unlike the three EditText fields around it.
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    // Throws if iv_def is missing or is not an ImageView.
    target.ivDef = Utils.findRequiredViewAsType(source, R.id.iv_def, "field 'ivDef'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressEditActivity target = this.target;
    // A second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.tvArea = null;
    target.etAddress = null;
    target.ivDef = null;
  }
}
