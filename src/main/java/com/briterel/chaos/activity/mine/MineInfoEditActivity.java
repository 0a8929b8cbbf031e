/*
 * Lets the user edit one profile field, chosen by the integer "type" extra and pre-filled from the
 * "content" extra. initData reads both extras. initTitle turns the type into a title, hint, input
 * type and length limit, and mListener wires the clear icon to the text field. Pressing the
 * right-hand title button trims the text and, if it is not empty, posts it with the login token to
 * the profile update endpoint. On success the cached user info is updated and the screen closes.
 */
package com.briterel.chaos.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseActivity;
import com.briterel.chaos.activity.login.LoginActivity;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.myhelper.LoginHelper;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseLoginListener;
import com.briterel.chaos.util.SomeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心 -- 编辑
 */

public class MineInfoEditActivity extends BaseActivity {

    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.et_con)
    EditText etCon;

    /**
     * Field code from the launching intent. -1, the default when the extra is absent, makes
     * initTitle hide the text field.
     */
    private int type = -1;  //1为修改昵称  2为邮箱  3qq  4微信  5签名  6年龄
    /**
     * Trimmed text read when saving; postRelease sends it and copies it into the cached user info
     * on success.
     */
    private String content = "";
    /**
     * Initial value from the "content" extra; it is null when the caller sets no such extra.
     */
    private String contentStr = "";
    private String TAG="mineInfoEditActivity";

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_info_edit;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setTextColor(getResources().getColor(R.color.word_color1));
        mTvRight.setText("保存");
        // Each case fixes the limit for its field: age allows 2 digits, so at most 99, and QQ
        // allows 20 digits. The signature is the only case left multi-line.
        switch (type) {
            case -1:
                mTvTitle.setText(getString(R.string.app_name));
                etCon.setVisibility(View.GONE);
                break;
            case 1:
                mTvTitle.setText("修改昵称");
                etCon.setHint("请输入昵称");
                etCon.setSingleLine();
                etCon.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                break;
            case 2:
                mTvTitle.setText("邮箱");
                etCon.setHint("请输入邮箱");
                etCon.setSingleLine();
                etCon.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                break;
            case 3:
                mTvTitle.setText("QQ号");
                etCon.setHint("请输入QQ号");
                etCon.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                etCon.setInputType(InputType.TYPE_CLASS_NUMBER);
                etCon.setSingleLine();
                break;
            case 4:
                mTvTitle.setText("微信号");
                etCon.setHint("请输入微信号");
                etCon.setSingleLine();
                etCon.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                break;
            case 5:
                mTvTitle.setText("个性签名");
                etCon.setHint("请填写您的个性签名");
                etCon.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                break;
            case 6:
                mTvTitle.setText("年龄");
                etCon.setHint("请输入年龄");
                etCon.setSingleLine();
                etCon.setInputType(InputType.TYPE_CLASS_NUMBER);
                etCon.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                break;
        }
        // Pre-fills only when SomeUtil.isStrNormal rejects the value. The length filter set above
        // also shortens pre-filled text, so a 20-character nickname becomes 15 characters and
        // setSelection(20) would throw; the catch keeps the screen open in that case.
        if (!SomeUtil.isStrNormal(contentStr)) {
            etCon.setText(contentStr);
            try {
                etCon.setSelection(contentStr.length());
            } catch (Exception e) {

            }
        }

    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onTvRClick() {
        super.onTvRClick();
        // Leading and trailing spaces are dropped before the empty check, so input of only spaces
        // counts as empty and nothing is sent.
        content = etCon.getText().toString().trim();
        if (SomeUtil.isStrNull(content)) {
            displayMessage("请输入昵称");
        } else {
            postRelease(type);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        mListener();
    }

    /**
     * The delete icon only empties the field. The watcher then hides or shows that icon on every
     * change, depending on what SomeUtil.isStrNormal says about the trimmed text.
     */
    private void mListener() {
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etCon.setText("");
            }
        });
        etCon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString().trim();
                if (SomeUtil.isStrNormal(trim)) {
                    ivDelete.setVisibility(View.INVISIBLE);
                } else
                    ivDelete.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initData() {
        // Both extras are read here, after super.onCreate; -1 applies when the caller sets no
        // type.
        type = getIntent().getIntExtra("type", -1);
        contentStr = getIntent().getStringExtra("content");

    }

    /*
      * 设置修改
      * */
    private void postRelease(int mFlag) {
        // The body carries the token from LoginHelper and the trimmed text under the "nickname"
        // key.
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("token",LoginHelper.getToken());
        bodyMap.put("nickname", content);

        // The progress dialog is dismissed in each of the three callbacks, so every outcome ends
        // it.
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.mine_info_update, bodyMap,false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LoginHelper.getUserInfo().setNickname(content);
                finish();
            }

            // Reached when the server asks for a fresh login: the message is shown, the login
            // screen opened and this screen closed without updating the cached user info.
            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(MineInfoEditActivity.this, LoginActivity.class));
                finish();
            }

            // On failure the screen stays open with the typed text, so the user can press save
            // again.
            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

}
