/*
 * Turns user actions into analytics events. Each public log method writes a debug line to logcat,
 * gets a BaseLog for a fixed event name from LogManager.log, attaches key/value pairs through
 * addDetail, and ends with send("amaze"). Most event methods first attach the inherited from value
 * and, when it is non-empty, fromDetail, so one instance built for a screen labels every event it
 * emits with the same source. Optional meta text goes through handleMeta, which drops blank or
 * literal null text. The public string constants are values that callers pass as detail keys or
 * values to logShare, logClickComment and logClickCommentInput.
 */
package com.selnevo.logsdk;

import android.util.Log;

import com.selnevo.logsdk.entity.BaseLog;

public class ActionLogGeneration extends BaseLogGeneration {

    /**
     * Logcat tag used by every debug line below. It is never handed to LogManager, so it appears
     * only in Android's local log and not in any event payload.
     */
    private static final String TAG = "ActionLog";

    /**
     * Values for the shareToType argument of logShare, which stores the chosen one under detail
     * key to. For example, SHARETOTYPE_WECHAT_TIMELINE records to=wechat_timeline.
     */
    public static final String SHARETOTYPE_QQ = "qq";
    public static final String SHARETOTYPE_WECHAT = "wechat";
    public static final String SHARETOTYPE_WECHAT_TIMELINE = "wechat_timeline";
    public static final String SHARETOTYPE_WEIBO = "weibo";
    public static final String SHARETOTYPE_AMAZE = "amaze";

    /**
     * These are detail keys, not values. logShare uses the chosen constant as the key and shareId
     * as its value, so logShare(SHAREIDTYPE_PLAYLIST, "42", ...) adds playlist_id=42, and
     * SHAREIDTYPE_H5 makes the key h5_url.
     */
    public static final String SHAREIDTYPE_VIDEO = "video_id";
    public static final String SHAREIDTYPE_MOMENT = "moment_id";
    public static final String SHAREIDTYPE_PLAYLIST = "playlist_id";
    public static final String SHAREIDTYPE_USER = "user_id";
    public static final String SHAREIDTYPE_H5 = "h5_url";

    /**
     * Detail keys for logClickComment and logClickCommentInput, used the same way as the share id
     * keys. Their texts equal the matching SHAREIDTYPE constants, so a video comment click and a
     * video share both record the id under video_id.
     */
    public static final String CLICKCOMMENTTYPE_VIDEO = "video_id";
    public static final String CLICKCOMMENTTYPE_MOMENT = "moment_id";
    public static final String CLICKCOMMENTTYPE_PLAYLIST = "playlist_id";

    /**
     * Same as the no-arg constructor: from and fromDetail are left as the superclass's no-arg
     * constructor sets them.
     */
    public static ActionLogGeneration newInstance() {
        return new ActionLogGeneration();
    }

    /**
     * Builds a generator tagged with a source. The pair is kept by the superclass, and every later
     * log call on this instance reads it.
     */
    public static ActionLogGeneration newInstance(String from, String fromDetail) {
        return new ActionLogGeneration(from, fromDetail);
    }

    public ActionLogGeneration() {
    }

    /**
     * Passes both values to BaseLogGeneration. The log methods read its from and fromDetail fields
     * each time they run.
     */
    public ActionLogGeneration(String from, String fromDetail) {
        super(from, fromDetail);
    }

    /**
     * The only event with no details at all. Neither from nor fromDetail is attached, so the
     * payload is the same however the instance was built.
     */
    public void logLaunch() {
        Log.d(TAG, "logLaunch() called");
        LogManager.log("launch")
                .send("amaze");
    }

    /**
     * Attaches from and className but never fromDetail, unlike logDisappear. Both keys are added
     * even when their values are null.
     */
    public void logAppear(String className) {
        Log.d(TAG, from + "：" + "logAppear() called with: className = [" + className + "]");
        BaseLog log = LogManager.log("appear");
        log.addDetail("from", from)
                .addDetail("className", className);
        log.send("amaze");
    }

