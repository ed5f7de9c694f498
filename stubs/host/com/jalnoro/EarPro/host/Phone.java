/*
 * The phone: starts the app the way Android does, under Robolectric. It starts the local server,
 * boots the Application named in the manifest and starts its launcher activity (or the activity
 * a first step "start:CLASS" names; a fragment it names is hosted as an app that embeds it does),
 * then runs the steps given as arguments:
 *   tap:ID        tap the view with that id name     type:ID=TEXT  type text into that view
 *   back          press back                         wait          let background work finish
 *   enter:ID      press Enter in that view           item:ID=TEXT  tap the row showing TEXT in list ID
 * After each step it prints the foreground activity, the texts it shows and a new toast; at the
 * end it saves the last screen to target/screen.png.
 */
package com.jalnoro.EarPro.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telrevel.sapling.foundation.base.SaplingBaseActivity;

import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sapling.motionmodule.motion.MotionProxyFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
public class Phone {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The intent each screen started for a result was started with. */
    private final Map<Activity, Intent> forResult = new HashMap<>();
    private Application app;
    private int toasts;

    public static void main(String[] args) {
        System.setProperty("phone.steps", String.join(" ", args).trim().replaceAll("\\s+", "\n"));
        Result result = JUnitCore.runClasses(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        app = Host.boot();
        String[] steps = System.getProperty("phone.steps", "").split("\n");
        int first = 0;
        if (steps[0].startsWith("start:")) {
            Class<?> type = Class.forName(steps[0].substring(6));
            if (Fragment.class.isAssignableFrom(type)) {
                host((Fragment) type.newInstance());
            } else {
                open(new Intent(app, type));
            }
            first = 1;
        } else {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
            open(main.setClassName(app, launcher.activityInfo.name));
        }
        settle();
        show("start");
        for (int i = first; i < steps.length && !stack.isEmpty(); i++) {
            String step = steps[i];
            Activity top = stack.peek().get();
            if (step.startsWith("tap:")) {
                find(top, step.substring(4)).performClick();
            } else if (step.startsWith("type:")) {
                String[] idText = step.substring(5).split("=", 2);
                ((TextView) find(top, idText[0])).setText(idText[1]);
            } else if (step.startsWith("enter:")) {
                View view = find(top, step.substring(6));
                view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            } else if (step.startsWith("item:")) {
                String[] idText = step.substring(5).split("=", 2);
                AdapterView<?> list = (AdapterView<?>) find(top, idText[0]);
                for (int row = 0; row < list.getCount(); row++) {
                    if (String.valueOf(list.getItemAtPosition(row)).equals(idText[1])) {
                        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getItemIdAtPosition(row));
                    }
                }
            } else if (step.equals("back")) {
                // This calls onBackPressed directly instead of dispatching a KEYCODE_BACK key
                // event. On Android, a showing dialog or a view that handles back keys would get
                // the key first, for example a dialog would be dismissed; here they never see it.
                top.onBackPressed();
            } else if (!step.equals("wait") && !step.isEmpty()) {
                throw new IllegalArgumentException("unknown step: " + step);
            }
            settle();
            show(step);
        }
        if (stack.isEmpty()) {
            return;
        }
        View screen = stack.peek().get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screen.png");
    }

    /** Hosts a part in a plain SaplingBaseActivity, as an app that embeds it does; the feed for the seed's user. */
    private void host(Fragment part) throws ClassNotFoundException {
        open(new Intent(app, SaplingBaseActivity.class));
        if (part instanceof MotionProxyFragment) {
            JsonObject feed = LocalServer.get().data.getAsJsonObject("feed");
            for (JsonElement user : feed.getAsJsonArray("users")) {
                if (user.getAsJsonObject().get("userId").equals(feed.get("viewer"))) {
                    ((MotionProxyFragment) part).setUserId(feed.get("viewer").getAsString(), user.getAsJsonObject().get("nickname").getAsString());
                }
            }
        }
        ((FragmentActivity) stack.peek().get()).getSupportFragmentManager().beginTransaction()
                .add(com.telrevel.sapling.foundation.R.id.root_layout, part).commitNow();
    }

    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) {
            // Every intent gets a new activity pushed on top, whatever its flags or the target's
            // launch mode. Android would honor flags such as FLAG_ACTIVITY_CLEAR_TOP and a
            // singleTop launch mode, and reuse an existing activity.
            stack.peek().pause().stop();
        }
        stack.push(Robolectric.buildActivity(type, intent).setup());
    }

    /**
     * Lets background work land, starts what was started, and closes what finished, handing its
     * result to the screen that asked for it.
     */
    private void settle() throws Exception {
        // At most ten rounds of 100 ms, and each round opens or closes at most one screen. Work
        // that takes longer is left pending, where a phone would keep running it.
        for (int round = 0; round < 10 && !stack.isEmpty(); round++) {
            Thread.sleep(100);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Activity top = stack.peek().get();
            ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
            // An intent with no component is dropped here. Android would resolve such an implicit
            // intent to a matching activity.
            if (next != null && next.intent.getComponent() != null) {
                open(next.intent);
                if (next.requestCode >= 0) {
                    forResult.put(stack.peek().get(), next.intent);
                }
            } else if (top.isFinishing()) {
                stack.pop().pause().stop().destroy();
                Intent request = forResult.remove(top);
                // Screens below that are also finishing leave the stack without destroy(), so
                // their onDestroy never runs, unlike on Android.
                stack.removeIf(below -> below.get().isFinishing());
                if (!stack.isEmpty()) {
                    if (request != null) {
                        shadowOf(stack.peek().get()).receiveResult(request, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                    }
                    stack.peek().restart().resume();
                }
            }
        }
    }

    private View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = id == 0 ? null : activity.findViewById(id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (view == null && dialog != null && dialog.isShowing()) {
            view = dialog.findViewById(id != 0 ? id : activity.getResources().getIdentifier(idName, "id", "android"));
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + activity.getLocalClassName());
        }
        return view;
    }

    private void show(String step) {
        if (stack.isEmpty()) {
            System.out.println("== " + step + ": the app has closed");
            return;
        }
        Activity top = stack.peek().get();
        System.out.println("== " + step + ": " + top.getClass().getName());
        dump(top.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  [dialog]");
            dump(dialog.getWindow().getDecorView(), "    ");
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
