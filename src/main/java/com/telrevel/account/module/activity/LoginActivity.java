/*
 * Runs the phone-and-password login screen: init tints the icons, binds the fields and wires back,
 * show/hide password, login, switch to code login and forgot password. login validates phone and
 * password with StringUtils, then calls AccountManager's loginWithPhone and reports the result
 * through toasts. The logining flag is set before the request and cleared in both callbacks, so a
 * second tap cannot send another request while one is pending. seePassword records whether the
 * password field shows plain text and flips on each tap of the eye icon.
 */
package com.telrevel.account.module.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.telrevel.account.AccountManager;
import com.telrevel.account.R;
import com.telrevel.account.utils.StringUtils;
import com.telrevel.sapling.foundation.base.SaplingBaseActivity;
import com.telrevel.sapling.foundation.style.Style;

/**
 * 登录
 */
public class LoginActivity extends SaplingBaseActivity {

    private EditText phoneText;
    private EditText passwordText;
    private ImageView iconView;
    private ImageView seeIcon;
    /**
     * Starts false, so the first tap takes the else branch and makes the password visible.
     */
    private boolean seePassword = false;
    /**
     * True from the moment a request is sent until either callback runs.
     */
    private boolean logining = false;
    private View resetLay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_login);

        init();
    }

    @Override
    protected boolean actionBarHidden() {
        return true;
    }

    private void init() {
        // 颜色设置
        setTintColor(R.id.back_btn, Style.barTintColor);
        setTintColor(R.id.see_icon, Style.mainColor);
        setTintColor(R.id.phone_icon, Style.mainColor);
        setTintColor(R.id.password_icon, Style.mainColor);

        // 返回
        findViewById(R.id.back_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // app风格 图标
        iconView = (ImageView) findViewById(R.id.app_icon);
        iconView.setImageResource(AccountManager.getInstance().getLogoImageResId());

        // 手机号
        phoneText = (EditText) findViewById(R.id.phone);
        phoneText.setTextColor(Style.mainColor);

        // 密码
        passwordText = (EditText) findViewById(R.id.password);
        passwordText.setTextColor(Style.mainColor);

        // （密码显示/隐藏）
        seeIcon = (ImageView) findViewById(R.id.see_icon);
        seeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (seePassword) {
                    // 隐藏
                    seeIcon.setImageResource(R.mipmap.password_hide);
                    // The password variation masks the characters; the visible variation below
                    // shows them, both combined with the text class.
                    passwordText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    // 显示
                    seeIcon.setImageResource(R.mipmap.password_see);
                    passwordText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                seePassword = !seePassword;
                // Changing the input type can move the cursor, so it is put back after the last
                // character, e.g. after the 8th for an 8-character password.
                passwordText.setSelection(passwordText.getText().length()); // 光标到末尾
            }
        });

        // 登录
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });

        // 验证码登录 （跳转回验证码登陆页面）
        findViewById(R.id.with_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the code login with isTop=1 and finishes this screen, so the code screen
                // replaces it instead of stacking above it.
                startActivity("account://login?isTop=1");
                finish();
            }
        });

        // 忘记密码
        findViewById(R.id.reset_pass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转到更改密码界面
                startActivity("account://action/reset_password");
            }
        });

        resetLay = findViewById(R.id.reset_lay);
    }

    /**
     * 登录
     */
    private void login() {
        // Drops taps while a login is pending.
        if (logining) return;
        String phone = phoneText.getText().toString();
        if (!StringUtils.isPhoneNumber(phone)) {
            toast(R.string.error_not_phone);
            return;
        }

        String password = passwordText.getText().toString();
        if (!StringUtils.isValidPassword(password)) {
            toast(R.string.error_not_password);
            return;
        }

        // Set only after both checks pass, so a failed validation never leaves the flag stuck on.
        logining = true;
        toast(R.string.logining);
        AccountManager.getInstance().loginWithPhone(phone, password, new AccountManager.Callback() {
            @Override
            public void error(int code, String errorText) {
                // Clearing the flag here lets the user try again after a failed login; without it
                // every later tap would be dropped.
                logining = false;
                toast(errorText);
            }

            @Override
            public void success() {
                logining = false;
                toast(R.string.login_ok);
                finish();
            }
        });
    }
}
