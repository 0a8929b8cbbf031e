/*
 * Connects GoodsProductFragment's @BindView fields to the views of its inflated layout and later
 * clears them. The constructor looks up each id in the source view and stores the typed view into
 * the matching field of the target. unbind drops the target and sets the same nineteen fields back
 * to null, so the fragment no longer holds the views.
 */
package com.briterel.chaos.fragment.good;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.chaos.R;
import com.briterel.chaos.view.MGridView;
import com.briterel.chaos.view.MListView;
import com.youth.banner.Banner;

/**
 * 商品页商品页面
 */

public class GoodsProductFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; null once unbind has run, which marks the bindings as cleared.
     */
    private GoodsProductFragment target;

    /**
     * Each lookup is required: a missing id or a view of the wrong type fails right away, and the
     * quoted field name in the message identifies which binding failed.
     */
    @UiThread
    public GoodsProductFragment_ViewBinding(GoodsProductFragment target, View source) {
        this.target = target;

        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvPriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_price_unit, "field 'tvPriceUnit'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
        target.llRelate = Utils.findRequiredViewAsType(source, R.id.ll_relate, "field 'llRelate'", LinearLayout.class);
        target.tvSale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tvSale'", TextView.class);
        target.mgvRelate = Utils.findRequiredViewAsType(source, R.id.mgv_relate, "field 'mgvRelate'", MGridView.class);
        target.hsRelate = Utils.findRequiredViewAsType(source, R.id.hs_relate, "field 'hsRelate'", HorizontalScrollView.class);
        target.tvChangeview = Utils.findRequiredViewAsType(source, R.id.tv_changeview, "field 'tvChangeview'", TextView.class);
        target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", ScrollView.class);
        target.tvIsPresale = Utils.findRequiredViewAsType(source, R.id.tv_is_presale, "field 'tvIsPresale'", TextView.class);
        target.llShop = Utils.findRequiredViewAsType(source, R.id.ll_shop, "field 'llShop'", LinearLayout.class);
        target.llLevel = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'llLevel'", LinearLayout.class);
        target.llProcess = Utils.findRequiredViewAsType(source, R.id.ll_process, "field 'llProcess'", LinearLayout.class);
        target.tvLatelyNum = Utils.findRequiredViewAsType(source, R.id.tv_lately_num, "field 'tvLatelyNum'", TextView.class);
        target.tvBuyMore = Utils.findRequiredViewAsType(source, R.id.tv_buy_more, "field 'tvBuyMore'", TextView.class);
        target.mlv = Utils.findRequiredViewAsType(source, R.id.mlv, "field 'mlv'", MListView.class);
        target.ll_lately = Utils.findRequiredViewAsType(source, R.id.ll_lately, "field 'll_lately'", LinearLayout.class);
    }

    /**
     * Clears the target before nulling the fields, so a second call reaches the check below and
     * throws instead of running twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        GoodsProductFragment target = this.target;
        // Calling unbind a second time is rejected with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.tvDesc = null;
        target.tvPriceUnit = null;
        target.tvPrice = null;
        target.llPrice = null;
        target.llRelate = null;
        target.tvSale = null;
        target.mgvRelate = null;
        target.hsRelate = null;
        target.tvChangeview = null;
        target.rlAll = null;
        target.tvIsPresale = null;
        target.llShop = null;
        target.llLevel = null;
        target.llProcess = null;
        target.tvLatelyNum = null;
        target.tvBuyMore = null;
        target.mlv = null;
        target.ll_lately = null;
    }
}
