/*
 * Describes an approver by user id and name, campus id and name, plus a display string. It is
 * Serializable and holds only string fields.
 */
package com.renriren.e.page.staff.data.marketreceipt;

import java.io.Serializable;

/**
 * 市场接待单的审核人
 */
public class MK366MarketReceiptApprover implements Serializable {
    private String userId;
    private String userName;
    private String campusId;
    private String campusName;
    /**
     * showValue is stored on its own. Nothing here builds it from userName or campusName, so it
     * holds whatever text was filled in.
     */
    private String showValue;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getCampusId() {
        return campusId;
    }

    public String getCampusName() {
        return campusName;
    }

    public String getShowValue() {
        return showValue;
    }
}
