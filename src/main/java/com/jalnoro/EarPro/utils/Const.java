/*
 * Holds the package name, download address and server base address of the companion app, which
 * PackageUtil and LocalUrls read.
 */
package com.jalnoro.EarPro.utils;

public class Const {

	// AMazeApp的包名
	public static final String AMAZE_PKG = "com.selnevo.amaze";
	// AMazeApp下载链接
	public static final String AMAZE_URL = "https://static.vendor.example/vendor/app-vendor5-release.apk";
	// 用户服务器的Host
	public static final String AMAZE_HOST = "https://api.vendor.example/";
}
