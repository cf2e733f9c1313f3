/*
 * Serializable parameter object that starts with preset user and role id strings, an empty file
 * string list and a fresh dto. Its getters return non-null values until a setter is passed null.
 */
package com.renriren.e.page.staff.sub_home.invoicingapplication.invoiceBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Invoicing application upload parameters
 */
public class MK366InvoiceParam implements Serializable{
    private String curUserId="1";
    private String nowRoleId="2";
    /**
     * getFileStrList returns this same list, so a caller that adds to it changes this object's
     * contents directly.
     */
    private ArrayList<String> fileStrList=new ArrayList<>();
    private MK366InvoiceDto dto=new MK366InvoiceDto();

    public String getCurUserId() {
        return curUserId;
    }

    public void setCurUserId(String curUserId) {
        this.curUserId = curUserId;
    }

    public String getNowRoleId() {
        return nowRoleId;
    }

    public void setNowRoleId(String nowRoleId) {
        this.nowRoleId = nowRoleId;
    }

    public ArrayList<String> getFileStrList() {
        return fileStrList;
    }

    public void setFileStrList(ArrayList<String> fileStrList) {
        this.fileStrList = fileStrList;
    }

    public MK366InvoiceDto getDto() {
        return dto;
    }

    public void setDto(MK366InvoiceDto dto) {
        this.dto = dto;
    }
}
