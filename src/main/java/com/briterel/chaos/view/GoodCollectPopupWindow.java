/*
 * Shows a goods item's picture and name beside a list of its specs loaded from the server, then
 * hands back to the caller the item ids that are still marked when the user confirms. The
 * constructor stores the goods id, picture and name, then builds everything in initView. initView
 * also starts the request in mLoad and dims the host window. The response refills the shared list
 * in place and refreshes the adapter, and the confirm tap reads is_collect from that same list.
 * Every dismissal, whatever its cause, goes through the dismiss listener, which restores the
 * window brightness.
 */
package com.briterel.chaos.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briterel.chaos.R;
import com.briterel.chaos.activity.login.LoginActivity;
import com.briterel.chaos.adapter.PopupGoodCollectRecyclerAdapter;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.imageloader.GlideImageLoader;
import com.briterel.chaos.myhelper.LoginHelper;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseLoginListener;
import com.briterel.chaos.util.JsonUtil;
import com.briterel.chaos.util.ToastUtil;
import com.briterel.chaos.vo.GoodKeyCollectBean;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class GoodCollectPopupWindow extends PopupWindow {
    private ImageView iv_good;
    private TextView tv_name;
    private LFRecyclerView rlv;
    private TextView tv_sure;
    /**
     * Spec rows behind the adapter; this one instance is assigned only in initView, then cleared
     * and refilled on load and scanned on confirm.
     */
    private List<GoodKeyCollectBean.ResultBean.SpecListBean> list;
    private GoodKeyCollectBean keyCollectBean;
    private PopupGoodCollectRecyclerAdapter goodCollectRecyclerAdapter;
    /**
     * Receives the chosen ids on confirm; it is called without a null check, so
     * setDoActionInterface must run before the user can confirm a non-empty list.
     */
    private DoActionInterface doActionInterface;

    private LinearLayout llEmpty;
    private ImageView ivEmpty;
    private TextView tvEmpty;

    private View myView;
    private Activity context;
    //用于设置背景阴影
    private Window window;
    /**
     * The host window's attribute object, read once in initView; both brightness animations write
     * alpha into it and push it back with setAttributes.
     */
    private WindowManager.LayoutParams lp;
    private String good_id,good_pic,good_name;//商品id，pic，name
    /**
     * Cleared and refilled on each confirm, and this same instance, not a copy, is handed to the
     * callback.
     */
    private ArrayList<String> key_items;//用于存储选中

    public GoodCollectPopupWindow(Activity context, Window window,String good_id, String good_pic, String good_name) {
        super(context);
        this.context = context;
        this.window = window;
        this.good_id=good_id;
        this.good_pic=good_pic;
        this.good_name=good_name;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myView = inflater.inflate(R.layout.popup_layout_collect_item, null);

        iv_good = (ImageView) myView.findViewById(R.id.iv_good);
        tv_name = (TextView) myView.findViewById(R.id.tv_name);
        rlv = (LFRecyclerView) myView.findViewById(R.id.rlv);
        tv_sure = (TextView) myView.findViewById(R.id.tv_sure);

        // A one-column grid acts as a plain vertical list; refresh and load-more are off since
        // mLoad fetches the whole spec list in one response.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        rlv.setLayoutManager(layoutManager);
        rlv.setLoadMore(false);
        rlv.setRefresh(false);
        GlideImageLoader.getInstance().displayImage(context,good_pic, iv_good, true, 0, 0);
        tv_name.setText(good_name);

        key_items=new ArrayList<>();
        list = new ArrayList<>();
        goodCollectRecyclerAdapter = new PopupGoodCollectRecyclerAdapter(context,
                list);
        rlv.setAdapter(goodCollectRecyclerAdapter);

        // The request starts during construction; its rows land in list, which already backs the
        // adapter.
        mLoad();
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or not-yet-loaded list closes the popup without calling back, so the
                // caller hears nothing when there are no specs.
                if(list!=null&&list.size()!=0){
                    key_items.clear();
                    for(GoodKeyCollectBean.ResultBean.SpecListBean bean:list){
                        // Only entries whose is_collect is exactly the string "1" count; rows
                        // marked "1", "0", "1" yield the first and third item ids, in list order.
                        if("1".equals(bean.getIs_collect())){
                            key_items.add(bean.getItem_id());
                        }
                    }
                    doActionInterface.doActionItem(key_items);
                    dismiss();
                }else {
                    dismiss();
                }
            }
        });


        this.setContentView(myView);
        // Wraps to content width, fills the height and uses the right-hand animation style.
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 0x0000000 is a fully transparent color, so the background drawable adds no tint of its
        // own.
        ColorDrawable cd = new ColorDrawable(0x0000000);
        this.setBackgroundDrawable(cd);

        this.setAnimationStyle(R.style.popwindow_anim_style_right);

        //用于设置背景阴影
        lp = window.getAttributes();
        changeLight2Show();
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                changeLight2close();
            }
        });
    }


    /**
     * 获取商品，sku等信息
     */
    private void mLoad() {
        // goods_id and the login token are appended as query parameters; the leading & assumes
        // collectGoodsInfo already carries a query string.
        String url = URLAPI.collectGoodsInfo + "&goods_id=" + good_id + "&token=" + LoginHelper.getToken();
        HttpActionImpl.getInstance().get_ActionLogin(context, url, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                keyCollectBean = JsonUtil.getInstance().jsonObj(result, GoodKeyCollectBean.class);
                // A body with no result shows the network-busy toast and leaves the popup open
                // with its current rows.
                if (keyCollectBean.getResult() == null) {
                    ToastUtil.showShortToast(context, "网络繁忙，请稍后");
                } else {
                    List<GoodKeyCollectBean.ResultBean.SpecListBean> mlist = keyCollectBean.getResult().getSpec_list();
                    // A missing or empty spec list becomes an empty one, so the clear below still
                    // empties the view.
                    if(mlist==null||mlist.size()==0){
                        mlist=new ArrayList<>();
                    }
                    // Cleared and refilled in place because list is the object given to the
                    // adapter at construction.
                    list.clear();
                    list.addAll(mlist);
                    goodCollectRecyclerAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onLogin(String result) {
                // Sends the user to log in and closes the popup; the dismiss listener then
                // restores brightness.
                context.startActivity(new Intent(context, LoginActivity.class));
                dismiss();
            }

            @Override
            public void onFailure(String strMsg) {
                ToastUtil.showShortToast(context, "网络繁忙，请稍后");
                dismiss();
            }

        });
    }


    /**
     * 关闭pop事的动画
     */
    public void changeLight2close() {
        // Brings window alpha from 0.4 back to 1 over 400 ms, undoing changeLight2Show; with the
        // default accelerate-decelerate easing it sits at 0.7 at 200 ms.
        ValueAnimator animation = ValueAnimator.ofFloat(0.4f, 1f);
        animation.setDuration(400);
        animation.start();
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                lp.alpha = (float) valueAnimator.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }

    /**
     * 打开pop时的动画
     */
    public void changeLight2Show() {
        // Fades window alpha from 1 to 0.4 over 400 ms to darken the backdrop behind the popup.
        ValueAnimator animation = ValueAnimator.ofFloat(1f, 0.4f);
        animation.setDuration(400);
        animation.start();
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                lp.alpha = (float) valueAnimator.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }



    /**
     * 回调
     *
     */
    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    /**
     * Fired only from the confirm tap, and only when the spec list is non-empty.
     */
    public interface DoActionInterface {
        void doActionItem(ArrayList<String> key_items);
    }
}
