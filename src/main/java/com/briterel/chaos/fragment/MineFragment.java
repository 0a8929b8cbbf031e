/*
 * Shows the member profile screen. On every resume it posts the stored token to the member-info
 * endpoint and fills the head picture, gender icon, nickname, balance and buy/sell totals from the
 * answer. When the answer is empty, asks for login or fails, it resets them to a signed-out look.
 * The isLogin flag, set only in updateUI, gates every entry except the buy/sell toggle: while
 * signed out, each one opens LoginActivity instead of its target. The toggle keeps buySale, slides
 * two screen-wide panels, and decides which order screens the in-progress and completed entries
 * open. The customer-service entry fetches a phone number and offers it in a confirm dialog that
 * hands it to the system dialer.
 */
package com.briterel.chaos.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseFragment;
import com.briterel.chaos.activity.address.AddressActivity;
import com.briterel.chaos.activity.login.LoginActivity;
import com.briterel.chaos.activity.mine.MineInfoActivity;
import com.briterel.chaos.activity.mine.SettingsActivity;
import com.briterel.chaos.activity.minecollect.MineCollectsActivity;
import com.briterel.chaos.activity.mineorderbuy.MineBuysActivity;
import com.briterel.chaos.activity.mineorderbuy.MineOrderBuyActivity;
import com.briterel.chaos.activity.mineordersale.MineOrderSaleActivity;
import com.briterel.chaos.activity.mineordersale.MineSalesActivity;
import com.briterel.chaos.activity.minewallet.MineWalletActivity;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.imageloader.GlideImageLoader;
import com.briterel.chaos.myhelper.LoginHelper;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseLoginListener;
import com.briterel.chaos.myinterfaces.ResponseSimpleListener;
import com.briterel.chaos.util.JsonUtil;
import com.briterel.chaos.util.LogUtils;
import com.briterel.chaos.util.SomeUtil;
import com.briterel.chaos.vo.KefuPhoneBean;
import com.briterel.chaos.vo.LoginVipInfoBean;

import java.util.HashMap;
import java.util.Map;

public class MineFragment extends BaseFragment {
    /**
     * Host activity stored in onAttach and used as the Context for intents, requests, dialogs and
     * colors, so it is null until the fragment is attached.
     */
    private Activity context;
    private String TAG = "mineFragment";
    /**
     * Starts false, so any tap made before the first member-info answer leads to the login screen;
     * updateUI switches it on a non-null record and back off on null.
     */
    private Boolean isLogin = false;
    /**
     * Compared by string equality in the toggle and order-entry handlers, and only ever assigned
     * "0" or "1", so any other value would route order taps to the sell screens.
     */
    private String buySale = "0";//0:买入，1：卖出

