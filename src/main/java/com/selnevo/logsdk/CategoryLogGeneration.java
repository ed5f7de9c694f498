/*
 * Builds and sends category-tagged event logs for push tracking, login and video stalls. Each
 * method writes a debug line, starts a BaseLog via LogManager.log, adds a category, a status and
 * its own details, and sends to the "amaze-background" target. The factory methods choose whether
 * from and fromDetail come from the current activity or from the caller. Of the log methods, only
 * logVideoBlock uses from and fromDetail.
 */
package com.selnevo.logsdk;

import android.util.Log;

import com.selnevo.logsdk.entity.BaseLog;

public class CategoryLogGeneration extends BaseLogGeneration {

    private static final String TAG = "CategoryLogGeneration";

    /**
     * No-arg variant takes from and fromDetail from the current BaseActivity via the base
     * constructor; with no such activity they stay null.
     */
    public static CategoryLogGeneration newInstance(){
        return new CategoryLogGeneration();
    }

    /**
     * Use this variant when the source page is known to the caller rather than read from the
     * activity stack.
     */
    public static CategoryLogGeneration newInstance(String from, String fromDetail){
        return new CategoryLogGeneration(from, fromDetail);
    }

    public CategoryLogGeneration() {
    }

    public CategoryLogGeneration(String from, String fromDetail) {
        super(from, fromDetail);
    }

    /**
     * 推送成功向服务器汇报
     * @param trackid 方法参数
     * @param inApp   是否 App 内获取消息
     */
    public void logReached(String trackid, boolean inApp) {
        Log.d(TAG, "logReached() called with: trackId = [" + trackid + "]");
        // LogManager.log requires LogManager.init to have run first, since it reads the listener's
        // ids. It also adds net_env to every event built here.
        LogManager.log("reached")
                .addDetail("category","pushtrack")
                .addDetail("status","reached")
                .addDetail("trackid",trackid)
                .addDetail("detail", inApp ? "inApp" : "outOfApp")
                .send("amaze-background");
    }

    /**
     * 推送被打开调用
     */
    public void logOpen(String trackid){
        Log.d(TAG, "logOpen() called with: trackid = [" + trackid + "]");
        LogManager.log("open")
                .addDetail("category","pushtrack")
                .addDetail("status","open")
                .addDetail("trackid",trackid)
                .send("amaze-background");
    }

    /**
     * 推送停留调用这个打点
     * @param trackId 方法参数
     * @param segments 停留分段信息
     * @param background  历史停留分段处于前台还是后台
     */
    public void logStay(String trackId,String segments,String background){
        Log.d(TAG, "logStay() called with: trackId = [" + trackId + "], segments = [" + segments + "], background = [" + background + "]");
        LogManager.log("stay")
                .addDetail("category","pushtrack")
                .addDetail("status","stay")
                .addDetail("trackid",trackId)
                .addDetail("segments",segments)
                .addDetail("background",background)
                .send("amaze-background");
    }

    /**
     * 请求登录调用
     * @param type 请求登录的类型
     */
    public void logLogin(String type){
        Log.d(TAG, "logLogin() called with: type = [" + type + "]");
        LogManager.log("login")
                .addDetail("category","login")
                .addDetail("status","login")
                .addDetail("type",type)
                .send("amaze-background");
    }

    /**
     * 登录请求返回调用
     * @param ret 请求登录返回码
     * @param errorMsg 请求登录失败返回信息
     */
    public void logLoginRet(String ret,String errorMsg){
        Log.d(TAG, "logLoginRet() called with: ret = [" + ret + "], errorMsg = [" + errorMsg + "]");
        BaseLog baseLog = LogManager.log("login_ret");
        // error_msg is added only when non-null, so a successful login carries just ret. ret is
        // always added, even if it is null.
        if (errorMsg != null) {
            baseLog.addDetail("error_msg", errorMsg);
        }

        baseLog
                .addDetail("category","login")
                .addDetail("status","login_ret")
                .addDetail("ret",ret)
                .send("amaze-background");

    }

    /**
     * video打点
     */
    public void logVideoBlock(String ipAddress,String resolution){
        Log.d(TAG, "logVideoBlock() called with: ipAddress = [" + ipAddress + "], resolution = [" + resolution + "]");
        // from and fromDetail are added as they are, so both may be null when the no-arg
        // constructor found no BaseActivity.
        LogManager.log("video_block")
                .addDetail("category","video")
                .addDetail("status","video_block")
                .addDetail("from",from)
                .addDetail("from_detail",fromDetail)
                .addDetail("ip_address",ipAddress)
                .addDetail("resolution",resolution)
                .send("amaze-background");

    }

}
