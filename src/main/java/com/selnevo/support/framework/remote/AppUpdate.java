/*
 * Decides when to show an in-app upgrade prompt from the remote "upgrade" config, and shows it.
 * Both paths turn the running app version and the config's target version into numbers with
 * versionCode and compare them. manuallyCheck forces a fetch of that config and reports whether a
 * prompt appeared. enableAutoCheck registers a handler so that autoUpdate runs when the cached
 * config loads or changes. The static manuallyChecking flag keeps autoUpdate silent while a manual
 * check is running, and lastAlertVersion keeps an optional prompt from coming back for a version
 * it was already shown for.
 */
package com.selnevo.support.framework.remote;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.selnevo.support.framework.R;
import com.selnevo.support.framework.model.UpgradeModel;
import com.selnevo.support.framework.singleton.info.AppInfo;
import com.selnevo.support.ui.base.ActivityManager;

import java.lang.reflect.Type;

public class AppUpdate {
    /**
     * Target version code of the last prompt that offered a cancel button. It stays 0 until such a
     * prompt is shown, and it is shared by all callers.
     */
    private static long lastAlertVersion = 0;
    /**
     * True from the start of manuallyCheck until its fetch callback ends. The same fetch may reach
     * autoUpdate through the handler's onConfigChanged before onFinish runs, and this flag keeps
     * that from stacking a second dialog on the manual one.
     */
    private static boolean manuallyChecking = false;

    public interface checkCallback{
        void finish(boolean hasUpdate);
    }

    /**
     * 手动拉取更新
     * @param callbackListener 完成拉取的回调，拉到更新且弹出提示框后，
     *                         有更新的话，会回传true，否则false
     */
    public static void manuallyCheck(final Context context, final checkCallback callbackListener) {
        manuallyChecking = true;
        // Only the upgrade type is fetched. The callback runs after the response is saved, or on
        // failure, and reads the config back from the cache rather than from the response.
        RemoteConfig.getInstance().updateRemoteData(RemoteConfig.REMOTE_CONFIG_TYPE_UPGRADE,
                new RemoteConfig.Callback () {
                    @Override
                    public void onFinish() {
                        boolean hasUpdate = false;
                        final UpgradeModel upgradeModel = RemoteConfig.getInstance().remoteConfig(RemoteConfig.REMOTE_CONFIG_TYPE_UPGRADE, UpgradeModel.class);
                        if (upgradeModel != null &&
                                context != null &&
                                upgradeModel.getLevel() > 0
                                ) {
                            long currentVersion = versionCode(AppInfo.getInstance().getAppVersion());
                            long targetVersion = versionCode(upgradeModel.getAppVersion());
                            // Only a strictly newer target shows a prompt: with the app at 1.2.3
                            // (1002003) and the target at 1.2.3, nothing is shown and the callback
                            // gets false.
                            if (targetVersion > currentVersion) {
                                AppUpdate.alertUpdateInfo(context, upgradeModel);
                                hasUpdate = true;
                            }
                        }
                        if (callbackListener != null) {
                            callbackListener.finish(hasUpdate);
                        }
                        manuallyChecking = false;
                    }
                });
    }

    /**
     * The given context is only captured by the handler; autoUpdate shows the dialog on the
     * foreground activity instead.
     */
    public static void enableAutoCheck(final Context context) {
        RemoteConfig.getInstance().registerHandler(RemoteConfig.REMOTE_CONFIG_TYPE_UPGRADE, new RemoteConfig.Handler<UpgradeModel>() {
            @Override
            public void onFinishInit(UpgradeModel data) {
                AppUpdate.autoUpdate(context, data);
            }

            @Override
            public void onConfigChanged(UpgradeModel data) {
                AppUpdate.autoUpdate(context, data);
            }

            @Override
            public Type classOfT() {
                return UpgradeModel.class;
            }
        });
    }

    /**
     * Shows the prompt only for level 2 or more, outside a manual check, and only when the target
     * is newer than both the running version and the last cancellable prompt. Example: running
     * 1.0.0, target 1.1.0, level 2 and lastAlertVersion 0 give 1000000 < 1001000 and 0 < 1001000,
     * so the dialog shows and lastAlertVersion becomes 1001000, which blocks later calls for the
     * same target.
     */
    public static void autoUpdate(final Context context, final UpgradeModel upgradeModel) {
        // The prompt is a dialog, which needs an activity's window: it goes on the screen in front.
        Activity screen = ActivityManager.getAppManager().currentActivity();
        if (upgradeModel != null &&
                screen != null &&
                upgradeModel.getLevel() >= 2 &&
                !manuallyChecking
                ) {
            long currentVersion = versionCode(AppInfo.getInstance().getAppVersion());
            long targetVersion = versionCode(upgradeModel.getAppVersion());
            if (currentVersion < targetVersion && lastAlertVersion < targetVersion) {
                AppUpdate.alertUpdateInfo(screen, upgradeModel);
            }
        }
    }

    /**
     * 将版本号转换成整型
     */
    public static long versionCode(String version){
        if (version == null) {
            return 0;
        }
        long code = 0;
        String[] codes = version.split("\\.");
        int partCount = codes.length;
        if (partCount > 3) {
            partCount = 3;
        }
        //将字符串转化为三位数字的整形
        int offset = 6;
        for(int i = 0; i < partCount; i++){
            // Each part takes three decimal digits. "1.2.3" becomes 1*10^6 + 2*10^3 + 3 = 1002003.
            // Parts of 1000 or more spill into the part above. Parts beyond the third are ignored,
            // and only the leading digits of a part count, a part without them counting as 0.
            String part = codes[i].replaceFirst("(?s)\\D.*", "");
            // A part such as the "10" in "2.10" adds 10*10^3, so "2.10" gives 2010000 and ranks
            // above "2.9" at 2009000.
            code += (part.isEmpty() ? 0 : Integer.parseInt(part)) * (long)Math.pow(10, offset);
            offset -= 3;
        }
        return code;
    }

    /**
     * Levels below 3 get a cancel button and record the target in lastAlertVersion. Level 3 and
     * above has only the update button, which ends the process after opening the link, and it
     * never updates lastAlertVersion, so it can be shown again.
     */
    public static void alertUpdateInfo(final Context context, final UpgradeModel upgradeModel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.update_title)
                .setMessage(upgradeModel.getDesc())
                .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = upgradeModel.getUrl();
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        // NEW_TASK allows startActivity to be called from a context that is not an
                        // activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        // For level 3 and above, the process is killed right after the link is
                        // handed to another app, so the old version cannot go on running.
                        if (upgradeModel.getLevel() > 2) {
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(1);
                        }
                    }
                });
        if (upgradeModel.getLevel() < 3) {
            builder.setNegativeButton(R.string.cancel, null);
            lastAlertVersion = versionCode(upgradeModel.getAppVersion());
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