    /**
     * Same keys as logAppear, plus from_detail when fromDetail has at least one character. A null
     * or empty fromDetail leaves the key out rather than sending an empty value.
     */
    public void logDisappear(String className) {
        Log.d(TAG, from + "：" + "logDisappear() called with: className = [" + className + "]");
        BaseLog log = LogManager.log("disappear");
        log.addDetail("from", from);
        // The null test must come first: && short-circuits, so length() is never called on a null
        // reference. Nearly every method below repeats this guard.
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        log.addDetail("className", className);
        log.send("amaze");
    }

    /**
     * Carries only the source pair; there is no argument-specific detail.
     */
    public void logClickSearch() {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logClickSearch() called");
        BaseLog log = LogManager.log("click_search");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        log.send("amaze");
    }

    /**
     * word is added without any check, so a null or empty tag word is still passed to addDetail
     * under key word.
     */
    public void logClickTag(String word) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logClickTag() called with: word = [" + word + "]");
        BaseLog log = LogManager.log("click_tag");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        log.addDetail("word", word);
        log.send("amaze");
    }

    /**
     * handleMeta runs before the video details. meta is attached only when it is non-blank, while
     * video_id and feel are always attached, even when null.
     */
    public void logSendFeel(String videoId, String feel, String meta) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logSendFeel() called with: videoId = [" + videoId + "], feel = [" + feel + "]");
        BaseLog log = LogManager.log("send_feel");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        handleMeta(log, meta);
        log.addDetail("video_id", videoId)
                .addDetail("feel", feel);
        log.send("amaze");
    }

    /**
     * Same shape as logOpenFeel and logCloseFeel: the source pair plus video_id, with no meta.
     * Only the event name differs between the three.
     */
    public void logClickFeel(String videoId) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logClickFeel() called with: videoId = [" + videoId + "]");
        BaseLog log = LogManager.log("click_feel");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        log.addDetail("video_id", videoId);
        log.send("amaze");
    }

    public void logOpenFeel(String videoId) {
        // The debug text names the event open_feel instead of the method name. This affects only
        // logcat, not the event.
        Log.d(TAG, from + ":" + fromDetail + ":" + "open_feel() called with: videoId = [" + videoId + "]");
        BaseLog log = LogManager.log("open_feel");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        log.addDetail("video_id", videoId);
        log.send("amaze");
    }

    public void logCloseFeel(String videoId) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logCloseFeel() called with: videoId = [" + videoId + "]");
        BaseLog log = LogManager.log("close_feel");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        log.addDetail("video_id", videoId);
        log.send("amaze");
    }

    /**
     * The indices arrive as strings and are passed through unchanged, so their format is set by
     * the caller. For example, rowIndex "2" and itemIndex "0" record row_index=2 and item_index=0.
     * url is added even when null.
     */
    public void logClickDiscover(String rowIndex, String itemIndex, String url, String meta) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logClickDiscover() called with: rowIndex = [" + rowIndex + "], itemIndex = [" + itemIndex + "], url = [" + url + "]");
        BaseLog log = LogManager.log("click_discover");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        handleMeta(log, meta);
        log.addDetail("row_index", rowIndex)
                .addDetail("item_index", itemIndex)
                .addDetail("url", url);
        log.send("amaze");
    }

    /**
     * Source pair only, like logClickSearch.
     */
    public void logClickAlltopic() {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logClickAlltopic() called");
        BaseLog log = LogManager.log("click_alltopic");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        log.send("amaze");
    }

    /**
     * Same pattern as logClickDownload, logStartVideo and logCompleteVideo: the source pair,
     * optional meta, then video_id. Only the event name differs.
     */
    public void logSkip(String videoId, String meta) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logSkip() called with: videoId = [" + videoId + "]");
        BaseLog log = LogManager.log("skip");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        handleMeta(log, meta);
        log.addDetail("video_id", videoId);
        log.send("amaze");
    }

    /**
     * segmentStr and backgroundStr are stored as plain strings under segments and background. No
     * parsing happens here, so any structure inside them is left to the caller.
     */
    public void logPlay(String videoId, String segmentStr, String backgroundStr, String meta) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logPlay() called with: videoId = [" + videoId + "], segmentStr = [" + segmentStr + "], backgroundStr = [" + backgroundStr + "]");
        BaseLog log = LogManager.log("play");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        handleMeta(log, meta);
        log.addDetail("video_id", videoId)
                .addDetail("segments", segmentStr)
                .addDetail("background", backgroundStr);
        log.send("amaze");
    }

    /**
     * checkTags and uncheckTags are recorded exactly as given under check_tags and uncheck_tags.
     * Any list inside each string must be encoded by the caller.
     */
    public void logDislike(String videoId, String checkTags, String uncheckTags, String meta) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logDislike() called with: videoId = [" + videoId + "], checkTags = [" + checkTags + "], uncheckTags = [" + uncheckTags + "]");
        BaseLog log = LogManager.log("dislike");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        handleMeta(log, meta);
        log.addDetail("video_id", videoId)
                .addDetail("check_tags", checkTags)
                .addDetail("uncheck_tags", uncheckTags);
        log.send("amaze");
    }

    public void logClickDownload(String videoId, String meta) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logClickDownload() called with: videoId = [" + videoId + "]");
        BaseLog log = LogManager.log("click_download");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        handleMeta(log, meta);
        log.addDetail("video_id", videoId);
        log.send("amaze");
    }

    public void logStartVideo(String videoId, String meta) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logStartVideo() called with: videoId = [" + videoId + "]");
        BaseLog log = LogManager.log("start_video");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        handleMeta(log, meta);
        log.addDetail("video_id", videoId);
        log.send("amaze");
    }

    public void logCompleteVideo(String videoId, String meta) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logCompleteVideo() called with: videoId = [" + videoId + "]");
        BaseLog log = LogManager.log("complete_video");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        handleMeta(log, meta);
        log.addDetail("video_id", videoId);
        log.send("amaze");
    }

    /**
     * channel_id is always added, and this event takes no meta.
     */
    public void logClickChannel(String channelId) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logClickChannel() called with: channelId = [" + channelId + "]");
        BaseLog log = LogManager.log("click_channel");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        log.addDetail("channel_id", channelId);
        log.send("amaze");
    }

    public void logClickEditChannel() {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logClickEditChannel() called");
        BaseLog log = LogManager.log("click_editchannel");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        log.send("amaze");
    }

    /**
     * before and after are passed whole. The event records both values side by side and computes
     * no difference between them.
     */
    public void logEditChannel(String before, String after) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logEditChannel() called with: before = [" + before + "], after = [" + after + "]");
        BaseLog log = LogManager.log("edit_channel");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        log.addDetail("before", before)
                .addDetail("after", after);
        log.send("amaze");
    }

    /**
     * type is free text recorded beside channel_id. This class defines no constant set for it.
     */
    public void logDidsthChannel(String channelId, String type) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logDidsthChannel() called with: channelId = [" + channelId + "], type = [" + type + "]");
        BaseLog log = LogManager.log("didsth_channel");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        log.addDetail("channel_id", channelId)
                .addDetail("type", type);
        log.send("amaze");
    }

    /**
     * Unlike its neighbours, this adds neither from nor from_detail; only tab and previous are
     * recorded. The instance's source pair therefore shows up only in the debug line, not in the
     * payload.
     */
    public void logClickTab(String tab, String previous) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logClickTab() called with: tab = [" + tab + "], previous = [" + previous + "]");
        BaseLog log = LogManager.log("click_tab");
        log.addDetail("tab", tab)
                .addDetail("previous", previous);
        log.send("amaze");
    }

    /**
     * Both word and type are added even when null or empty. There is no guard like the one for
     * fromDetail.
     */
    public void logSearch(String word, String type) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logSearch() called with: word = [" + word + "], type = [" + type + "]");
        BaseLog log = LogManager.log("search");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        log.addDetail("word", word)
                .addDetail("type", type);
        log.send("amaze");
    }

    /**
     * index is a string and is passed through as-is, next to url.
     */
    public void logClickMomentsBanner(String url, String index) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logClickMomentsBanner() called with: url = [" + url + "], index = [" + index + "]");
        BaseLog log = LogManager.log("click_moments_banner");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        log.addDetail("url", url)
                .addDetail("index", index);
        log.send("amaze");
    }

    /**
     * This method and the click methods after it, through logClickLogin, send only the source
     * pair. Only the event name changes; for example, logClickMyFans sends click_myfans.
     */
    public void logClickUserinfoEditor() {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logClickUserinfoEditor() called");
        BaseLog log = LogManager.log("click_userinfo_editor");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        log.send("amaze");
    }

    public void logClickMessages() {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logClickMessages() called");
        BaseLog log = LogManager.log("click_messages");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        log.send("amaze");
    }

    public void logClickMyFavourites() {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logClickMyFavourites() called");
        BaseLog log = LogManager.log("click_myfavourites");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        log.send("amaze");
    }

    public void logClickMyDownloads() {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logClickMyDownloads() called");
        BaseLog log = LogManager.log("click_mydownloads");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        log.send("amaze");
    }

    public void logClickMyVideos() {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logClickMyVideos() called");
        BaseLog log = LogManager.log("click_myvideos");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        log.send("amaze");
    }

    /**
     * The method name is capitalised as CLick, but the event name is click_myfollowings, in the
     * same form as its siblings.
     */
    public void logCLickMyFollowings() {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logCLickMyFollowings() called");
        BaseLog log = LogManager.log("click_myfollowings");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        log.send("amaze");
    }

    public void logClickMyFans() {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logClickMyFans() called");
        BaseLog log = LogManager.log("click_myfans");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        log.send("amaze");
    }

    public void logClickMyFriends() {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logClickMyFriends() called");
        BaseLog log = LogManager.log("click_myfriends");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        log.send("amaze");
    }

    public void logClickMyMoments() {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logClickMyMoments() called");
        BaseLog log = LogManager.log("click_mymoments");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        log.send("amaze");
    }

    public void logClickLogin() {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logClickLogin() called");
        BaseLog log = LogManager.log("click_login");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        log.send("amaze");
    }

    /**
     * start and duration are copied as strings. The class does no arithmetic on them, so their
     * units and format are whatever the caller passes.
     */
    public void logLeave(String start, String duration) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logLeave() called with: start = [" + start + "], duration = [" + duration + "]");
        BaseLog log = LogManager.log("leave");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        log.addDetail("start", start)
                .addDetail("duration", duration);
        log.send("amaze");
    }

    /**
     * The key lastLeaveTime is camel case, unlike the snake_case keys used elsewhere. Anything
     * reading the event must use that exact spelling.
     */
    public void logActivate(String lastLeaveTime) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logActivate() called with: lastLeaveTime = [" + lastLeaveTime + "]");
        BaseLog log = LogManager.log("activate");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        log.addDetail("lastLeaveTime", lastLeaveTime);
        log.send("amaze");
    }

    /**
     * The video and moment variants share the event name add_favourite. Whether the payload holds
     * video_id or moment_id is what tells them apart.
     */
    public void logAddFavouriteForVideo(String videoId, String meta) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logAddFavouriteForVideo() called with: videoId = [" + videoId + "], meta = [" + meta + "]");
        BaseLog log = LogManager.log("add_favourite");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        handleMeta(log, meta);
        log.addDetail("video_id", videoId);
        log.send("amaze");
    }

    public void logAddFavouriteForMoment(String momentId, String meta) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logAddFavouriteForMoment() called with: momentId = [" + momentId + "], meta = [" + meta + "]");
        BaseLog log = LogManager.log("add_favourite");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        handleMeta(log, meta);
        log.addDetail("moment_id", momentId);
        log.send("amaze");
    }

    /**
     * remove_favourite works the same way as add_favourite: video_id here, moment_id in
     * logRemoveFavouriteForMoment, with one event name shared by both.
     */
    public void logRemoveFavouriteForVideo(String videoId, String meta) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logRemoveFavouriteForVideo() called with: videoId = [" + videoId + "], meta = [" + meta + "]");
        BaseLog log = LogManager.log("remove_favourite");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        handleMeta(log, meta);
        log.addDetail("video_id", videoId);
        log.send("amaze");
    }

    public void logRemoveFavouriteForMoment(String momentId, String meta) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logRemoveFavouriteForMoment() called with: momentId = [" + momentId + "], meta = [" + meta + "]");
        BaseLog log = LogManager.log("remove_favourite");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        handleMeta(log, meta);
        log.addDetail("moment_id", momentId);
        log.send("amaze");
    }

    /**
     * shareIdType becomes the detail key. For example, SHAREIDTYPE_MOMENT with shareId "7" and
     * SHARETOTYPE_QQ adds moment_id=7 and to=qq after the source pair and meta.
     */
    public void logShare(String shareIdType, String shareId, String shareToType, String meta) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logShare() called with: shareIdType = [" + shareIdType + "], shareId = [" + shareId + "], shareToType = [" + shareToType + "], meta = [" + meta + "]");
        BaseLog log = LogManager.log("share");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        handleMeta(log, meta);
        log.addDetail(shareIdType, shareId)
                .addDetail("to", shareToType);
        log.send("amaze");
    }

    /**
     * Stores targetId under key target. logUnsubscribe builds the same payload under the event
     * name unsubscribe.
     */
    public void logSubscribe(String targetId) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logSubscribe() called with: targetId = [" + targetId + "]");
        BaseLog log = LogManager.log("subscribe");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        log.addDetail("target", targetId);
        log.send("amaze");
    }

    public void logUnsubscribe(String targetId) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logUnsubscribe() called with: targetId = [" + targetId + "]");
        BaseLog log = LogManager.log("unsubscribe");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        log.addDetail("target", targetId);
        log.send("amaze");
    }

    /**
     * pos is optional here: a null or empty pos leaves the key out, while target is always added.
     */
    public void logClickAvatar(String targetId, String pos) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logClickAvatar() called with: targetId = [" + targetId + "], pos = [" + pos + "]");
        BaseLog log = LogManager.log("click_avatar");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        if (pos != null && pos.length() != 0) {
            log.addDetail("pos", pos);
        }
        log.addDetail("target", targetId);
        log.send("amaze");
    }

    /**
     * Builds the same payload as logClickAvatar, including the optional pos, under the event name
     * click_nickname.
     */
    public void logClickNickname(String targetId, String pos) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logClickNickname() called with: targetId = [" + targetId + "], pos = [" + pos + "]");
        BaseLog log = LogManager.log("click_nickname");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        if (pos != null && pos.length() != 0) {
            log.addDetail("pos", pos);
        }
        log.addDetail("target", targetId);
        log.send("amaze");
    }

    /**
     * Source pair, optional meta and an unconditional video_id.
     */
    public void logClickVideo(String videoId, String meta) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logClickVideo() called with: videoId = [" + videoId + "], meta = [" + meta + "]");
        BaseLog log = LogManager.log("click_video");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        handleMeta(log, meta);
        log.addDetail("video_id", videoId);
        log.send("amaze");
    }

    /**
     * moment_id, meta and detail are each added only when non-empty, while topic_id and pos are
     * always added. For example, momentId "" and detail null produce from, topic_id and pos, plus
     * from_detail and meta when those are set.
     */
    public void logClickTopic(String topicId, String momentId, String pos,String meta,String detail) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logClickTopic() called with: topicId = [" + topicId + "], momentId = [" + momentId + "], pos = [" + pos + "], meta = [" + meta + "], detail = [" + detail + "]");
        BaseLog log = LogManager.log("click_topic");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        if(momentId != null && momentId.length() != 0) {
            log.addDetail("moment_id", momentId);
        }
        handleMeta(log, meta);
        if (detail != null && detail.length() != 0){
            log.addDetail("detail", detail);
        }
        log.addDetail("topic_id", topicId)
                .addDetail("pos", pos);
        log.send("amaze");
    }

    /**
     * Unlike logClickTopic, moment_id and pos are added without checks here, so a null pos is
     * still passed to addDetail.
     */
    public void logClickMoment(String momentId, String pos, String meta) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logClickMoment() called with: momentId = [" + momentId + "], pos = [" + pos + "], meta = [" + meta + "]");
        BaseLog log = LogManager.log("click_moment");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        handleMeta(log, meta);
        log.addDetail("moment_id", momentId)
                .addDetail("pos", pos);
        log.send("amaze");
    }

    /**
     * Sends moment_id and optional meta under thumbup. logRemoveThumbup builds the same payload
     * under remove_thumbup.
     */
    public void logThumbup(String momentId, String meta) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logThumbup() called with: momentId = [" + momentId + "], meta = [" + meta + "]");
        BaseLog log = LogManager.log("thumbup");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        handleMeta(log, meta);
        log.addDetail("moment_id", momentId);
        log.send("amaze");
    }

    public void logRemoveThumbup(String momentId, String meta) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logRemoveThumbup() called with: momentId = [" + momentId + "], meta = [" + meta + "]");
        BaseLog log = LogManager.log("remove_thumbup");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        handleMeta(log, meta);
        log.addDetail("moment_id", momentId);
        log.send("amaze");
    }

    /**
     * Records the moment and which image: img_index and img_url are taken as given strings and are
     * always added.
     */
    public void logClickImg(String momentId, String imgIndex, String imgUrl, String meta) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logClickImg() called with: momentId = [" + momentId + "], imgIndex = [" + imgIndex + "], imgUrl = [" + imgUrl + "], meta = [" + meta + "]");
        BaseLog log = LogManager.log("click_img");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        handleMeta(log, meta);
        log.addDetail("moment_id", momentId)
                .addDetail("img_index", imgIndex)
                .addDetail("img_url", imgUrl);
        log.send("amaze");
    }

    /**
     * clickCommentType is used as a key. For example, CLICKCOMMENTTYPE_PLAYLIST with
     * clickCommentTypeId "9" adds playlist_id=9 beside comment_id.
     */
    public void logClickComment(String commentId, String clickCommentType, String clickCommentTypeId, String meta) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logClickComment() called with: commentId = [" + commentId + "], clickCommentType = [" + clickCommentType + "], clickCommentId = [" + clickCommentTypeId + "], meta = [" + meta + "]");
        BaseLog log = LogManager.log("click_comment");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        handleMeta(log, meta);
        log.addDetail("comment_id", commentId)
                .addDetail(clickCommentType, clickCommentTypeId);
        log.send("amaze");
    }

    /**
     * Same keyed scheme without a comment id: only the single pair built from clickCommentType and
     * clickCommentId follows the source pair and meta.
     */
    public void logClickCommentInput(String clickCommentType, String clickCommentId, String meta) {
        Log.d(TAG, from + ":" + fromDetail + ":" + "logClickCommentInput() called with: clickCommentType = [" + clickCommentType + "], clickCommentId = [" + clickCommentId + "], meta = [" + meta + "]");
        BaseLog log = LogManager.log("click_commentinput");
        log.addDetail("from", from);
        if (fromDetail != null && fromDetail.length() != 0) {
            log.addDetail("from_detail", fromDetail);
        }
        handleMeta(log, meta);
        log.addDetail(clickCommentType, clickCommentId);
        log.send("amaze");
    }

    /**
     * The single gate for the optional meta detail, shared by every method that takes meta. When
     * meta passes, it is added under the key meta and nothing else about the log changes.
     */
    private void handleMeta(BaseLog log, String meta) {
        // Returns early for a null log, a null or zero-length meta, or meta equal to the
        // four-letter text null, which is what string concatenation produces from a null
        // reference. The check is case-sensitive and does not trim, so meta "NULL" or " " is still
        // sent, while "null" is not.
        if (log == null || meta == null || meta.length() == 0 || meta.equals("null")) {
            return;
        }
        log.addDetail("meta", meta);
    }

}
