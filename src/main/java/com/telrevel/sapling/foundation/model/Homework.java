/*
 * Gson-mapped record of one homework item: a poster, title and practice note, a recording, status
 * and type strings, ids, times and counts, plus lists of Score and Music entries. Gson fills the
 * private fields straight from JSON, and the getters and setters read and write them with no
 * checks or conversion. The type and status constants name string values for homeworkType and
 * practiceStatus, but both fields are plain Strings, so any other value from the server is kept as
 * it is.
 */
package com.telrevel.sapling.foundation.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Homework {
    /**
     * Candidate values for homeworkType; compare against these constants rather than typed-out
     * literals.
     */
    public static final String HOMEWORK_TYPE_TODAY = "today";
    public static final String HOMEWORK_TYPE_YESTERDAY = "yesterday";
    public static final String HOMEWORK_TYPE_OTHER = "other";

    public static final String PRACTICE_STATUS_WAIT = "wait";
    public static final String PRACTICE_STATUS_CANCEL = "cancel";
    public static final String PRACTICE_STATUS_FINISH = "finish";
    /**
     * The value is "review", not "reviewed", so text built from the constant's name would not
     * equal it.
     */
    public static final String PRACTICE_STATUS_REVIEWED = "review";

    private String posterUrl;
    private String title;
    private String practiceFeel;

    private String audioUrl;
    private String audioInfo;

    /**
     * The JSON key has a capital W while the field does not; the annotation keeps them linked, so
     * the field can be renamed but the key text must stay.
     */
    @SerializedName("homeWorkType")
    private String homeworkType;
    private String practiceStatus;
    private String teacherId;
    private String comment;
    /**
     * Primitive long fields stay 0 when their key is missing from the JSON, so a 0 here cannot be
     * told apart from an absent value.
     */
    private long hwsId;

    private long instruId;

    private long startTime;
    private long practiceDuration;
    private long musicCount;
    private long hwDuration;
    /**
     * Holds whatever list the JSON had, or null when the key is absent; the getters return this
     * same list object, so changes made through them show up here.
     */
    private List<Score> scoreList;
    private List<Music> musicList;

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getPracticeFeel() {
        return practiceFeel;
    }

    public void setPracticeFeel(String practiceFeel) {
        this.practiceFeel = practiceFeel;
    }

    public long getInstruId() {
        return instruId;
    }

    public void setInstruId(long instruId) {
        this.instruId = instruId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<Score> getScoreList() {
        return scoreList;
    }

    public void setScoreList(List<Score> scoreList) {
        this.scoreList = scoreList;
    }

    public long getHwsId() {
        return hwsId;
    }

    public void setHwsId(long hwsId) {
        this.hwsId = hwsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getPracticeStatus() {
        return practiceStatus;
    }

    public void setPracticeStatus(String practiceStatus) {
        this.practiceStatus = practiceStatus;
    }

    public String getHomeworkType() {
        return homeworkType;
    }

    public void setHomeworkType(String homeworkType) {
        this.homeworkType = homeworkType;
    }

    public long getPracticeDuration() {
        return practiceDuration;
    }

    public void setPracticeDuration(long practiceDuration) {
        this.practiceDuration = practiceDuration;
    }

    public long getMusicCount() {
        return musicCount;
    }

    public void setMusicCount(long musicCount) {
        this.musicCount = musicCount;
    }

    public long getHwDuration() {
        return hwDuration;
    }

    public void setHwDuration(long hwDuration) {
        this.hwDuration = hwDuration;
    }

    /** 录音url */
    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getAudioInfo() {
        return audioInfo;
    }

    public void setAudioInfo(String audioInfo) {
        this.audioInfo = audioInfo;
    }

    public List<Music> getMusicList() {
        return musicList;
    }

    public void setMusicList(List<Music> musicList) {
        this.musicList = musicList;
    }
}
