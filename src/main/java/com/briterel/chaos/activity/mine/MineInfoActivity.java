/*
 * Shows and edits the logged-in user's avatar, account, nickname and gender. onResume refills the
 * views from LoginHelper's cached user info each time the screen returns. An avatar change passes
 * through a popup, the image picker, Luban compression, a file upload and finally postRelease(1),
 * each step started from the previous one's success callback. A gender change goes from the
 * options picker straight to postRelease(2). A successful postRelease writes the new value into
 * the cached user info so later reloads show it, and login-required responses send the user to
 * LoginActivity.
 */
package com.briterel.chaos.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseActivity;
import com.briterel.chaos.activity.login.LoginActivity;
import com.briterel.chaos.constant.DataCenter;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.imageloader.GlideImageLoader;
import com.briterel.chaos.myhelper.LoginHelper;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseLoginListener;
import com.briterel.chaos.myinterfaces.ResponseProgressListener;
import com.briterel.chaos.util.JsonUtil;
import com.briterel.chaos.util.LogUtils;
import com.briterel.chaos.util.SomeUtil;
import com.briterel.chaos.view.SelectPhotoPopupWindow;
import com.briterel.chaos.vo.MineHeadBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements the popup's callback so doChoseAction receives the chosen image source.
 */
public class MineInfoActivity extends BaseActivity implements SelectPhotoPopupWindow.DoActionInterface {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.ll_nickname)
    LinearLayout llNickname;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.ll_gender)
    LinearLayout llGender;
    @BindView(R.id.root_view)
    LinearLayout rootView;

    private String TAG = "mineInfoActivity";

    private SelectPhotoPopupWindow selectPhotoPopupWindow;

    /**
     * Set in onActivityResult and read by toCompress as the file to compress.
     */
    private String picPath = "";
    private ArrayList<ImageItem> pics = null;
    private OptionsPickerView pvOptions;
    /**
     * Holds the upload result between uploadFile and postRelease(1). Both the request body and the
     * success handler read its URL.
     */
    private MineHeadBean.ResultBean imageData;


    /**
     * Zero-based index of the last gender chosen here, used to preselect the picker. gender is
     * this index plus one, so index 1 gives gender 2, which initInfo and postRelease show as the
     * second label.
     */
    private int xbnum = 0;
    private int gender = 0;
    /**
     * Filled from the cached user info in initInfo and passed to the edit screen as its starting
     * content.
     */
    private String nickName = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_info;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("个人信息");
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
        // Single mode limits the picker to one image, which onActivityResult relies on when it
        // takes the first item.
        ImagePicker.getInstance().setMultiMode(false);
    }

    /**
     * Does nothing when there is no cached user info. Each text field is filled when
     * SomeUtil.isStrNormal returns false for it. The avatar falls back to the bundled icon, while
     * account and nickname keep their current text.
     */
    private void initInfo() {
        if (LoginHelper.getUserInfo() != null) {
            if (!SomeUtil.isStrNormal(LoginHelper.getUserInfo().getHead_pic())) {
                GlideImageLoader.getInstance().displayImage(this, LoginHelper.getUserInfo().getHead_pic(), ivHead, true, 1, 1);
            }else {
                ivHead.setImageResource(R.mipmap.icon_head);
            }

            if (!SomeUtil.isStrNormal(LoginHelper.getUserInfo().getMobile())) {
                tvAccount.setText(LoginHelper.getUserInfo().getMobile());
            }

            if (!SomeUtil.isStrNormal(LoginHelper.getUserInfo().getNickname())) {
                tvNickname.setText(LoginHelper.getUserInfo().getNickname());
                nickName = LoginHelper.getUserInfo().getNickname();
            }

            // Sex 2 shows the second label, and any other value, including 0, shows the first.
            if (LoginHelper.getUserInfo().getSex() == 2) {
                tvGender.setText("女");
            } else {
                tvGender.setText("男");
            }
        }
    }


    private void mListener() {
        llHead.setOnClickListener(listener);
        llNickname.setOnClickListener(listener);
        llGender.setOnClickListener(listener);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_nickname:
                    Intent intent2 = new Intent(MineInfoActivity.this, MineInfoEditActivity.class);
                    intent2.putExtra("type", 1);
                    intent2.putExtra("content", nickName);
                    startActivity(intent2);
                    break;
                case R.id.ll_gender:
                    selectModels();
                    break;
                case R.id.ll_head:
                    // A new popup is built on every tap and given this activity as its callback.
                    selectPhotoPopupWindow = new SelectPhotoPopupWindow(MineInfoActivity.this, getWindow());
                    selectPhotoPopupWindow.setDoActionInterface(MineInfoActivity.this);
                    selectPhotoPopupWindow.showAtLocation(rootView, Gravity.RIGHT, 0, rootView.getWidth());
                    break;
            }
        }
    };

    @Override
    public void doChoseAction(String type) {
        switch (type) {
            case "1":
                Intent intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
                startActivityForResult(intent, 2001);
                break;
            case "2":
                Intent intent2 = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent2, 2001);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compression starts only when the picker's own result code, request code 2001 and
        // non-null data all match. Otherwise picPath is left unchanged.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 2001) {
                pics = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Only the first returned item is used, which matches the single mode set in
                // mInit.
                picPath = pics.get(0).path;

                toCompress();
            }
        }
    }

    /**
     * Writes the compressed copy into the cache directory from DataCenter. ignoreBy(2048) sets
     * Luban's size threshold in KB, below which the file is not compressed. The dialog shown here
     * is dismissed in both onSuccess and onError.
     */
    private void toCompress() {
        dialogShow();
        Luban.with(this)
                .load(picPath)
                .ignoreBy(2048)
                .setTargetDir(DataCenter.getCompressionCache(this))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        dialogDismiss();

                        uploadFile(file);
                    }

                    // On error the dialog closes with no message, and no upload happens.
                    @Override
                    public void onError(Throwable e) {
                        dialogDismiss();
                    }
                }).launch();
    }


    /**
     * 上传图片
     *
     * @param compressedFile
     */
    private void uploadFile(File compressedFile) {
        // Sends the token and the fixed type fields along with the file under the part name file.
        // The returned URL reaches the profile only through postRelease(1).
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("token", LoginHelper.getToken());
        bodyMap.put("type", "0");
        bodyMap.put("urlType", "0");
        LogUtils.e("kkk", "...file:" + compressedFile.getName());
        HttpActionImpl.getInstance().postFile(this, URLAPI.upload_file, bodyMap, "file", compressedFile, new ResponseProgressListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("kkk", "...上传图片.result:" + result);
                dialogDismiss();

                MineHeadBean mineHeadBean = JsonUtil.getInstance().jsonObj(result, MineHeadBean.class);
                // A null result object is reported as no data. Otherwise the URL is kept in
                // imageData and the profile update follows at once.
                if (mineHeadBean.getResult() != null) {
                    imageData = mineHeadBean.getResult();
                    postRelease(1);
                } else {
                    displayMessage(getString(R.string.display_no_data));
                }
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(MineInfoActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

        });
    }

    /**
     * 修改个人信息
     *
     * @param flag 1：头像，2：性别
     */
    private void postRelease(final int flag) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("token", LoginHelper.getToken());
        if (flag == 1) {
            bodyMap.put("head_pic", imageData.getUrl());
        } else if (flag == 2) {
            bodyMap.put("sex", String.valueOf(gender));
        }
        dialogShow();
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.mine_info_update, bodyMap, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LogUtils.e(TAG, "...提交头像result:" + result);
                // flag is final so this callback can read it. For example, gender 2 sets the
                // second label and stores 2 in the cached user info.
                if (flag == 1) {
                    GlideImageLoader.getInstance().displayImage(MineInfoActivity.this, imageData.getUrl(), ivHead, true, 1, 1);
                    LoginHelper.getUserInfo().setHead_pic(imageData.getUrl());
                } else if (flag == 2) {
                    if (gender == 2) {
                        tvGender.setText("女");
                    } else {
                        tvGender.setText("男");
                    }

                    LoginHelper.getUserInfo().setSex(gender);
                }
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(MineInfoActivity.this, LoginActivity.class));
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
     * 选择器
     */
    private void selectModels() {

        // The picker is built once and reused, with its two labels at indices 0 and 1.
        if (pvOptions == null) {
            /**
             *@说明 选择性别
             */
            ArrayList<String> options1Items = new ArrayList<>();
            options1Items.add("男");
            options1Items.add("女");
            pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Choosing an option posts the update right away. For example, index 0 gives
                    // gender 1, sent as sex "1".
                    xbnum = options1;
                    gender = options1 + 1;

                    postRelease(2);
                }
            })
                    .setSubmitColor(getResources().getColor(R.color.word_color1))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.word_color1))//取消按钮文字颜色
                    .build();
            pvOptions.setPicker(options1Items);//一级选择器
        }
        // Reopens on the last choice made in this screen. xbnum starts at 0, the first label.
        pvOptions.setSelectOptions(xbnum);
        pvOptions.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initInfo();
    }
}
