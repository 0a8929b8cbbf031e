/*
 * The ButterKnife binding for BrowserNoTitleActivity: it fills the back image and the WebView from
 * a view tree and nulls both on unbind, which is allowed only once.
 */
package com.briterel.chaos.activity.browser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.briterel.chaos.R;

public class BrowserNoTitleActivity_ViewBinding implements Unbinder {
  private BrowserNoTitleActivity target;

  @UiThread
  public BrowserNoTitleActivity_ViewBinding(BrowserNoTitleActivity target) {
    // Looks up views in the window's decor view, which requires the content already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowserNoTitleActivity_ViewBinding(BrowserNoTitleActivity target, View source) {
    this.target = target;

    // Both lookups are required, so the layout must contain iv_back as an ImageView and webview as
    // a WebView.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserNoTitleActivity target = this.target;
    // Repeating unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.webview = null;
  }
}
