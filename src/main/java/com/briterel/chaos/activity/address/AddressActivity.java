/*
 * Shows the user's delivery addresses in a pull-to-refresh list and lets them add, edit, delete or
 * set a default address, or pick one to return to the caller. mLoad fetches the list with the
 * login token and replaces the shared list in place, which the adapter was given once in mInit.
 * The list reloads on every onResume, on pull-to-refresh and after each successful delete or
 * set-default request. The adapter calls back through the DoActionInterface methods with a row
 * position, and any request the server marks as needing login opens the login page and finishes
 * this screen.
 */
package com.briterel.chaos.activity.address;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseActivity;
import com.briterel.chaos.activity.login.LoginActivity;
import com.briterel.chaos.adapter.AddressRecyclerAdapter;
import com.briterel.chaos.constant.AppConfig;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.myhelper.LoginHelper;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseLoginListener;
import com.briterel.chaos.util.JsonUtil;
import com.briterel.chaos.vo.AddressBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 收货地址
 */

public class AddressActivity extends BaseActivity implements AddressRecyclerAdapter.DoActionInterface {

    @BindView(R.id.rlv)
    LFRecyclerView rlv;
    @BindView(R.id.tv_action)
    TextView btnAdd;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private AddressRecyclerAdapter addressRecyclerAdapter;
    private AddressBean addressBean;

    private List<AddressBean.ResultBean> list;   // 地址集合
    /**
     * Read from the intent in mInit and handed to the adapter; it becomes null if the caller
     * passed no "isFrom" extra.
     */
    private String isFrom="0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("收货地址");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    private void mInit() {
        isFrom=getIntent().getStringExtra("isFrom");
        // A one-column grid behaves as a vertical list; load-more is off because the whole address
        // list comes in one response.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        rlv.setLayoutManager(layoutManager);
        rlv.setLoadMore(false);
        rlv.setRefresh(true);
        // The adapter keeps this list instance, so later loads must clear and refill it rather
        // than assign a new one.
        list = new ArrayList<>();
        addressRecyclerAdapter = new AddressRecyclerAdapter(this, list,isFrom);
        addressRecyclerAdapter.setDoActionInterface(this);
        rlv.setAdapter(addressRecyclerAdapter);

        //空状态
        ivEmpty.setImageResource(R.mipmap.icon_addr_empty);
        tvEmpty.setText("您还没有收货地址哦～");
    }

    //请求数据
    private void mLoad() {
        dialogShow();
        // The token goes in the query string; URLAPI.ADDRESS is expected to already contain a
        // query, since "&token=" is appended directly.
        String url = URLAPI.ADDRESS + "&token=" + LoginHelper.getToken();
        HttpActionImpl.getInstance().get_ActionLogin(this, url, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                addressBean = JsonUtil.getInstance().jsonObj(result, AddressBean.class);
                if (addressBean != null && addressBean.getResult() != null) {
                    List<AddressBean.ResultBean> mList = addressBean.getResult();
                    // An empty or missing list clears the rows and shows the empty-state view
                    // while still ending the refresh as a success.
                    if (mList == null || mList.size() == 0) {
                        list.clear();
                        addressRecyclerAdapter.notifyDataSetChanged();
                        rlv.stopRefresh(true);
                        llEmpty.setVisibility(View.VISIBLE);
                    } else {
                        list.clear();
                        list.addAll(mList);
                        addressRecyclerAdapter.notifyDataSetChanged();
                        rlv.stopRefresh(true);
                        llEmpty.setVisibility(View.GONE);
                    }
                } else {
                    // When the body cannot be parsed or has no result, the current rows are left
                    // unchanged and the refresh ends as failed.
                    rlv.stopRefresh(false);
                    llEmpty.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onLogin(String result) {
                startActivity(new Intent(AddressActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                rlv.stopRefresh(false);
                llEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    //监听
    private void mListener() {
        //添加地址
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AddressActivity.this, AddressEditActivity.class));
            }
        });

        rlv.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                mLoad();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    public void doSetDefault(int position) {
        // An address already marked "1" is not sent again; the user just sees a message.
        if ("1".equals(list.get(position).getIs_default())) {
            displayMessage("已设置为默认地址.");
        } else {
            dialogShow();
            Map<String, String> params = new HashMap<>();
            params.put("address_id", list.get(position).getAddress_id());
            params.put("token", LoginHelper.getToken());
            HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.ADDRESS_DEFAULT, params, false, new ResponseLoginListener() {
                @Override
                public void onSuccess(String result) {
                    dialogDismiss();
                    // The whole list reloads so the previous default's flag is cleared too.
                    mLoad();
                }

                @Override
                public void onLogin(String result) {
                    startActivity(new Intent(AddressActivity.this, LoginActivity.class));
                    finish();
                }

                @Override
                public void onFailure(String strMsg) {
                    dialogDismiss();
                    displayMessage(strMsg);
                }
            });
        }
    }

    @Override
    public void doEditorAction(int position) {
        Intent intent = new Intent(this, AddressEditActivity.class);
        intent.putExtra("isEdit", true);
        intent.putExtra("addressBean", list.get(position));
        startActivity(intent);
    }

    @Override
    public void doDeleteAction(int position) {
        disPlayTwoDialog(position);
    }

    @Override
    public void doChoseAction(int position) {
        // Returns the chosen address to the caller with RESULT_OK and resets the AppConfig address
        // flag before closing.
        Intent intent=new Intent();
        intent.putExtra("address",list.get(position));
        AppConfig.setIsAddr(false);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The address id is sent as "id" here but as "address_id" in the set-default request; on
     * success the list reloads from the server instead of removing the row locally.
     */
    public void doDeleteAdress(int position) {
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("id", list.get(position).getAddress_id());
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.ADDRESS_DELETE, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                mLoad();
            }

            @Override
            public void onLogin(String result) {
                startActivity(new Intent(AddressActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    private void disPlayTwoDialog(final int position) {
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        myDialog.show();
        // Unlike the update dialog, this one can be cancelled with back; only the confirm button
        // deletes.
        myDialog.setCancelable(true);
        myDialog.getWindow().setContentView(R.layout.mydialog_two_sim);
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        md_tv1.setText("确认要删除该地址吗？");
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();

                // The position was fixed when the dialog opened, so it indexes the list as it was
                // loaded at that time.
                doDeleteAdress(position);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also refreshes the list after returning from AddressEditActivity, which
        // is started without expecting a result.
        mLoad();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
