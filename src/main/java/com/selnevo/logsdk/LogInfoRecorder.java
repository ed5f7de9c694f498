/*
 * Process-wide singleton holding UI state for logging code to read. It stores the main tab
 * position, the amazing and moment tab ids, a discover id, and whether the search result screen is
 * shown along with its keywords and type. Callers update these fields as the screens change and
 * read them back when building logs. The getters and setters are unsynchronized plain field
 * accesses, and every field starts with a fixed default.
 */
package com.selnevo.logsdk;

/**
 * 仅用于内部的一些参数记录
 */

public class LogInfoRecorder {

    private static final String TAG = "LogInfoRecorder";

    /**
     * 内部静态属性
     */
    private static volatile LogInfoRecorder instance;

    /**
     * 首页当前显示的tab位置
     */
    private int mainActivityTabPosition = 0;

    /**
     * 惊喜中的当前选中tabid
     */
    private String amazingTabId = "-1";

    /**
     * 新鲜事页面当前显示的tab的 id
     */
    private String momentTabId = "rec";

    /**
     * Empty until setDiscoverId is called.
     */
    private String discoverId = "";

    /**
     * 获取当前实例
     */
    public static LogInfoRecorder getInstance() {
        // The outer check skips locking once the instance exists. The inner check, under the class
        // lock, stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (LogInfoRecorder.class) {
                if (instance == null)
                    instance = new LogInfoRecorder();
            }
        }
        return instance;
    }

    /**
     * 设置首页当前的tab位置
     */
    public void setMainActivityTabPosition(int mainActivityTabPosition) {
        this.mainActivityTabPosition = mainActivityTabPosition;
    }

    /**
     * 设置惊喜当前的tabId
     */
    public void setAmazingTabId(String amazingTabId) {
        this.amazingTabId = amazingTabId;
    }

    /**
     * 新鲜事列表 tabId 变化
     * 新鲜事默认 rec - 推荐
     */
    public void setMomentTabId(String momentTabId) {
        this.momentTabId = momentTabId;
    }

    /**
     * 获取当前首页显示的Tab页
     */
    public int getMainActivityTabPosition() {
        return mainActivityTabPosition;
    }

    /**
     * 获取当前惊喜页面的TabID
     */
    public String getAmazingTabId() {
        return amazingTabId;
    }

    /**
     * 获取当前新鲜事tab id
     */
    public String getMomentTabId() {
        return momentTabId;
    }

    public String getDiscoverId() {
        return discoverId;
    }

    public void setDiscoverId(String discoverId) {
        this.discoverId = discoverId;
    }

    /**
     * False by default, so the search result state reads as hidden until it is set.
     */
    private boolean searchResultFragmentShow = false;

    public boolean isSearchResultFragmentShow() {
        return searchResultFragmentShow;
    }

    public void setSearchResultFragmentShow(boolean searchResultFragmentShow) {
        this.searchResultFragmentShow = searchResultFragmentShow;
    }

    /**
     * Search keywords and type default to empty strings, never null, until a setter passes null.
     */
    private String searchResultFragmentKeywords = "";

    public String getSearchResultFragmentKeywords() {
        return searchResultFragmentKeywords;
    }

    public void setSearchResultFragmentKeywords(String searchResultFragmentKeywords) {
        this.searchResultFragmentKeywords = searchResultFragmentKeywords;
    }

    private String searchResultFragmentType = "";

    public String getSearchResultFragmentType() {
        return searchResultFragmentType;
    }

    public void setSearchResultFragmentType(String searchResultFragmentType) {
        this.searchResultFragmentType = searchResultFragmentType;
    }

}