    @BindView(R.id.ll_swipe)
    LinearLayout llSwipe;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.ll_addr)
    LinearLayout llAddr;
    @BindView(R.id.ll_online)
    LinearLayout llOnline;
    Unbinder unbinder;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_gender)
    ImageView ivGender;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.tv_ye)
    TextView tvYe;
    @BindView(R.id.tv_buy_money)
    TextView tvBuyMoney;
    @BindView(R.id.tv_sale_money)
    TextView tvSaleMoney;
    @BindView(R.id.mine_set)
    ImageView mineSet;
    @BindView(R.id.tv_action_ing)
    TextView tvActionIng;
    @BindView(R.id.ll_action_ing)
    LinearLayout llActionIng;
    @BindView(R.id.tv_action_ed)
    TextView tvActionEd;
    @BindView(R.id.ll_action_ed)
    LinearLayout llActionEd;
    @BindView(R.id.ll_swipe_l)
    LinearLayout llSwipeL;
    @BindView(R.id.iv_buy)
    ImageView ivBuy;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.ll_buy)
    LinearLayout llBuy;
    @BindView(R.id.iv_sale)
    ImageView ivSale;
    @BindView(R.id.tv_sale)
    TextView tvSale;
    @BindView(R.id.ll_sale)
    LinearLayout llSale;
    @BindView(R.id.ll_all_state)
    LinearLayout llAllState;
    @BindView(R.id.tv_action_ing_l)
    TextView tvActionIngL;
    @BindView(R.id.ll_action_ing_l)
    LinearLayout llActionIngL;
    @BindView(R.id.tv_action_ed_l)
    TextView tvActionEdL;
    @BindView(R.id.ll_action_ed_l)
    LinearLayout llActionEdL;


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must happen here, before onActivityCreated, because mInit and mListener
        // dereference the bound views right away.
        unbinder = ButterKnife.bind(MineFragment.this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after binding and before onResume, so the panel widths and click listeners are in
        // place before mLoad's first answer can reach updateUI.
        mInit();
        mListener();
        super.onActivityCreated(savedInstanceState);
    }

    private void mInit() {
        //两个滑动面板宽度都设为屏幕宽度
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT);
        llSwipeL.setLayoutParams(ll);
        llSwipe.setLayoutParams(ll);
    }

    private void mLoad() {
        // The request carries only the token taken from LoginHelper; updateUI may later replace
        // that stored token with the one the server returns.
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        // Every outcome of this request ends in updateUI, so the screen is redrawn either with the
        // member record or in the signed-out form.
        HttpActionImpl.getInstance().post_ActionLogin(context, URLAPI.mine_info, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e(TAG, "...用户信息result received");
                JsonUtil jsonUtil = JsonUtil.getInstance();
                LoginVipInfoBean vipInfoBean = jsonUtil.jsonObj(result, LoginVipInfoBean.class);
                // Only a non-null result is saved to LoginHelper and shown; a body whose result is
                // null is drawn as signed out, the same as onLogin and onFailure.
                if (null != vipInfoBean.getResult()) {
                    LoginHelper.setUserInfo(vipInfoBean.getResult());
                    updateUI(vipInfoBean.getResult());
                } else {
                    updateUI(null);
                }
            }

            @Override
            public void onLogin(String result) {
                // Reached when the request reports that login is required; the screen falls back
                // to the signed-out form.
                updateUI(null);
            }

            @Override
            public void onFailure(String strMsg) {
                updateUI(null);
            }
        });
    }

    /**
     * Decides the signed-in state. Non-null data fills the views and writes mobile and token back
     * into LoginHelper; null resets every field to its default.
     */
    private void updateUI(LoginVipInfoBean.ResultBean data) {
        // The answer can come after the view is gone (the screen closed): nothing is left to show.
        if (getView() == null) {
            return;
        }
        if (null != data) {
            isLogin = true;
            LoginHelper.setMobile(data.getMobile());
            // Storing the returned token means the next mLoad posts whatever token this answer
            // carried.
            LoginHelper.setToken(data.getToken());

            // The picture URL is loaded only when SomeUtil.isStrNormal returns false for it,
            // otherwise the default head icon is set; the nickname below uses the same test and
            // falls back to the mobile number.
            if (!SomeUtil.isStrNormal(data.getHead_pic())) {
                GlideImageLoader.getInstance().displayImage(context, data.getHead_pic(), ivHead, true, 1, 1);
            } else {
                ivHead.setImageResource(R.mipmap.icon_head);
            }
            ivGender.setVisibility(View.VISIBLE);
            // A sex value of 2 picks icon_sex_1; any other value, including 0 or an unknown code,
            // picks icon_sex_0.
            if (data.getSex() == 2) {
                ivGender.setImageResource(R.mipmap.icon_sex_1);
            } else {
                ivGender.setImageResource(R.mipmap.icon_sex_0);

            }
            if (!SomeUtil.isStrNormal(data.getNickname())) {
                tvNickname.setText(data.getNickname());
            } else {
                tvNickname.setText(data.getMobile());
            }

            // Each amount falls back to "0.00" when SomeUtil.isStrNull is true for it; example: a
            // sell amount judged null gives the label 出售额: 0.00, while "12.50" is shown as 出售额:
            // 12.50.
            tvYe.setText(SomeUtil.isStrNull(data.getUser_money()) ? "0.00" : data.getUser_money());
            tvBuyMoney.setText("消费额: " + (SomeUtil.isStrNull(data.getOrder_success_money()) ? "0.00" : data.getOrder_success_money()));
            tvSaleMoney.setText("出售额: " + (SomeUtil.isStrNull(data.getSell_amount_money()) ? "0.00" : data.getSell_amount_money()));

        } else {
            // Signed-out defaults: the gender icon is hidden rather than changed, and the nickname
            // shows the login prompt, which the nickname click turns into LoginActivity.
            isLogin = false;

            ivHead.setImageResource(R.mipmap.icon_head);
            ivGender.setVisibility(View.GONE);
            tvNickname.setText("登录/注册");
            tvYe.setText("0.00");
            tvBuyMoney.setText("消费额: 0.00");
            tvSaleMoney.setText("出售额: 0.00");
        }
    }

    private void mListener() {
        // The nickname and the info block share one rule: profile screen when signed in, login
        // screen otherwise.
        tvNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin) {
                    startActivity(new Intent(context, MineInfoActivity.class));
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        llInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin) {
                    startActivity(new Intent(context, MineInfoActivity.class));
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        // Settings are only reachable when signed in.
        mineSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin) {
                    startActivity(new Intent(context, SettingsActivity.class));
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        llBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard skips all work when the buy side is already active, so a repeated tap
                // does not replay the slides or reset the icons.
                if (!"0".equals(buySale)) {
                    buySale = "0";
                    //状态
                    tvBuy.setTextColor(context.getResources().getColor(R.color.word_color1));
                    tvSale.setTextColor(context.getResources().getColor(R.color.word_color3));
                    //图标
                    ivBuy.setImageResource(R.mipmap.mine_buy_s);
                    ivSale.setImageResource(R.mipmap.mine_sale);
                    //动画
                    qiDoAnimationLeftIn();
                    qiDoAnimationRightOut();
                }
            }
        });
        llSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the buy handler: colors and icons swap to the sell side, and a
                // repeated tap is ignored.
                if (!"1".equals(buySale)) {
                    buySale = "1";
                    //状态
                    tvBuy.setTextColor(context.getResources().getColor(R.color.word_color3));
                    tvSale.setTextColor(context.getResources().getColor(R.color.word_color1));
                    //图标
                    ivBuy.setImageResource(R.mipmap.mine_buy);
                    ivSale.setImageResource(R.mipmap.mine_sale_s);
                    //动画
                    qiDoAnimationLeftOut();
                    qiDoAnimationRightIn();

                }
            }
        });
        llActionIng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin) {
                    // The in-progress entry opens the buy or sell list according to buySale; the
                    // completed entry and the two _L copies below follow the same pattern with
                    // their own targets.
                    if ("0".equals(buySale)) {
                        //买入
                        Intent intent = new Intent(context, MineBuysActivity.class);
                        startActivity(intent);
                    } else {
                        //卖出
                        Intent intent = new Intent(context, MineSalesActivity.class);
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        llActionEd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin) {
                    if ("0".equals(buySale)) {
                        //买入
                        Intent intent = new Intent(context, MineOrderBuyActivity.class);
                        startActivity(intent);
                    } else {
                        //卖出
                        Intent intent = new Intent(context, MineOrderSaleActivity.class);
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        llAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wallet, favorites and address screens are each gated on isLogin in the same way.
                if (isLogin) {
                    startActivity(new Intent(context, MineWalletActivity.class));
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        llCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin) {
                    startActivity(new Intent(context, MineCollectsActivity.class));
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        llAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin) {
                    startActivity(new Intent(context, AddressActivity.class));
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        llOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin) {
                    //客服电话
                    containKefuPhone();
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        llActionIngL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin) {
                    if ("0".equals(buySale)) {
                        //买入
                        Intent intent = new Intent(context, MineBuysActivity.class);
                        startActivity(intent);
                    } else {
                        //卖出
                        Intent intent = new Intent(context, MineSalesActivity.class);
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        llActionEdL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin) {
                    if ("0".equals(buySale)) {
                        //买入
                        Intent intent = new Intent(context, MineOrderBuyActivity.class);
                        startActivity(intent);
                    } else {
                        //卖出
                        Intent intent = new Intent(context, MineOrderSaleActivity.class);
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
    }

    /**
     * 客服电话
     */
    private void containKefuPhone() {
        // GETs URLAPI.kefu_phone with true as the third argument, unlike mLoad's false. A usable
        // number opens doCall, an empty result shows a no-number message, and a body that parses
        // to null shows the no-data string.
        HttpActionImpl.getInstance().get_Action(context, URLAPI.kefu_phone, true, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("kkk", "...客服:" + result);
                JsonUtil jsonUtil = JsonUtil.getInstance();
                KefuPhoneBean kefuPhoneBean = jsonUtil.jsonObj(result, KefuPhoneBean.class);
                if (null != kefuPhoneBean) {
                    // As with the head picture, the number is offered only when
                    // SomeUtil.isStrNormal returns false for it.
                    if (!SomeUtil.isStrNormal(kefuPhoneBean.getResult())) {
                        doCall(kefuPhoneBean.getResult());
                    } else {
                        displayMessage("暂无客服电话");
                    }
                } else {
                    displayMessage(getString(R.string.display_no_data));
                }
            }

            @Override
            public void onFailure(String strMsg) {
                // A failed request dismisses the dialog and shows the message handed back by the
                // request.
                dialogDismiss();
                displayMessage(strMsg);
            }

        });
    }

    /**
     * 左切出
     */
    private void qiDoAnimationLeftOut() {
        // Moves llSwipeL from its place to one screen width left; example: with a 1080 px screen,
        // x goes from 0 to -1080 over 500 ms. setFillAfter keeps it drawn at the end, though its
        // layout bounds do not move.
        Animation mShowAction = new TranslateAnimation(0, -getResources().getDisplayMetrics().widthPixels,
                0, 0);
        mShowAction.setDuration(500);
        mShowAction.setFillAfter(true);
        llSwipeL.startAnimation(mShowAction);
    }

    /**
     * 左切入
     */
    private void qiDoAnimationLeftIn() {
        // Reverse of the left-out slide: starts at minus one screen width and ends at 0, so
        // llSwipeL is drawn back in place.
        Animation mShowAction = new TranslateAnimation(-getResources().getDisplayMetrics().widthPixels, 0,
                0, 0);
        mShowAction.setDuration(500);
        mShowAction.setFillAfter(true);
        llSwipeL.startAnimation(mShowAction);
    }

    /**
     * 右切出
     */
    private void qiDoAnimationRightOut() {
        // Applies the minus-width-to-0 movement to llSwipe over 500 ms, kept at its end position
        // by setFillAfter.
        Animation mShowAction = new TranslateAnimation(-getResources().getDisplayMetrics().widthPixels, 0,
                0, 0);
        mShowAction.setDuration(500);
        mShowAction.setFillAfter(true);
        llSwipe.startAnimation(mShowAction);
    }

    /**
     * 右切入
     */
    private void qiDoAnimationRightIn() {
        // Applies the 0-to-minus-width movement to llSwipe over 500 ms, kept at its end position
        // by setFillAfter.
        Animation mShowAction = new TranslateAnimation(0, -getResources().getDisplayMetrics().widthPixels,
                0, 0);
        mShowAction.setDuration(500);
        mShowAction.setFillAfter(true);
        llSwipe.startAnimation(mShowAction);
    }

    /**
     * 动画
     */
    private void doAnimation(int flag) {
        Animation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0);
        mShowAction.setDuration(500);

        Animation mShowAction2 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1f,
                Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0);
        mShowAction2.setDuration(10000);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(mShowAction);
        set.addAnimation(mShowAction2);
        set.setInterpolator(new LinearInterpolator());

        llSwipe.startAnimation(mShowAction);

        Animation animation1;
        if (flag == 1) {
            animation1 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 1f,
                    Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, 0);
        } else {
            animation1 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f,
                    Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, 0);
        }

        animation1.setDuration(500);

    }

    private void doCall(final String phoneNumber) {
        // Builds a dialog from dialog_clear_cache with back and outside taps disabled, so its two
        // buttons are the only way to close it: md_tv2 closes it, and md_tv3 dials and then closes
        // it.
        final Dialog myDialog = new Dialog(context, R.style.myDialogStyle);
        myDialog.show();
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.getWindow().setContentView(R.layout.dialog_clear_cache);

        // The views are looked up through the dialog's window because its content was set with
        // getWindow().setContentView.
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);

        md_tv1.setText(phoneNumber);
        md_tv2.setText("取消");
        md_tv3.setText("拨打");

        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialer is started before the dialog closes, and the number reaches it
                // exactly as the service returned it.
                toDoCall(phoneNumber);
                myDialog.dismiss();
            }
        });
    }

    /**
     * 去打电话
     *
     * @param phoneNumber
     */
    private void toDoCall(String phoneNumber) {
        dialPhoneNumber(phoneNumber);
    }

    /**
     * 跳转拨号界面,避开6.0权限
     *
     * @param phoneNumber
     */
    public void dialPhoneNumber(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in and leaves the call to the
        // user, so no CALL_PHONE runtime permission is requested here.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // Example: the number 4001234567 becomes the URI tel:4001234567.
        intent.setData(Uri.parse("tel:" + phoneNumber));
        // resolveActivity returns null when no installed app handles the dial intent; the tap then
        // does nothing instead of throwing ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Reloads member info; onResume calls it on each return to the screen.
     */
    public void onShow() {
        mLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means a login, logout or profile change made in another
        // activity shows as soon as this screen is visible again.
        onShow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; an answer that arrives afterwards finds getView() null and
        // updateUI returns early.
        unbinder.unbind();
    }
}
