/*
 * Hot search word list; it stays null unless something fills the field, as it has no setter.
 */
package com.selnevo.searchbutton.model;

import java.util.List;

/**
 * 热门搜索词
 */
public class HotWords {
    private List<String> hotWordList;

    public List<String> getHotWordList() {
        return hotWordList;
    }
}
