/*
 * Screen for adding a new delivery address or editing an existing one, chosen by the "isEdit"
 * intent extra. mIntent copies an edited address into the fields and widgets, text watchers keep
 * the name, phone and detail fields in step with the inputs, and the city picker sets the area ids
 * and label. Tapping the right title button checks the fields in a fixed order and, once all pass,
 * postAddress sends them. The id, area and default switch survive recreation through
 * onSaveInstanceState.
 */
package com.briterel.chaos.activity.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseActivity;
import com.briterel.chaos.activity.login.LoginActivity;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.myhelper.LoginHelper;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseLoginListener;
import com.briterel.chaos.util.SomeUtil;
import com.briterel.chaos.vo.AddressBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加和编辑收货地址页面
 */

public class AddressEditActivity extends BaseActivity {

    /**
     * Saved in onSaveInstanceState and restored in onCreate under the key "isEdit", with the
     * address id, the chosen area and the default switch. It also picks the title in initTitle.
     */
    private boolean isEdit = false;
    /**
     * Id of the address being edited; a new address keeps this initial value, and postAddress
     * sends it either way.
     */
    private String address_id = "";
    /**
     * consignee, mobile and address are what validation and postAddress read, not the EditText
     * contents; the watchers from mListener keep them current.
     */
    private String consignee;//收货人
    @BindView(R.id.et_name)
    EditText etName;//收货人姓名
    private String mobile;//联系电话
    @BindView(R.id.et_phone)
    EditText etPhone;//联系电话
    /**
     * Area ids sent to the server; pid, cid and did come from the edited address or the picker,
     * while tid is only ever set from the edited address.
     */
    private String pid;//省
    private String cid;//城市
    private String did;//地区
    private String tid;//镇
    @BindView(R.id.tv_area)
    TextView tvArea;//地址
    private String address;//详细地址
    @BindView(R.id.et_address)
    EditText etAddress;//详细地址
    /**
     * Boxed flag for the default switch; a new address starts as the default and is sent as "1"
     * unless toggled off.
     */
    private Boolean defFlag = true;//true=选择是 false=选择否
    @BindView(R.id.iv_def)
    ImageView ivDef;//默认地址
    /**
     * Filled only by mIntent on a fresh start, so it is null after recreation and when adding.
     */
    private AddressBean.ResultBean addressBean;
    public CityConfig.WheelType mWheelType = CityConfig.WheelType.PRO_CITY_DIS;
    CityPickerView mCityPickerView = new CityPickerView();
    /**
     * Area names from the latest picks; each is replaced only when the picker returns that level,
     * so the label reuses older names for levels that come back null.
     */
    private String pName;
    private String cName;
    private String dName;
    private String tName;


    @Override
    public int getLayoutId() {
        return R.layout.activity_address_edit;
    }


