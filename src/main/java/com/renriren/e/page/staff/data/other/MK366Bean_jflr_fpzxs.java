/*
 * Holds one consultant's share of a payment: consultant id and name, the receipt id and contract
 * id it belongs to, and the rate, all as read-only strings.
 */
package com.renriren.e.page.staff.data.other;

import java.io.Serializable;

/**
 * 缴费记录里的一条咨询师分成
 */
public class MK366Bean_jflr_fpzxs implements Serializable {
    private String consultantId;//招生顾问ID
    private String consultantName;//招生顾问
    private String contractId;//收据ID
    private String contractHTId;//合同ID
    /**
     * The rate is text, so parse it before any calculation. It reads as null if it was not filled.
     */
    private String rate;//招生比例

    public String getConsultantId() {
        return consultantId;
    }

    public String getConsultantName() {
        return consultantName;
    }

    public String getContractId() {
        return contractId;
    }

    public String getContractHTId() {
        return contractHTId;
    }

    public String getRate() {
        return rate;
    }
}
