package com.renriren.e.MKTool.city.bean;

/**
 * 网格中显示的一个地区名称
 */
public class RegionInfo {
    /**
     * No method here assigns name, so getName returns null until the field is written directly.
     */
    private String name;

    public String getName() {
        return name;
    }
}
