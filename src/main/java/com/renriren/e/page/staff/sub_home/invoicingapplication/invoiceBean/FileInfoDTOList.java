/*
 * Serializable holder of one attachment path, filled by reflection and read only through
 * getFileurl.
 */
package com.renriren.e.page.staff.sub_home.invoicingapplication.invoiceBean;

import java.io.Serializable;

/**
 * 开票申请的一个附件，fileurl 为相对地址（前面拼 MK366Api.NET_URL）
 */
public class FileInfoDTOList implements Serializable {
    private String fileurl;

    public String getFileurl() {
        return fileurl;
    }
}
