/*
 * One shared instance holds plain fields that setters overwrite without checks or locking. Any
 * caller can read and replace them.
 */
package com.renriren.e.common;

import com.renriren.e.appInfo.MKAppInfo;
import com.renriren.e.page.staff.data.login.MK366UserParent;
import com.renriren.e.page.staff.data.login.MK366UserStaffData;

/**
 * 当前登录的用户：员工或家长资料、当前用户与角色、APP 信息
 */
public class MKSession {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static MKSession instance = new MKSession();

    private MK366UserStaffData userStaffData;
    private MK366UserParent userParentData;
    /**
     * These strings start empty, so they read as "" rather than null until a setter stores
     * something else.
     */
    private String currentUserId = "";
    private String currentRoleId = "";
    private String currentRoleName = "";
    private MKAppInfo mkAppInfo;

    public static MKSession getInstance() {
        return instance;
    }

    public MK366UserStaffData getUserStaffData() {
        return userStaffData;
    }

    /**
     * Staff and parent profiles are separate fields; setting one leaves the other unchanged.
     */
    public void setUserStaffData(MK366UserStaffData userStaffData) {
        this.userStaffData = userStaffData;
    }

    public MK366UserParent getUserParentData() {
        return userParentData;
    }

    public void setUserParentData(MK366UserParent userParentData) {
        this.userParentData = userParentData;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public String getCurrentRoleId() {
        return currentRoleId;
    }

    public void setCurrentRoleId(String currentRoleId) {
        this.currentRoleId = currentRoleId;
    }

    public String getCurrentRoleName() {
        return currentRoleName;
    }

    public void setCurrentRoleName(String currentRoleName) {
        this.currentRoleName = currentRoleName;
    }

    public void setMkAppInfo(MKAppInfo mkAppInfo) {
        this.mkAppInfo = mkAppInfo;
    }
}
