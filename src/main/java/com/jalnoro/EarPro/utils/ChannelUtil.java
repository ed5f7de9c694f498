/*
 * Finds the distribution channel name and tests whether it equals BAIDU. It uses the cached
 * mChannel when that is non-empty, and otherwise reads the UMENG_CHANNEL entry from the
 * application's manifest meta-data.
 */
package com.jalnoro.EarPro.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道名获取工具类，区分百度渠道用，
 * 其他都走默认情况
 */
public class ChannelUtil {

    //渠道SDK配置
    public static final String UMENG_CHANNEL = "UMENG_CHANNEL";
    // 百度渠道
    public static final String BAIDU = "baidu";

    /**
     * 渠道名，为空时从application的meta-data中读取
     */
    public static String mChannel = "";

    /**
     * 获取渠道名,获取渠道名时会先检测是否存贮到本类中，如果已存到本类中就不去application中获取
     */
    private static String getChannel(Context ctx) {
        // Returns null if the meta-data lookup throws. The value read is not stored back into
        // mChannel, so while mChannel is empty every call queries the package manager again.
        String channel = null;
        if (StringUtil.isEmpty(mChannel)) {
            try {
                ApplicationInfo applicationInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                channel = applicationInfo.metaData.getString(UMENG_CHANNEL);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            channel = mChannel;
        }
        return channel;
    }

    /**
     * 判断是否是百度渠道
     * @return 是否
     */
    public static boolean isChannelBaidu(Context ctx){
        boolean returnB = false;
        String channel = getChannel(ctx);
        // A null or empty channel counts as not matching.
        if(!StringUtil.isEmpty(channel)&&channel.equals(BAIDU)){
            returnB = true;
        }
        return returnB;
    }
}
