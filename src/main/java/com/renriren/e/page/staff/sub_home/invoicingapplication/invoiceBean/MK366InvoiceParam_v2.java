/*
 * Adds request context to the invoice form: the current user id, the role id and a list of
 * attachment addresses. One serialized object then carries both the form and the context. Like its
 * parent, it has setters only.
 */
package com.renriren.e.page.staff.sub_home.invoicingapplication.invoiceBean;

import java.util.ArrayList;

/**
 * 开票申请上传参数（新版）：表单 MK366InvoiceDto 连同当前用户、角色和附件地址一起放在 "dto" 下，
 * 而 MK366InvoiceParam 把表单另放在 dto 字段里
 */
public class MK366InvoiceParam_v2 extends MK366InvoiceDto {
    private String curUserId;
    private String nowRoleId;
    /**
     * Plain address strings, unlike FileInfoDTOList, which wraps one address in each object.
     */
    private ArrayList<String> fileStrList;

    public void setCurUserId(String curUserId) {
        this.curUserId = curUserId;
    }

    public void setNowRoleId(String nowRoleId) {
        this.nowRoleId = nowRoleId;
    }

    public void setFileStrList(ArrayList<String> fileStrList) {
        this.fileStrList = fileStrList;
    }
}
