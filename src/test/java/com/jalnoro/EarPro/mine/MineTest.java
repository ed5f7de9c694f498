/*
 * Drives the profile screen through Robolectric against an in-process local server whose JSON data
 * holds the accounts, and checks each edit both on screen and in the server's stored user record.
 * Most tests log in the seeded user through profile(), tap a row, and answer the dialog or child
 * screen that opens. They then wait with Host.waitFor until the screen text or the stored record
 * changes, because saving happens asynchronously. boot and restore bracket every test: the
 * "account" subtree is deep-copied before the test and put back after it, and any login is
 * cleared, so one test's edits never reach the next.
 */
package com.jalnoro.EarPro.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalnoro.EarPro.R;
import com.jalnoro.EarPro.host.Host;
import com.jalnoro.EarPro.host.LocalServer;
import com.jalnoro.EarPro.mine.helper.ImageSelectActivity;
import com.jalnoro.EarPro.utils.PathUtil;
import com.selnevo.support.framework.BaseApplication;
import com.selnevo.support.framework.file.FileUtils;
import com.telrevel.account.AccountManager;
import com.telrevel.account.module.activity.AccountActivity;
import com.telrevel.account.module.activity.ResetPasswordActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MineTest {
    /**
     * Both are process-wide instances shared by every test, which is why restore has to undo what
     * each test changes in them.
     */
    private final LocalServer server = LocalServer.get();
    private final AccountManager account = AccountManager.getInstance();
    private Application app;
    private JsonElement saved;

    @Before
    public void boot() {
        app = Host.boot();
        // A deep copy is needed because the tests change the stored user in place; keeping a plain
        // reference would let those edits flow into the saved value, and restore would then put
        // back edited data.
        saved = server.data.get("account").deepCopy();
    }

    @After
    public void restore() {
        // profile() leaves the user logged in, so the session is cleared here before the next test
        // boots.
        if (account.isLogin()) {
            account.clearAccount();
        }
        // add replaces the whole "account" member with the copy taken in boot.
        server.data.add("account", saved);
    }

    /** The profile of the seeded user, logged in. */
    private MineUserInfoActivity profile() {
        // Login completes asynchronously, so the wait below must finish before the activity is
        // built; built earlier, the screen would take the logged-out path that
        // aLoggedOutUserIsSentToTheLoginPage checks.
        account.loginWithPhone("13800000001", "123456", null);
        Host.waitFor(account::isLogin);
        return Robolectric.buildActivity(MineUserInfoActivity.class).setup().get();
    }

    private JsonObject user() {
        // The user is read again from the server data on each call, so the waits in the tests see
        // updates made by the server after a save.
        return server.data.getAsJsonObject("account").getAsJsonObject("users").getAsJsonObject("13800000001")
                .getAsJsonObject("user");
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling the main looper runs what the click posted, such as dialogs and started
        // activities, before the caller asserts on them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the screen that the profile asked for a result and hands its result back. */
    private static Activity answer(Activity profile, IntentForResult asked, Class<? extends Activity> screen, String text,
                                   int textId, boolean finishes) {
        // The child screen is built with the exact intent the profile asked with, so it sees the
        // same extras the profile sent.
        Activity edit = Robolectric.buildActivity(screen, asked.intent).setup().get();
        ((TextView) edit.findViewById(textId)).setText(text);
        shadowOf(edit).clickMenuItem(R.id.finish);
        shadowOf(Looper.getMainLooper()).idle();
        // A rejected text keeps the child open; then nothing is handed back, and the caller may
        // reuse the same asked intent for another try.
        assertEquals(finishes, edit.isFinishing());
        if (finishes) {
            // This stands in for the result delivery: the child's own result intent is passed to
            // the profile with RESULT_OK.
            shadowOf(profile).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        }
        return edit;
    }

    @Test
    public void aLoggedOutUserIsSentToTheLoginPage() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The route string is resolved by the framework's router; the intent it starts is then
        // used to build the profile while nobody is logged in.
        assertTrue(BaseApplication.get(app).startActivity(from, "earpro://mine/user_info", null));
        Intent mine = shadowOf(from).getNextStartedActivity();
        MineUserInfoActivity profile = Robolectric.buildActivity(MineUserInfoActivity.class, mine).setup().get();
        // With no session, the profile finishes itself at once and opens the account screen with
        // isTop set.
        assertTrue(profile.isFinishing());
        Intent login = shadowOf(profile).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isTop", false));
    }

    @Test
    public void showsTheUserAndOpensThePasswordChange() {
        MineUserInfoActivity profile = profile();
        assertEquals("小乐", text(profile, R.id.nameTv));
        assertEquals("女", text(profile, R.id.sexTv));
        assertEquals("2000-01-01", text(profile, R.id.birthdayTv));
        assertEquals("海淀区", text(profile, R.id.area_tv));
        // The phone number row shows the seeded number with its middle four digits masked.
        assertEquals("138****0001", text(profile, R.id.siqingPassTv));
        assertEquals("每天练耳十分钟", text(profile, R.id.describeTv));

        tap(profile, R.id.changePasswordContainer);
        assertEquals(ResetPasswordActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changesTheNicknameOfAtMostTenCharactersAndTheIntroduction() {
        MineUserInfoActivity profile = profile();
        tap(profile, R.id.nameContainer);
        IntentForResult asked = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("小乐", asked.intent.getStringExtra("name"));
        // Eleven characters is one over the limit, so SetNameActivity stays open and shows the
        // ten_at_most toast; the two-character name that follows is accepted.
        answer(profile, asked, SetNameActivity.class, "一二三四五六七八九十一", R.id.newNameEt, false);
        assertEquals(profile.getString(R.string.ten_at_most), ShadowToast.getTextOfLatestToast());
        answer(profile, asked, SetNameActivity.class, "乐乐", R.id.newNameEt, true);
        // The new name reaches the screen only after the server call, hence the wait before the
        // stored nickname is checked.
        Host.waitFor(() -> text(profile, R.id.nameTv).equals("乐乐"));
        assertEquals("乐乐", user().get("nickname").getAsString());

        tap(profile, R.id.describeContainer);
        asked = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("每天练耳十分钟", asked.intent.getStringExtra("describe"));
        answer(profile, asked, DescribeActivity.class, "爱唱歌", R.id.describeEt, true);
        Host.waitFor(() -> text(profile, R.id.describeTv).equals("爱唱歌"));
        assertEquals("爱唱歌", user().get("introduction").getAsString());
    }

    @Test
    public void changesGenderBirthdayAndAreaInTheirDialogs() {
        MineUserInfoActivity profile = profile();
        tap(profile, R.id.sexContainer);
        // The second entry of the gender list is shown as 男 and stored on the server as "M".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Host.waitFor(() -> text(profile, R.id.sexTv).equals("男"));
        assertEquals("M", user().get("gender").getAsString());

        tap(profile, R.id.birthdayContainer);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 1999, 4, 20 is the 20th of May and is shown as
        // 1999-05-20.
        date.updateDate(1999, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> text(profile, R.id.birthdayTv).equals("1999-05-20"));

        // Clearing the latest-dialog record makes the wait below end only on the area dialog, not
        // on the gender dialog opened earlier.
        ShadowAlertDialog.reset();
        tap(profile, R.id.area_container);
        // The area dialog and its positive button may appear only after its data loads, so both
        // are waited for.
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE) != null);
        // Confirming without changing the selection accepts the preselected area, which is shown
        // as 东城区 and saved with area id 101 in the first child.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("东城区", text(profile, R.id.area_tv));
        // the screen shows the choice at once and saves it on the server after
        Host.waitFor(() -> user().getAsJsonObject("area").getAsJsonArray("children").get(0).getAsJsonObject()
                .get("areaId").getAsInt() == 101);
    }

    @Test
    public void uploadsANewAvatarAndSavesIt() throws Exception {
        MineUserInfoActivity profile = profile();
        File photo = new File(PathUtil.MY_ROOT_IMG, "photo.jpg");
        // twice from the same file: a finished upload leaves its key free for the next
        for (String content : new String[]{"first photo", "second photo"}) {
            // Each round writes different bytes into the same file, so the downloaded avatar can
            // be matched to this round's content.
            Files.write(photo.toPath(), content.getBytes("UTF-8"));
            // Reset so getLatestAlertDialog returns this round's chooser and not the one from the
            // previous round.
            ShadowAlertDialog.reset();
            tap(profile, R.id.headImgContainer);
            // The second chooser item takes the gallery path, which the profile asks for with
            // request code 2.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            IntentForResult gallery = shadowOf(profile).getNextStartedActivityForResult();
            assertEquals(2, gallery.requestCode);
            Activity select = Robolectric.buildActivity(ImageSelectActivity.class, gallery.intent).setup().get();
            IntentForResult pick = shadowOf(select).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            // ImageSelectActivity starts its own ACTION_PICK; answering it with a file URI makes
            // it finish with a result that is then passed to the profile.
            shadowOf(select).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            assertTrue(select.isFinishing());

            // The old URL is kept so the wait ends only once a new avatar URL has been stored.
            String before = user().get("avatarImage").getAsString();
            shadowOf(profile).receiveResult(gallery.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
            Host.waitFor(() -> !user().get("avatarImage").getAsString().equals(before));
            String avatar = user().get("avatarImage").getAsString();
            // The stored URL must point at the local server's qiniu/image path, and downloading it
            // must return exactly the bytes written this round.
            assertTrue(avatar.startsWith(server.url("qiniu/image/")));
            try (InputStream in = new URL(avatar).openStream()) {
                assertArrayEquals(content.getBytes("UTF-8"), in.readAllBytes());
            }
        }
    }

    @Test
    public void logsOutClearingTheBeatDataAndTheSession() throws Exception {
        // A beat directory holding a file is created under the app's external directory before
        // login, so logging out has something to delete.
        File beat = new File(FileUtils.getApplicationExternalDirectory(), "beat");
        beat.mkdirs();
        new File(beat, "sound.json").createNewFile();
        MineUserInfoActivity profile = profile();
        tap(profile, R.id.logoutTv);
        // Logout finishes the profile asynchronously, so its effects are checked only after it is
        // finishing.
        Host.waitFor(profile::isFinishing);
        assertFalse(beat.exists());
        assertFalse(account.isLogin());
    }
}
