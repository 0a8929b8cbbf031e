/*
 * Lets the user withdraw wallet money to one of two payment-channel accounts or to a bank card,
 * confirmed by an SMS code. Each onResume reloads the balance into balance and the top label.
 * Channel taps switch type and which input panel shows, and text watchers copy the inputs into
 * fields. The submit button checks the amount against balance and the visible panel's fields, then
 * requests an SMS code. A good reply, or a duplicate-send reply, opens the code dialog, and its
 * sixth typed character posts the withdrawal with those fields. The dialog's countdown timer is
 * shared state: each new dialog replaces it, and onDestroy cancels it.
 */
package com.briterel.chaos.activity.minewallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.chaos.R;
import com.briterel.chaos.abase.BaseActivity;
import com.briterel.chaos.activity.login.LoginActivity;
import com.briterel.chaos.constant.URLAPI;
import com.briterel.chaos.myhelper.LoginHelper;
import com.briterel.chaos.myhelper.SendCodeDialogDownTimer;
import com.briterel.chaos.myhttp.HttpActionImpl;
import com.briterel.chaos.myinterfaces.ResponseLoginListener;
import com.briterel.chaos.myinterfaces.ResponseSimpleListener;
import com.briterel.chaos.util.JsonUtil;
import com.briterel.chaos.util.SomeUtil;
import com.briterel.chaos.vo.MineWalletBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现
 */

public class MineWithdrawalActivity extends BaseActivity {

