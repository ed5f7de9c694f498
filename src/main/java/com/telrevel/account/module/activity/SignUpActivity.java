/*
 * Runs the sign-up screen, titled with sign_up_title. init tints the icons, binds the phone,
 * password and code fields, and wires the eye icon, the protocol link, the check circle, the code
 * button and the sign-up button. sendVerifyCode validates the phone and asks AccountManager for a
 * sign-up code, starting the countdown on success. signUp checks the phone, the password and the
 * protocolChecked flag in that order, then sends all three fields to signupWithPhone and finishes
 * on success. seePassword and protocolChecked hold the state the handlers share.
 */
package com.telrevel.account.module.activity;

import android.os.Bundle;
import android.text.InputType;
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
import com.selnevo.support.ui.utils.ResourceUtils;

/**
 * 注册
 */
public class SignUpActivity extends SaplingBaseActivity {

    private EditText phoneText; // 手机号
    private EditText passwordText; // 密码
    private EditText codeText; // 验证码
    private TextView protocolHintText; // 协议提示
    private VerifyCodeCounter counter; // 计时器
    private TextView verifyCodeBtn; // 验证码按钮
    private ImageView seeIcon; // 密码隐藏/显示按钮
    /**
     * True means the field shows plain text, so the next tap masks it.
     */
    private boolean seePassword = true; // 是否显示密码
    /**
     * Starts true, so sign-up passes the protocol check unless the circle has been tapped an odd
     * number of times.
     */
    private boolean protocolChecked = true; // 是否勾选协议
    private ImageView checkCircleView; // 勾选框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_sign_up);
        init();
    }

    @Override
    protected String title() {
        // Title text handed to the base activity, taken from string resources.
        return ResourceUtils.resourceString(this, R.string.sign_up_title);
    }

    private void init() {
        // 风格设置 -统一颜色
        setTintColor(R.id.see_icon, Style.mainColor);
        setTintColor(R.id.phone_icon, Style.mainColor);
        setTintColor(R.id.password_icon, Style.mainColor);
        setTintColor(R.id.code_icon, Style.mainColor);

        // 手机号
        phoneText = (EditText) findViewById(R.id.phone);
        phoneText.setTextColor(Style.mainColor);

        // 密码
        passwordText = (EditText) findViewById(R.id.password);
        passwordText.setTextColor(Style.mainColor);

        // 验证码
        codeText = (EditText) findViewById(R.id.code);
        codeText.setTextColor(Style.mainColor);

        // 密码是否隐藏按钮
        seeIcon = (ImageView) findViewById(R.id.see_icon);
        seeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (seePassword) {
                    seeIcon.setImageResource(R.mipmap.password_hide);
                    passwordText.setInputType(
                            InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    seeIcon.setImageResource(R.mipmap.password_see);
                    passwordText.setInputType(
                            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                // Puts the cursor after the last character once the input type changes; the flag
                // flip below does not depend on this order.
                passwordText.setSelection(passwordText.getText().length());
                seePassword = !seePassword;
            }
        });

        // 注册协议提示
        protocolHintText = (TextView) findViewById(R.id.protocol);
        protocolHintText.setTextColor(Style.mainColor);
        // Tapping the hint opens the protocol page through the sapling action route; it does not
        // tick the circle.
        protocolHintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转see_protocol
                startActivity("sapling://action/see_protocol");
            }
        });

        // 勾选框 协议
        checkCircleView = (ImageView) findViewById(R.id.circle);
        checkCircleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and swaps the circle image, e.g. two taps from the start
                // leave it ticked again.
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
        // The counter is bound to the code button and its ask_for_code text; signUp never reads
        // it.
        counter = new VerifyCodeCounter(verifyCodeBtn, R.string.ask_for_code);
        verifyCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A running countdown swallows taps, so only one sign-up code is requested per
                // countdown.
                if (!counter.isCounting()) {
                    sendVerifyCode();
                }
            }
        });

        // 注册按钮
        findViewById(R.id.sign_up_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signUp();
            }
        });
    }

    /**
     * 注册
     */
    private void signUp() {
        String phone = phoneText.getText().toString();
        // Phone, password and protocol are checked in that order, and the first failure returns
        // with its own toast; e.g. a bad password with an unticked circle shows only the password
        // error.
        if (!StringUtils.isPhoneNumber(phone)) {
            toast(R.string.error_not_phone);
            return;
        }

        String password = passwordText.getText().toString();
        if (!StringUtils.isValidPassword(password)) {
            toast(R.string.error_not_password);
            return;
        }

        if (!protocolChecked) {
            toast(R.string.need_protocol);
            return;
        }

        // The code text is read as typed at call time and sent with the validated phone and
        // password.
        AccountManager.getInstance().signupWithPhone(phone, password, codeText.getText().toString(), new AccountManager.Callback() {
            @Override
            public void error(int code, String errorText) {
                toast(errorText);
            }

            @Override
            public void success() {
                toast(R.string.sign_up_ok);
                // Finishing on success closes the screen after the confirmation toast.
                finish();
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        String phone = phoneText.getText().toString();
        if (!StringUtils.isPhoneNumber(phone)) {
            toast(R.string.error_not_phone);
            return;
        }

        // Requests a sign-up code, not the login or reset codes used by the other screens.
        AccountManager.getInstance().askForSignupCodeWithPhone(phone, new AccountManager.Callback() {
            @Override
            public void error(int code, String errorText) {
                toast(errorText);
            }

            @Override
            public void success() {
                toast(R.string.code_send);
                // The countdown starts only on success, so a failed request leaves the button
                // ready for another try.
                counter.start();
            }
        });
    }
}
