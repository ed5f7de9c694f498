/*
 * Checks whether an app is installed and opens the system installer for an APK file, both through
 * the application context EarProApplication.mApp.
 */
package com.jalnoro.EarPro.utils;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.jalnoro.EarPro.EarProApplication;

import java.io.File;

/**
 * 包操作工具类
 */
public class PackageUtil {

	/**
	 * 检测给定的包名的App是否已安装在当前设备上
	 * 
	 * @param packageName 需要检测的包名
	 * @return true表示已经安装，否则未安装
	 */
	public static boolean isPkgInstalled(String packageName) {

		PackageInfo packageInfo = null;
		try {
			// An unknown package makes getPackageInfo throw; the exception is caught, so the
			// method returns false.
			packageInfo = EarProApplication.mApp.getPackageManager().getPackageInfo(
					packageName, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return packageInfo != null;
	}

	/**
	 * 检测AMaze是否已安装到当前设备上
	 * 
	 * @return true表示已安装，否则未安装
	 */
	public static boolean isPkgInstalledAmaze() {

		return isPkgInstalled(Const.AMAZE_PKG);
	}

	/**
	 * 安装指定路径的apk安装包
	 * 
	 * @param file 需要安装的apk文件
	 */
	public static void installApk(File file) {

		try {
			// 跳转到系统安装页面完成安装
			Intent it = new Intent();
			// NEW_TASK is needed because the activity is started from the application context
			// rather than from an activity.
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.setAction(Intent.ACTION_VIEW);
			// Passes a file Uri with the package-archive MIME type, which the system installer
			// handles.
			it.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			EarProApplication.mApp.startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