    @BindView(R.id.tv_money_mark)
    TextView tvMoneyMark;
    @BindView(R.id.tv_money_all)
    TextView tvMoneyAll;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.iv_chose_ali)
    ImageView ivChoseAli;
    @BindView(R.id.tv_chose_ali)
    TextView tvChoseAli;
    @BindView(R.id.iv_chose_wx)
    ImageView ivChoseWx;
    @BindView(R.id.tv_chose_wx)
    TextView tvChoseWx;
    @BindView(R.id.iv_chose_bank)
    ImageView ivChoseBank;
    @BindView(R.id.tv_chose_bank)
    TextView tvChoseBank;
    /**
     * Panel for types 1 and 0; llBank shows instead for type 2, and every channel handler leaves
     * exactly one of the two visible.
     */
    @BindView(R.id.ll_com)
    LinearLayout llCom;
    @BindView(R.id.et_name_ali)
    EditText etNameAli;
    @BindView(R.id.et_account_com)
    EditText etAccountCom;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;
    @BindView(R.id.et_acc_bank)
    EditText etAccBank;
    @BindView(R.id.et_name_bank)
    EditText etNameBank;
    @BindView(R.id.et_bank_id)
    EditText etBankId;
    @BindView(R.id.btn_do)
    Button btnDo;
    /**
     * Stays null until initData gets a reply with a result, and submitting refuses to go on while
     * it is null. It is kept as the server's string and parsed with Double.valueOf only when
     * compared.
     */
    private String balance;
    /**
     * Each channel handler does nothing when its value is already set, so repeated taps on the
     * same channel redraw nothing.
     */
    private int type = 1; // 提现类型 1-支付宝 0-微信 2-银行
    /**
     * Rewritten by etMoney's watcher on every edit and sent untrimmed as the money parameter.
     */
    private String money = "0";// 提现金额
    /**
     * For type 2 it is reread from etAccBank at submit time. For types 0 and 1 it is overwritten
     * with a fixed channel label, so etAccBank's watcher only matters until the next submit.
     */
    private String bank_name;// 开户行，支付宝/微信时为渠道名称
    /**
     * Both etAccountCom and etBankId write here; submitting reads it again from the visible panel.
     */
    private String bank_card;// 银行卡号，支付宝/微信时为提现账号
    /**
     * Both etNameAli and etNameBank write here; submitting reads it again from the visible panel.
     */
    private String realname;// 开户名，支付宝/微信时为用户名
    /**
     * Only the timer of the most recently opened code dialog is kept; opening another dialog
     * cancels it and replaces this reference.
     */
    private SendCodeDialogDownTimer codeDownTimer;// 验证码计时器
    /**
     * Filled only when the sixth code character arrives and emptied after a failed post, so each
     * post carries the code from the dialog just closed.
     */
    private String verify_code = "";
    /**
     * 1000 * 59 = 59000 ms; with the 1000 ms interval below, the countdown ticks about once a
     * second for 59 seconds.
     */
    private long millisFinish = 1000 * 59;// 倒计时时长
    private long countDownInterval = 1000;// 间隔

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_withdrawal;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
    }

    /**
     * Shows the right-hand title text as the entry to the withdrawal history, which onTvRClick
     * opens.
     */
    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("提现");
        mTvRight.setText("提现记录");
        mTvRight.setVisibility(View.VISIBLE);
    }

    /**
     * Closes this screen after the base class's back handling.
     */
    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onTvRClick() {
        super.onTvRClick();
        startActivity(new Intent(MineWithdrawalActivity.this, MineWithdrawalListActivity.class));
    }

    /**
     * Only wires listeners. The balance is loaded in onResume instead, so it is fetched again
     * whenever the screen returns to the front, for example after the history list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iniView();
        initListener();
    }

    private void iniView() {
    }

    /**
     * Fetches the balance with a GET whose token is appended to the URL query string.
     */
    private void initData() {
        dialogShow();
        String url = URLAPI.get_user_money + "&token=" + LoginHelper.getToken();
        HttpActionImpl.getInstance().get_ActionLogin(this, url, true, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                MineWalletBean mineWalletBean = JsonUtil.getInstance().jsonObj(result, MineWalletBean.class);
                // A reply without result leaves balance as it was, so a still-null balance keeps
                // blocking submit.
                if (mineWalletBean.getResult() == null) {
                    displayMessage("数据还没更新，请稍后");
                } else {
                    balance = mineWalletBean.getResult().getUser_money();
                    tvMoneyMark.setText(balance);

                    // Also writes the fresh amount into LoginHelper's cached user info, so that
                    // copy matches the figure shown here.
                    LoginHelper.getUserInfo().setUser_money(mineWalletBean.getResult().getUser_money());
                }

            }

            // The login callback opens LoginActivity and closes this screen; the withdrawal screen
            // is not resumed afterwards.
            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(MineWithdrawalActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    private void initListener() {
        // Fills the amount with the whole balance; setText fires etMoney's watcher, which writes
        // the same value into money again.
        tvMoneyAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                money = balance;
                etMoney.setText(money);
            }
        });
        // The icon and the label of each channel have identical handlers. Each sets type, checks
        // its own icon, unchecks the other two and swaps the panels.
        ivChoseAli.setOnClickListener(new View.OnClickListener() {// 支付宝
            @Override
            public void onClick(View v) {
                if (type != 1) {
                    type = 1;
                    ivChoseAli.setImageResource(R.drawable.icon_checked);
                    ivChoseWx.setImageResource(R.drawable.icon_checkno);
                    ivChoseBank.setImageResource(R.drawable.icon_checkno);
                    llCom.setVisibility(View.VISIBLE);
                    llBank.setVisibility(View.GONE);
                }
            }
        });
        tvChoseAli.setOnClickListener(new View.OnClickListener() {// 支付宝
            @Override
            public void onClick(View v) {
                if (type != 1) {
                    type = 1;
                    ivChoseAli.setImageResource(R.drawable.icon_checked);
                    ivChoseWx.setImageResource(R.drawable.icon_checkno);
                    ivChoseBank.setImageResource(R.drawable.icon_checkno);
                    llCom.setVisibility(View.VISIBLE);
                    llBank.setVisibility(View.GONE);
                }
            }
        });
        // Type 0 uses the same llCom panel as type 1, so switching between them keeps the name and
        // account already typed.
        ivChoseWx.setOnClickListener(new View.OnClickListener() {// 微信提现
            @Override
            public void onClick(View v) {
                if (type != 0) {
                    type = 0;
                    ivChoseAli.setImageResource(R.drawable.icon_checkno);
                    ivChoseWx.setImageResource(R.drawable.icon_checked);
                    ivChoseBank.setImageResource(R.drawable.icon_checkno);
                    llCom.setVisibility(View.VISIBLE);
                    llBank.setVisibility(View.GONE);
                }
            }
        });

        tvChoseWx.setOnClickListener(new View.OnClickListener() {// 微信提现
            @Override
            public void onClick(View v) {
                if (type != 0) {
                    type = 0;
                    ivChoseAli.setImageResource(R.drawable.icon_checkno);
                    ivChoseWx.setImageResource(R.drawable.icon_checked);
                    ivChoseBank.setImageResource(R.drawable.icon_checkno);
                    llCom.setVisibility(View.VISIBLE);
                    llBank.setVisibility(View.GONE);
                }
            }
        });

        // Type 2 shows llBank and hides llCom. Text typed in the hidden panel is kept, which is
        // why submit rereads only the visible panel.
        ivChoseBank.setOnClickListener(new View.OnClickListener() {// 银行卡提现
            @Override
            public void onClick(View v) {
                if (type != 2) {
                    type = 2;
                    ivChoseAli.setImageResource(R.drawable.icon_checkno);
                    ivChoseWx.setImageResource(R.drawable.icon_checkno);
                    ivChoseBank.setImageResource(R.drawable.icon_checked);
                    llBank.setVisibility(View.VISIBLE);
                    llCom.setVisibility(View.GONE);
                }
            }
        });
        tvChoseBank.setOnClickListener(new View.OnClickListener() {// 银行卡提现
            @Override
            public void onClick(View v) {
                if (type != 2) {
                    type = 2;
                    ivChoseAli.setImageResource(R.drawable.icon_checkno);
                    ivChoseWx.setImageResource(R.drawable.icon_checkno);
                    ivChoseBank.setImageResource(R.drawable.icon_checked);
                    llBank.setVisibility(View.VISIBLE);
                    llCom.setVisibility(View.GONE);
                }
            }
        });

        // The watchers copy each input into its field after every edit. Submit relies on money
        // from here but rereads the channel fields itself.
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                money = s.toString();
            }
        });

        // etAccountCom and etBankId both write bank_card, and etNameAli and etNameBank both write
        // realname, so each field holds whichever input was edited last.
        etAccountCom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                bank_card = s.toString();
            }
        });

        etNameAli.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                realname = s.toString();
            }
        });

        // etAccBank feeds bank_name, the bank used for type 2.
        etAccBank.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                bank_name = s.toString();
            }
        });

        etNameBank.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                realname = s.toString();
            }
        });
        etBankId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                bank_card = s.toString();
            }
        });
        // Checks run in this order: amount, loaded balance, enough balance, then the visible
        // panel's fields. The first failure shows its message, and nothing is sent.
        btnDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A lone decimal point counts as no amount.
                if (money == null || money.trim().replace(".", "").isEmpty() || Double.valueOf(money) == 0) {
                    // For example, "0.00" parses to 0 and ends here, as does an empty field.
                    displayMessage("提现金额不能为0");
                } else if (balance == null) {
                    displayMessage("数据还没更新，请稍后");
                } else {
                    // Both strings are parsed as doubles. For example, balance "10.00" and money
                    // "10.5" give 10.0 < 10.5, so the request is refused.
                    if (Double.valueOf(balance) < Double.valueOf(money)) {
                        displayMessage("可提现金额不足");
                    } else {
                        if (type == 2) {//银行卡
                            // A channel name set by an earlier submit must not pass for the bank.
                            bank_name = etAccBank.getText().toString();
                            // Name and card come from this panel, not from the other one.
                            realname = etNameBank.getText().toString();
                            bank_card = etBankId.getText().toString();
                            // Each missing value stops with its own message; SomeUtil.isStrNull
                            // decides what counts as missing.
                            if (SomeUtil.isStrNull(bank_name)) {
                                displayMessage("请填写开户行");
                                return;
                            }
                            if (SomeUtil.isStrNull(realname)) {
                                displayMessage("请填写开户名");
                                return;
                            }
                            if (SomeUtil.isStrNull(bank_card)) {
                                displayMessage("请填写银行卡号");
                                return;
                            }
                        } else {
                            // Types 0 and 1 send a fixed channel label as bank_name instead of
                            // user input.
                            if (type == 0) {// 微信
                                bank_name = "微信";
                            }
                            if (type == 1) {// 支付宝
                                bank_name = "支付宝";
                            }
                            // For both non-bank types, the name and account come from the shared
                            // llCom panel.
                            realname = etNameAli.getText().toString();
                            bank_card = etAccountCom.getText().toString();
                            if (SomeUtil.isStrNull(realname)) {
                                displayMessage("请填写用户名");
                                return;
                            }
                            if (SomeUtil.isStrNull(bank_card)) {
                                displayMessage("请填写提现账号");
                                return;
                            }
                        }
                        // Passing every check only requests an SMS code; the withdrawal itself is
                        // posted from the code dialog.
                        smsSendCode();
                    }

                }
            }
        });
    }

    /**
     * Posts the withdrawal with the entered code and the fields checked at submit. The dialog
     * views passed in let a failure clear the boxes of the dialog that has already closed.
     */
    private void postRelease(EditText editCode, TextView tvCode1, TextView tvCode2, TextView tvCode3, TextView tvCode4, TextView tvCode5, TextView tvCode6) {
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("verify_code", verify_code);
        // Scene "10" is the same scene smsSendCode used when requesting the code.
        params.put("scene", "10");
        params.put("money", money);
        params.put("bank_name", bank_name);
        params.put("bank_card", bank_card);
        params.put("realname", realname);
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.withdrawals, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                displayMessage("提交成功");
                // Success closes the screen, so a later visit loads the balance anew.
                finish();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                startActivity(new Intent(MineWithdrawalActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);

                // Clears the stored code and the old dialog's boxes so a retry starts empty.
                // Clearing editCode fires its watcher with start 0, which also empties tvCode1.
                verify_code = "";
                editCode.setText("");
                tvCode1.setText("");
                tvCode2.setText("");
                tvCode3.setText("");
                tvCode4.setText("");
                tvCode5.setText("");
                tvCode6.setText("");
                // A failure message containing 验证码 opens a fresh dialog and restarts the
                // countdown, but sends no new code.
                if (strMsg.contains("验证码")) {
                    disPlayCertificationDialog();
                }
            }
        });
    }


    /**
     * Asks the server to text a code to the logged-in mobile number for scene 10; the code dialog
     * opens only after this reply.
     */
    private void smsSendCode() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", LoginHelper.getMobile());
        params.put("scene", "10");// 10提现
        HttpActionImpl.getInstance().post_Action(this, URLAPI.login_register_vertify, params, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                disPlayCertificationDialog();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                // A failure message containing 重复 still opens the code dialog instead of showing
                // the message; any other failure only shows it.
                if (strMsg.contains("重复")) {
                    disPlayCertificationDialog();
                } else {
                    displayMessage(strMsg);
                }
            }
        });
    }

    /**
     * Each call builds a new non-cancelable dialog and starts a new countdown. Only the close icon,
     * the resend label or a completed six-character code dismisses it.
     */
    private void disPlayCertificationDialog() {
        Dialog myDialog = new Dialog(MineWithdrawalActivity.this, R.style.myDialogStyle);
        myDialog.show();
        // Non-cancelable, so back presses and taps outside the dialog don't close it.
        myDialog.setCancelable(false);
        myDialog.getWindow().setContentView(R.layout.mydialog_verification_sms);
        ImageView iv_close = (ImageView) myDialog.getWindow().findViewById(R.id.iv_close);
        EditText editCode = (EditText) myDialog.getWindow().findViewById(R.id.edit_code);
        TextView tvCode1 = (TextView) myDialog.getWindow().findViewById(R.id.tv_code_1);
        TextView tvCode2 = (TextView) myDialog.getWindow().findViewById(R.id.tv_code_2);
        TextView tvCode3 = (TextView) myDialog.getWindow().findViewById(R.id.tv_code_3);
        TextView tvCode4 = (TextView) myDialog.getWindow().findViewById(R.id.tv_code_4);
        TextView tvCode5 = (TextView) myDialog.getWindow().findViewById(R.id.tv_code_5);
        TextView tvCode6 = (TextView) myDialog.getWindow().findViewById(R.id.tv_code_6);
        TextView tv_mark = (TextView) myDialog.getWindow().findViewById(R.id.tv_mark);
        TextView tv_send = (TextView) myDialog.getWindow().findViewById(R.id.tv_send);
        // Set before the timer, which keeps the label untappable until the countdown ends.
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resending closes this dialog first. smsSendCode then opens a new one on reply,
                // with its own timer.
                myDialog.dismiss();
                smsSendCode();
            }
        });
        // Cancels the previous dialog's countdown so that only one timer runs at a time.
        if (codeDownTimer != null) {
            codeDownTimer.cancel();
        }
        // Given tv_send, the timer drives that label for 59000 ms in 1000 ms steps.
        codeDownTimer = new SendCodeDialogDownTimer(millisFinish, countDownInterval, MineWithdrawalActivity.this, tv_send);
        codeDownTimer.start();
        editCode.requestFocus();
        // Shows the number through SomeUtil.anonymousMoble rather than in full.
        tv_mark.setText("已向您" + SomeUtil.anonymousMoble(LoginHelper.getMobile()) + "的手机号发送验证码");
        // Closing abandons the code: nothing is posted, and the countdown keeps running until
        // another dialog replaces it or onDestroy cancels it.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A paste or autofill inserts several characters in one change: each is handled
                // in turn, as if typed.
                if (count > 1) {
                    // Pasting "123456" into an empty field replays as ("1", start 0), ("12", 1) …
                    // ("123456", 5), so the last call submits just as typing would.
                    for (int i = 0; i < count; i++) {
                        onTextChanged(s.subSequence(0, start + i + 1), start + i, 0, 1);
                    }
                    return;
                }
                // start is the index of the changed character, so each case puts that one
                // character into its box. Typing 1, 2, 3 gives s "123" at start 2, and tvCode3
                // shows substring(2), which is "3". Deleting the last character arrives with count
                // 0 at that index, so substring(start) is empty and clears the box.
                switch (start) {
                    case 0: {
                        // At start 0 the whole text is used: the single character when typing, or
                        // empty after deleting it.
                        tvCode1.setText(s.toString());
                    }
                    break;
                    case 1: {
                        tvCode2.setText(s.toString().substring(start));
                    }
                    break;
                    case 2: {
                        tvCode3.setText(s.toString().substring(start));
                    }
                    break;
                    case 3: {
                        tvCode4.setText(s.toString().substring(start));
                    }
                    break;
                    case 4: {
                        tvCode5.setText(s.toString().substring(start));
                    }
                    break;
                    // Typing the sixth character submits at once; no confirm button is involved.
                    case 5: {
                        tvCode6.setText(s.toString().substring(start));
                        verify_code = s.toString().trim();
                        postRelease(editCode, tvCode1, tvCode2, tvCode3, tvCode4, tvCode5, tvCode6);
                        // Dismissed right after posting, so further typing in this dialog cannot
                        // post a second time.
                        myDialog.dismiss();
                    }
                    break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Reloads the balance on every return to the front, including the first start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Stops the last countdown so it no longer updates tv_send after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (codeDownTimer != null) {
            codeDownTimer.cancel();
            codeDownTimer = null;
        }
    }
}
