/*
 * Defines the app's storage folders and files under the external storage root, and creates the
 * folders the first time the class is loaded. Each folder path ends with a separator, so callers
 * such as FileUtil can append file names directly.
 */
package com.jalnoro.EarPro.utils;

import android.os.Environment;

import java.io.File;

/**
 * 路径工具类，创建需要的数据路径
 */
public class PathUtil {

	/**
	 * Resolved once, when the class loads.
	 */
	public final static String ROOT = Environment.getExternalStorageDirectory().getPath();

	/**
	 * 我们的文件夹存储根目录
	 */
	public static final String MY_ROOT = ROOT + "/earpro/";
	/**
	 * 我们的文件夹存储根目录（临时）
	 */
	public static final String MY_ROOT_TEMP = MY_ROOT + "tmp/";
	/**
	 * 我们的图片存储路径
	 */
	public static final String MY_ROOT_IMG = MY_ROOT + "img/";
	/**
	 * 我们的节奏题库存储路径
	 */
	public static final String MY_ROOT_TEMPO = MY_ROOT + "tempo/";
	/**
	 * 我们的录音文件存储路径
	 */
	public static final String MY_ROOT_RECORD = MY_ROOT + "record/";
	/**
	 * 录音文件
	 */
	public static final String RECORD_FORMAT = ".amr";
	/**
	 * 我们的录音存储文件（临时）
	 */
	public static final String MY_ROOT_TEMP_RECORD = MY_ROOT_TEMP + "tmp" + RECORD_FORMAT;
	/**
	 * 我们的音频存储文件（临时）
	 */
	public static final String MY_ROOT_TEMP_MUSIC = MY_ROOT_TEMP + "temp.wav";
	/**
	 * 我们的Amaze安装包文件（临时）
	 */
	public static final String MY_ROOT_TEMP_AMAZE_APK = MY_ROOT_TEMP + "ameza.apk";
	/**
	 * 节奏题库文件格式后缀
	 */
	public static final String TEMPO_FORMAT = ".erpt";

	static {
		// The root is created before its subfolders because mkdir creates only one level; each
		// mkdir result is ignored.
		File myRoot = new File(MY_ROOT);
		if (!myRoot.exists()) {
			myRoot.mkdir();
		}

		File myRootTemp = new File(MY_ROOT_TEMP);
		if (!myRootTemp.exists()) {
			myRootTemp.mkdir();
		}

		File myRootImg = new File(MY_ROOT_IMG);
		if (!myRootImg.exists()) {
			myRootImg.mkdir();
		}

		File myRootTempo = new File(MY_ROOT_TEMPO);
		if (!myRootTempo.exists()) {
			myRootTempo.mkdir();
		}

		File myRootRecord = new File(MY_ROOT_RECORD);
		if (!myRootRecord.exists()) {
			myRootRecord.mkdir();
		}
	}

	public static String getPathName(String path) {
		// Replaces every occurrence of the storage root with a user-facing label, e.g.
		// MY_ROOT_RECORD shows as the label followed by /earpro/record/.
		return path.replace(ROOT, "SD卡下：");
	}
}
