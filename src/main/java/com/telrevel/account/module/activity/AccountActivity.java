/*
 * Runs the verification-code login screen: init binds the views, tints icons with Style colors and
 * wires every click, and the handlers lead into sendVerifyCode and loginWithVerifyCode. Both
 * methods read the phone field, validate it with StringUtils and call the AccountManager singleton
 * with a Callback that reports back through toasts. The check circle flips the shared
 * protocolChecked flag, which gates login. The VerifyCodeCounter created in init blocks new code
 * requests while it counts. A successful login finishes the activity, and the password link opens
 * the password login screen and finishes this one.
 */
package com.telrevel.account.module.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevel.account.AccountManager;
import com.telrevel.account.R;
import com.telrevel.account.utils.StringUtils;
import com.telrevel.account.utils.VerifyCodeCounter;
import com.telrevel.sapling.foundation.base.SaplingBaseActivity;
import com.telrevel.sapling.foundation.style.Style;

/**
 * 验证码登录（首页）
 */
public class AccountActivity extends SaplingBaseActivity {

    private ImageView iconView; // 顶部图标
    private ImageView bottomView; // 底部图标
    private EditText phoneText; // 手机号码
    private EditText codeText; // 验证码
    private VerifyCodeCounter counter; // 计数器
    private TextView verifyCodeBtn; // 验证码按钮
    private TextView protocolHintText; // 协议提示
    private ImageView checkCircleView; // 勾选框
    /**
     * Starts true, so login passes the protocol check until the user taps the circle to untick it.
     */
    private boolean protocolChecked = true; // 是否勾选协议

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, since init looks up every view by id and would get
        // null otherwise.
        setContentView(R.layout.account_activity_account);

        init();
    }

    @Override
    protected boolean actionBarHidden() {
        // Hides the base activity's action bar; the layout's own back_area handles going back
        // instead.
        return true;
    }

    private void init() {
        // 主题风格
        setTintColor(R.id.back_btn, Style.barTintColor);
        setTintColor(R.id.phone_icon, Style.mainColor);
        setTintColor(R.id.code_icon, Style.mainColor);

        // 图标
        iconView = (ImageView) findViewById(R.id.app_icon);
        bottomView = (ImageView) findViewById(R.id.bottomImage);
        iconView.setImageResource(AccountManager.getInstance().getLogoImageResId());
        bottomView.setImageResource(AccountManager.getInstance().getBottomLogoImageResId());

        // 手机号码
        phoneText = (EditText) findViewById(R.id.phone);
        phoneText.setTextColor(Style.mainColor);

        // 验证码
        codeText = (EditText) findViewById(R.id.code);
        codeText.setTextColor(Style.mainColor);

        // 返回
        findViewById(R.id.back_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 登陆
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginWithVerifyCode();
            }
        });

        // 切换为密码登录
        findViewById(R.id.with_pass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity("account://action/login");
                // Finishing after starting the password screen keeps the two login screens from
                // stacking on the back stack.
                finish();
            }
        });

        // A true isTop boolean extra hides the back area, so a screen opened that way shows no
        // back control; without an intent or the extra it stays visible.
        if (getIntent() != null && getIntent().getBooleanExtra("isTop", false)) {
            findViewById(R.id.back_area).setVisibility(View.GONE);
        }


        // 勾选框
        checkCircleView = (ImageView) findViewById(R.id.circle);
        checkCircleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips protocolChecked and swaps the circle image to match, so the flag
                // and the picture stay in step.
                if (protocolChecked) {
                    checkCircleView.setImageResource(R.mipmap.circle_uncheck);
                    protocolChecked = false;
                } else {
                    checkCircleView.setImageResource(R.mipmap.circle_check);
                    protocolChecked = true;
                }
            }
        });

        // 获取验证码（倒计时）
        verifyCodeBtn = (TextView) findViewById(R.id.verify_code);
        // The counter drives verifyCodeBtn with the ask_for_code text; it is started only after a
        // code is sent successfully.
        counter = new VerifyCodeCounter(verifyCodeBtn, R.string.ask_for_code);
        verifyCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while the counter runs, which stops repeated code requests
                // during the countdown.
                if (!counter.isCounting()) {
                    sendVerifyCode();
                }
            }
        });

        // 协议
        protocolHintText = (TextView) findViewById(R.id.protocol);
        protocolHintText.setTextColor(Style.mainColor);
        protocolHintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 查看协议
                startActivity("sapling://action/see_protocol");
            }
        });
    }

    /**
     * 获取验证码
     */
    private void sendVerifyCode() {
        String phone = phoneText.getText().toString();
        // Checked before any request, so an invalid number never reaches AccountManager.
        if (!StringUtils.isPhoneNumber(phone)) {
            toast(R.string.error_not_phone);
            return;
        }

        AccountManager.getInstance().askForLoginCodeWithPhone(phone, new AccountManager.Callback() {
            @Override
            public void error(int code, String errorText) {
                toast(errorText);
            }

            @Override
            public void success() {
                toast(R.string.code_send);
                // Starting the countdown only on success leaves the button usable again right
                // after a failed send.
                counter.start();
            }
        });
    }

    /**
     * 根据校验码登录
     */
    private void loginWithVerifyCode() {
        String phone = phoneText.getText().toString();
        if (!StringUtils.isPhoneNumber(phone)) {
            toast(R.string.error_not_phone);
            return;
        }
        // The phone is checked first, so with a bad number and an unticked circle only the phone
        // error shows.
        if (!protocolChecked) {
            toast(R.string.need_protocol);
            return;
        }
        String code = codeText.getText().toString();
        // The progress shown here is hidden in both callbacks, so it goes away whether the login
        // succeeds or fails.
        showProgress();
        AccountManager.getInstance().loginWithVerifyCode(phone, code, new AccountManager.Callback() {
            @Override
            public void error(int code, String errorText) {
                hideProgress();
                toast(errorText);
            }

            @Override
            public void success() {
                hideProgress();
                toast(R.string.login_ok);
                // Closing on success returns the user to the screen below this one on the back
                // stack.
                finish();
            }
        });
    }
}
