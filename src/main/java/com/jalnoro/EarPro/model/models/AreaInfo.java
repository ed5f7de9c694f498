package com.jalnoro.EarPro.model.models;

import java.util.List;

/**
 * An area of area/list.json: a province with its cities as children. As the user's area it holds
 * the province with the chosen city as its one child.
 */
public class AreaInfo {
    /**
     * An Integer, so it is null when the data has no id.
     */
    private Integer areaId;
    private String areaName;
    /**
     * Null or empty for a leaf; for the user's area it holds just the chosen city.
     */
    private List<AreaInfo> children;

    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<AreaInfo> getChildren() {
        return children;
    }

    public void setChildren(List<AreaInfo> children) {
        this.children = children;
    }
}