    @Override
    public void initTitle() {
        super.initTitle();
        if (isEdit) {
            mTvTitle.setText("编辑地址");
        } else {
            mTvTitle.setText("添加新地址");
        }
        mTvRight.setText("保存地址");
        mTvRight.setTextColor(getResources().getColor(R.color.word_color2));
        mTvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onTvRClick() {
        super.onTvRClick();
        // The checks run in order and only the first failure is shown, e.g. with both name and
        // phone blank only the name error appears.
        if (SomeUtil.isStrNull(consignee)) {
            etName.setError(Html.fromHtml("<font color='white'>请填写收货人</font>"));
        } else if (!SomeUtil.isValidTagAndAlias(consignee)) {
            etName.setError(Html.fromHtml("<font color='white'>" + getString(R.string.app_no_special) + "</font>"));
        } else if (SomeUtil.isStrNull(mobile)) {
            etPhone.setError(Html.fromHtml("<font color='white'>请输入手机号码</font>"));
        } else if (SomeUtil.isStrNull(pid) || SomeUtil.isStrNull(cid) || SomeUtil.isStrNull(did) || SomeUtil.isStrNull(did)) {
            displayMessage("请选择地址后保存.");
        } else if (SomeUtil.isStrNull(address)) {
            etAddress.setError(Html.fromHtml("<font color='white'>请填写详细地址</font>"));
        } else if (!SomeUtil.isValidTagAndAlias(address)) {
            etAddress.setError(Html.fromHtml("<font color='white'>" + getString(R.string.app_no_special) + "</font>"));
        } else {
            postAddress();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved state comes back and mIntent is skipped, so the intent is read
        // only on a fresh start. The typed fields restore themselves through their watchers.
        if (savedInstanceState != null) {
            isEdit = savedInstanceState.getBoolean("isEdit", false);
            address_id = savedInstanceState.getString("address_id", "");
            String[] area = savedInstanceState.getStringArray("area");
            // Indexes match the array built in onSaveInstanceState: four ids, then the shown label
            // at index 4.
            pid = area[0];
            cid = area[1];
            did = area[2];
            tid = area[3];
            tvArea.setText(area[4]);
            defFlag = savedInstanceState.getBoolean("defFlag", true);
            ivDef.setImageResource(defFlag ? R.mipmap.switch_btn_s : R.mipmap.switch_btn_n);
        } else {
            mIntent();
        }
        //初始化控件
        mCityPickerView.init(this);
        mWheelType = CityConfig.WheelType.PRO_CITY_DIS;
        mInit();
        //加载数据
        mLoad();
        //监听事件
        mListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isEdit", isEdit);
        outState.putString("address_id", address_id);
        // The label text is saved with the ids so the screen can show the chosen area again
        // without asking the picker.
        outState.putStringArray("area", new String[]{pid, cid, did, tid, tvArea.getText().toString()});
        outState.putBoolean("defFlag", defFlag);
        super.onSaveInstanceState(outState);
    }

    private void mIntent() {
        // Reads the mode and the address to edit; when adding, the fields stay null and defFlag
        // stays true.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        addressBean = (AddressBean.ResultBean) getIntent().getSerializableExtra("addressBean");
        if (isEdit && addressBean != null) {//编辑时要
            address_id = addressBean.getAddress_id();
            consignee = addressBean.getConsignee();
            mobile = addressBean.getMobile();
            address = addressBean.getAddress();
            pid = addressBean.getProvince();
            cid = addressBean.getCity();
            did = addressBean.getDistrict();
            tid = addressBean.getTwon();
            // These setText calls run before mListener attaches the watchers, so they do not
            // update the fields, which is why the values are also assigned directly above.
            etName.setText(addressBean.getConsignee());
            etPhone.setText(addressBean.getMobile());
            // If both province and city names are blank a prompt is shown; otherwise blank city or
            // district names become empty, e.g. province A, city missing, district C gives "A  C".
            if (SomeUtil.isStrNull(addressBean.getProvince_name()) && SomeUtil.isStrNull(addressBean.getCity_name())) {
                tvArea.setText("请选择");
            } else {
                String city = "";
                if (!SomeUtil.isStrNull(addressBean.getCity_name())) {
                    city = addressBean.getCity_name();
                }
                String district = "";
                if (!SomeUtil.isStrNull(addressBean.getDistrict_name())) {
                    district = addressBean.getDistrict_name();
                }
                tvArea.setText(addressBean.getProvince_name() + " " + city + " " + district);
            }
            etAddress.setText(addressBean.getAddress());
            // Only "1" marks the default; any other value, including null, turns the switch off.
            if ("1".equals(addressBean.getIs_default())) {
                defFlag = true;
                ivDef.setImageResource(R.mipmap.switch_btn_s);
            } else {
                defFlag = false;
                ivDef.setImageResource(R.mipmap.switch_btn_n);
            }
        }
    }

    private void mInit() {

    }


    private void mLoad() {


    }


    private void mListener() {
        // Each watcher stores the trimmed text, e.g. "  Li  " becomes "Li" and spaces only become
        // an empty string, which validation then rejects.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                consignee = s.toString().trim();
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mobile = s.toString().trim();
            }
        });
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                address = s.toString().trim();
            }
        });
        // The keyboard is hidden first so the picker is not covered by it.
        tvArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard(AddressEditActivity.this);
                wheel();
            }
        });
        // Each tap flips defFlag and swaps the switch image to match.
        ivDef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (defFlag) {
                    defFlag = false;
                    ivDef.setImageResource(R.mipmap.switch_btn_n);
                } else {
                    defFlag = true;
                    ivDef.setImageResource(R.mipmap.switch_btn_s);
                }
            }
        });
    }


    /**
     * Shows the picker with a fresh default config each time; mCityPickerView.init ran in
     * onCreate, before this listener was attached.
     */
    private void wheel() {

        //添加默认的配置，不需要自己定义
        CityConfig cityConfig = new CityConfig.Builder()
                .title("")
                .build();

        mCityPickerView.setConfig(cityConfig);

        //监听选择点击事件及返回结果
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Each level is applied only when non-null, so a level not returned keeps its
                // earlier id and name.
                if (province != null) {
                    pid = province.getId();
                    pName = province.getName();
                }
                if (city != null) {
                    cid = city.getId();
                    cName = city.getName();
                }
                if (district != null) {
                    did = district.getId();
                    dName = district.getName();
                }

                // The label takes the selected text color here; the prompt and restored labels
                // keep the layout's color.
                tvArea.setText(pName + " " + cName + " " + dName);
                tvArea.setTextColor(getResources().getColor(R.color.word_color1));
            }

            @Override
            public void onCancel() {

            }
        });

        //显示
        mCityPickerView.showCityPicker();
    }

    /**
     * Adding and editing post to the same URL; the only difference in the request is address_id.
     */
    private void postAddress() {
        Map<String, String> params = new HashMap<>();
        params.put("address_id", address_id);
        params.put("consignee", consignee);//用户姓名
        params.put("mobile", mobile);//手机号码
        params.put("province", pid);//省
        params.put("city", cid);//城市
        params.put("district", did);//地区
        params.put("twon", tid);//城镇
        params.put("address", address);//详细地址
        // The switch is sent as "1" when on and "0" when off.
        params.put("is_default", defFlag ? "1" : "0");//是否是默认地址 1 默认地址 0 不是默认地址
        params.put("token", LoginHelper.getToken());
        // onSuccess reports success and closes the screen; onLogin opens the login screen and
        // closes this one; onFailure closes the progress dialog and shows the server message.
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.ADDRESS_ADD, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                displayMessage(getString(R.string.succeed_add));
                finish();
            }

            @Override
            public void onLogin(String result) {
                startActivity(new Intent(AddressEditActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    /**
     * getCurrentFocus returns null when no view has focus; the catch swallows the resulting
     * exception so the picker still opens.
     */
    public static void hideKeyBoard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {

        }
    }

}
