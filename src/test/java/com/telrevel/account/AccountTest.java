/*
 * Robolectric tests that drive the account screens and AccountManager against the local server,
 * waiting with Host.waitFor for the work that runs off the main thread. Before each test the host
 * is booted and a deep copy of the server's "account" data is taken. After each test any login is
 * cleared and the copy is put back, so users created or passwords changed by one test don't reach
 * the next. Helpers open screens, follow the intent a screen started, type into fields and tap
 * views, draining the main looper after each tap. Assertions read toasts, screen state, the
 * manager, and the params and query the server recorded for each path.
 */
package com.telrevel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalnoro.EarPro.host.Host;
import com.jalnoro.EarPro.host.LocalServer;
import com.selnevo.support.framework.security.SecurityUtils;
import com.telrevel.account.module.activity.AccountActivity;
import com.telrevel.account.module.activity.LoginActivity;
import com.telrevel.account.module.activity.ResetPasswordActivity;
import com.telrevel.account.module.activity.SignUpActivity;
import com.telrevel.sapling.foundation.module.webview.WebViewActivity;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AccountTest {
    /** The seeded account, whose password is 123456. */
    static final String PHONE = "13800000001";

    private final LocalServer server = LocalServer.get();
    /**
     * One manager instance is shared by every test, which is why restore clears a login left
     * behind.
     */
    private final AccountManager account = AccountManager.getInstance();
    private JsonElement saved;

    @Before
    public void boot() {
        Host.boot();
        // A deep copy, so changes a test makes to the server's live data don't also change the
        // snapshot.
        saved = server.data.get("account").deepCopy();
    }

    @After
    public void restore() {
        if (account.isLogin()) {
            account.clearAccount();
        }
        // JsonObject.add replaces the existing "account" member with the snapshot.
        server.data.add("account", saved);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that the given one started last, as Android starts it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
        // next one. If the screen started nothing, the intent is null and the test fails with a
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // This runs only what the click posted to the main looper; network replies are waited for
        // separately with Host.waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void waitForToast(String text) {
        // Before any toast the latest text is null, and equals gives false, so the wait goes on.
        Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logsInWithAnSmsCodeAndSignsANewPhoneUp() {
        // With "isTop" set, the back area is hidden.
        AccountActivity login = open(AccountActivity.class, new Intent().putExtra("isTop", true));
        assertEquals(View.GONE, login.findViewById(R.id.back_area).getVisibility());
        type(login, R.id.phone, "13900000002");
        tap(login, R.id.verify_code);
        // Waits for the countdown label on the code button, which appears only after the send
        // request has been answered.
        Host.waitFor(() -> text(login, R.id.verify_code).equals("60s后重发"));
        // lastParams holds the params of only the most recent request to each path; the login flow
        // sends type "4", while the reset flow below sends "3".
        assertEquals("4", server.lastParams.get("verify_code/send.json").get("type"));

        type(login, R.id.code, "2468");
        tap(login, R.id.login_btn);
        Host.waitFor(login::isFinishing);
        assertEquals(login.getString(R.string.login_ok), ShadowToast.getTextOfLatestToast());
        assertTrue(account.isLogin());
        assertEquals("u13900000002", account.currentUser(JsonObject.class).get("userId").getAsString());
        // This phone is not in the seed data, so logging in with a code created the user on the
        // server, with the userId "u" plus the phone.
        assertTrue(server.data.getAsJsonObject("account").getAsJsonObject("users").has("13900000002"));
    }

    @Test
    public void theCodeLoginWantsAPhoneNumberAndTheAgreementWhichOpensAsAPage() throws Exception {
        AccountActivity login = open(AccountActivity.class, new Intent());
        // Ten digits are refused as a phone number before any agreement check.
        type(login, R.id.phone, "1380000000");
        tap(login, R.id.login_btn);
        assertEquals(login.getString(R.string.error_not_phone), ShadowToast.getTextOfLatestToast());

        type(login, R.id.phone, PHONE);
        // After circle is tapped, login is refused for want of the agreement, and nothing is sent
        // and no login happens.
        tap(login, R.id.circle);
        tap(login, R.id.login_btn);
        assertEquals(login.getString(R.string.need_protocol), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(account.isLogin());

        tap(login, R.id.protocol);
        WebViewActivity agreement = next(login);
        assertTrue(agreement.getIntent().getStringExtra("url").endsWith("/user_agreement_cn.html"));
    }

    @Test
    public void logsInWithAPasswordAndRefusesAShortOrWrongOne() throws Exception {
        AccountActivity start = open(AccountActivity.class, new Intent());
        tap(start, R.id.with_pass);
        assertTrue(start.isFinishing());
        LoginActivity login = next(start);
        type(login, R.id.phone, PHONE);
        // Five characters are refused on the screen, while "654321" below has six and reaches the
        // server, which rejects it with an error toast.
        type(login, R.id.password, "12345");
        tap(login, R.id.login_btn);
        assertEquals(login.getString(R.string.error_not_password), ShadowToast.getTextOfLatestToast());

        type(login, R.id.password, "654321");
        tap(login, R.id.login_btn);
        waitForToast("手机号或密码错误");
        assertFalse(account.isLogin());

        type(login, R.id.password, "123456");
        tap(login, R.id.login_btn);
        Host.waitFor(login::isFinishing);
        assertTrue(account.isLogin());
        // The server gets the password already encrypted, and encryptPassword gives the same value
        // again for the same input.
        assertEquals(SecurityUtils.encryptPassword("123456"), server.lastParams.get("account/login.json").get("password"));
        // lastQueries stores the raw query, or "null" when there is none, so this shows the
        // password travelled in the form body and not the URL.
        assertFalse(server.lastQueries.get("account/login.json").contains("password"));
    }

    @Test
    public void resetsThePasswordWithACode() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        tap(login, R.id.reset_pass);
        ResetPasswordActivity reset = next(login);
        type(reset, R.id.phone, PHONE);
        tap(reset, R.id.verify_code);
        Host.waitFor(() -> text(reset, R.id.verify_code).equals("60s后重发"));
        assertEquals("3", server.lastParams.get("verify_code/send.json").get("type"));

        type(reset, R.id.code, "1357");
        type(reset, R.id.password, "abcdef");
        tap(reset, R.id.reset_btn);
        Host.waitFor(reset::isFinishing);
        assertEquals(reset.getString(R.string.reset_ok), ShadowToast.getTextOfLatestToast());
        // A reset finishes the screen without logging in, and the new password then works for a
        // login.
        assertFalse(account.isLogin());
        account.loginWithPhone(PHONE, "abcdef", null);
        Host.waitFor(account::isLogin);
    }

    @Test
    public void signsUpOnceForAPhone() throws Exception {
        AccountActivity start = open(AccountActivity.class, new Intent());
        // The custom startActivity(String) returns true for the sign-up URI and queues an intent
        // that next() can resolve.
        assertTrue(start.startActivity("account://action/sign_up"));
        SignUpActivity signUp = next(start);
        type(signUp, R.id.phone, PHONE);
        type(signUp, R.id.password, "secret1");
        type(signUp, R.id.code, "1111");
        tap(signUp, R.id.sign_up_btn);
        // The seeded phone is refused with an error toast. Only the phone field changes before the
        // retry, so the password and code are sent again.
        waitForToast("该手机号已注册");

        type(signUp, R.id.phone, "13700000003");
        tap(signUp, R.id.sign_up_btn);
        Host.waitFor(signUp::isFinishing);
        assertEquals(signUp.getString(R.string.sign_up_ok), ShadowToast.getTextOfLatestToast());
        assertEquals("u13700000003", account.currentUser(JsonObject.class).get("userId").getAsString());
        // The code goes to sign-up as "verifyCode".
        assertEquals("1111", server.lastParams.get("account/sign_up.json").get("verifyCode"));
    }

    @Test
    public void theSessionOutlivesARestartAndLogoutEndsIt() throws Exception {
        account.loginWithPhone(PHONE, "123456", null);
        Host.waitFor(account::isLogin);
        String token = account.getAccessToken();
        account.cacheUser("u13800000001", "{\"nickname\":\"阿乐\"}", true);

        restart();
        assertEquals(token, account.getAccessToken());
        JsonObject user = account.currentUser(JsonObject.class);
        assertEquals("阿乐", user.get("nickname").getAsString());
        // gender was not in the JSON given to cacheUser, so the user read back after the restart
        // holds more than that cache entry.
        assertEquals("F", user.get("gender").getAsString());

        account.logout(null);
        Host.waitFor(() -> !account.isLogin());
        restart();
        assertFalse(account.isLogin());
        assertNull(account.currentUser(JsonObject.class));
        // After logout and a restart there is no current user, but the user cached by id can still
        // be read.
        assertEquals("阿乐", account.user("u13800000001", JsonObject.class).get("nickname").getAsString());
    }

    /** Forgets what the account manager holds in memory and starts it again, as a new start does. */
    private void restart() throws Exception {
        // Nulls the in-memory token and current user and empties the user map, so whatever is read
        // after init must come from storage. The field names must match AccountManager's private
        // fields, or getDeclaredField throws NoSuchFieldException.
        for (String name : new String[]{"accessToken", "currentUser"}) {
            Field field = AccountManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(account, null);
        }
        Field users = AccountManager.class.getDeclaredField("userInfoMap");
        users.setAccessible(true);
        ((Map<?, ?>) users.get(account)).clear();
        account.init(Host.boot(), null);
    }

    @Test
    public void requestsCarryTheAccessTokenOnlyWhileLoggedIn() {
        Map<String, String> sent = send();
        assertFalse(sent.containsKey("access_token"));

        account.loginWithPhone(PHONE, "123456", null);
        Host.waitFor(account::isLogin);
        assertEquals(account.getAccessToken(), send().get("access_token"));

        String token = account.getAccessToken();
        account.logout(null);
        Host.waitFor(() -> !account.isLogin());
        // The logout request itself still carries the token it ends.
        assertEquals(token, server.lastParams.get("account/logout.json").get("access_token"));
        assertFalse(send().containsKey("access_token"));
    }

    /**
     * Uses the code request as a probe and returns the params the server recorded for it. The old
     * entry is removed first, so the wait can only end on this call's request.
     */
    private Map<String, String> send() {
        server.lastParams.remove("verify_code/send.json");
        account.askForLoginCodeWithPhone(PHONE, null);
        Host.waitFor(() -> server.lastParams.containsKey("verify_code/send.json"));
        return server.lastParams.get("verify_code/send.json");
    }
}
