/*
 * A plain data holder for one menu entry, read by the menu adapters: menuImgRes gives the icon,
 * menuName the label, tipNumber the badge count and extendFlag the extend indicator. It has two
 * constructors that differ only in whether menuCode is supplied. Every field can also be changed
 * later through its setter.
 */
package com.renriren.e.MKTool.menu;

/**
 * 菜单单独数据实例化类
 */
public class MK366MenuBean  {

    private int menuId;
    private int menuImgRes;
    /**
     * This is the count the badge adapter shows. A value of zero or less hides the badge, and
     * values above 99 are shown as "99+".
     */
    private int tipNumber;
    private String menuName;
    private String menuTip; //点击图标具体描述文字
    /**
     * The six-argument constructor does not set this, so it stays null until setMenuCode is
     * called.
     */
    private String menuCode;
    private boolean extendFlag;//true代表展开菜单

    /**
     * This constructor leaves menuCode null, so callers that read getMenuCode must use the
     * seven-argument constructor or set the code afterwards.
     */
    public MK366MenuBean(int menuId,int menuImgRes,int tipNumber,String menuName,String menuTip,boolean extendFlag){
        this.menuId = menuId;
        this.menuImgRes = menuImgRes;
        this.tipNumber = tipNumber;
        this.menuName = menuName;
        this.menuTip = menuTip;
        this.extendFlag = extendFlag;
    }

    public MK366MenuBean(int menuId,int menuImgRes,int tipNumber,String menuName,String menuTip,String menuCode,boolean extendFlag){
        this.menuId = menuId;
        this.menuImgRes = menuImgRes;
        this.tipNumber = tipNumber;
        this.menuName = menuName;
        this.menuTip = menuTip;
        this.menuCode=menuCode;
        this.extendFlag = extendFlag;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public String getMenuTip() {
        return menuTip;
    }

    public void setMenuTip(String menuTip) {
        this.menuTip = menuTip;
    }

    public boolean isExtendFlag() {
        return extendFlag;
    }

    public void setExtendFlag(boolean extendFlag) {
        this.extendFlag = extendFlag;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public int getMenuImgRes() {
        return menuImgRes;
    }

    public void setMenuImgRes(int menuImgRes) {
        this.menuImgRes = menuImgRes;
    }

    public int getTipNumber() {
        return tipNumber;
    }

    public void setTipNumber(int tipNumber) {
        this.tipNumber = tipNumber;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }
}
