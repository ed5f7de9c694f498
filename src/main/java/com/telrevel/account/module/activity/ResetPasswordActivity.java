/*
 * Runs the reset-password screen, titled with the change_password string. init tints the icons,
 * binds the phone, code and password fields, and wires the eye icon, the code button and the reset
 * button. sendVerifyCode checks the phone and asks AccountManager for a reset code, and starts the
 * VerifyCodeCounter only when the send succeeds. resetPassword checks the phone and the new
 * password, passes them with the typed code to resetPasswordWithPhone, and finishes on success.
 * Results and errors are shown as toasts.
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
 * 重置密码
 */
public class ResetPasswordActivity extends SaplingBaseActivity {

    private EditText phoneText;
    private EditText passwordText;
    private EditText codeText;
    private VerifyCodeCounter counter;
    private TextView verifyCodeBtn;
    private ImageView seeIcon;
    /**
     * True means the field currently shows plain text; starting true makes the first tap on the
     * eye icon take the masking branch.
     */
    private boolean seePassword = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_reset_password);

        init();
    }

    @Override
    protected String title() {
        // Title text handed to the base activity, read from string resources.
        return ResourceUtils.resourceString(this, R.string.change_password);
    }

    private void init() {
        // 统一颜色
        setTintColor(R.id.see_icon, Style.mainColor);
        setTintColor(R.id.phone_icon, Style.mainColor);
        setTintColor(R.id.code_icon, Style.mainColor);
        setTintColor(R.id.password_icon, Style.mainColor);

        // 手机号
        phoneText = (EditText) findViewById(R.id.phone);
        phoneText.setTextColor(Style.mainColor);

        // 密码
        passwordText = (EditText) findViewById(R.id.password);
        passwordText.setTextColor(Style.mainColor);

        // 验证码
        codeText = (EditText) findViewById(R.id.code);
        codeText.setTextColor(Style.mainColor);

        // 隐藏/显示按钮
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
                seePassword = !seePassword;
                // Keeps the cursor after the last character once the input type changes.
                passwordText.setSelection(passwordText.getText().length()); // 光标到末尾
            }
        });

        // 验证码（倒计时验证）
        verifyCodeBtn = (TextView) findViewById(R.id.verify_code);
        counter = new VerifyCodeCounter(verifyCodeBtn, R.string.ask_for_code);
        verifyCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps during the countdown so a second reset code is not requested.
                if (!counter.isCounting()) {
                    sendVerifyCode();
                }
            }
        });

        // 重置按钮
        findViewById(R.id.reset_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetPassword();
            }
        });
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        String phone = phoneText.getText().toString();
        // The phone is checked before the password; the first failing check shows its toast and
        // returns, so no request goes out.
        if (!StringUtils.isPhoneNumber(phone)) {
            toast(R.string.error_not_phone);
            return;
        }

        String password = passwordText.getText().toString();
        if (!StringUtils.isValidPassword(password)) {
            toast(R.string.error_not_password);
            return;
        }

        // The code text is read at call time and passed on as typed, together with the validated
        // phone and password.
        AccountManager.getInstance().resetPasswordWithPhone(phone, password, codeText.getText().toString(), new AccountManager.Callback() {
            @Override
            public void error(int code, String errorText) {
                toast(errorText);
            }

            @Override
            public void success() {
                toast(R.string.reset_ok);
                // Finishing on success closes the screen and returns to the one that opened it.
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

        // Uses the reset-code request, separate from the login and sign-up code requests made by
        // the other screens.
        AccountManager.getInstance().askForResetCodeWithPhone(phone, new AccountManager.Callback() {
            @Override
            public void error(int code, String errorText) {
                toast(errorText);
            }

            @Override
            public void success() {
                toast(R.string.code_send);
                // Counting starts only after the code is sent, so a failed send leaves the button
                // free to retry.
                counter.start();
            }
        });
    }
}
