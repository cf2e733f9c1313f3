/*
 * Plain holder for one filter option: an id, the text shown, an optional hidden value and whether
 * the option is selected.
 */
package com.renriren.e.MKTool.dialog;

public class MK366FilerBean {
    private int filterId;//筛选项id
    private String title;//显示标题
    private String filterData;//隐藏数据
    /**
     * Both constructors require an initial value; read and written through isChecked and
     * setChecked.
     */
    private boolean isChecked;

    /**
     *
     * @param filterId 筛选项id
     * @param title 要显示的文字
     */
    public MK366FilerBean(int filterId, String title, boolean isChecked) {
        // This constructor leaves filterData null, so getFilterData returns null until
        // setFilterData is called.
        this.filterId = filterId;
        this.title = title;
        this.isChecked = isChecked;
    }

    /**
     * 带隐藏数据
     * @param filterId 筛选项id
     * @param title 要显示的文字
     * @param filterData 隐藏的 不显示
     */
    public MK366FilerBean(int filterId, String title,String filterData, boolean isChecked) {
        this.filterId = filterId;
        this.title = title;
        this.filterData = filterData;
        this.isChecked = isChecked;
    }

    public String getFilterData() {
        return filterData;
    }

    public void setFilterData(String filterData) {
        this.filterData = filterData;
    }

    public int getFilterId() {
        return filterId;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Plain setter; nothing here unchecks other options when one is checked, so any single-choice
     * rule must be kept by the caller.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
