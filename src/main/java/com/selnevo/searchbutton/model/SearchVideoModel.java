/*
 * One page of search hits; the list stays null unless filled, as it has no setter.
 */
package com.selnevo.searchbutton.model;

import java.util.List;

/**
 * 一页搜索结果
 */
public class SearchVideoModel {
    private List<SearchVideo> data;

    public List<SearchVideo> getData() {
        return data;
    }
}
