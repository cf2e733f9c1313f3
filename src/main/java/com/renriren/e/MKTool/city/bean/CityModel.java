package com.renriren.e.MKTool.city.bean;

import java.io.Serializable;

/**
 * 选择列表的一行：编号、名称与排序用的拼音首字母；选中后经 Intent 的 "citySelect" 交回调用页面
 */
public class CityModel implements Serializable {
    /**
     * Every field is a String, so Java serialization needs no extra handling.
     */
    private String modeId;
    private String name;
    private String sortLetters;

    /**
     * SortAdapter groups rows by the first character of sortLetters, upper-cased.
     */
    public CityModel(String modeId, String name, String sortLetters) {
        this.modeId = modeId;
        this.name = name;
        this.sortLetters = sortLetters;
    }

    public String getModeId() {
        return modeId;
    }

    public String getName() {
        return name;
    }

    public String getSortLetters() {
        return sortLetters;
    }
}
