/*
 * Mutable holder of four String fields, each read and replaced through its own getter and setter
 * with no checks or conversion, so every field stays null until its setter is called.
 */
package com.renriren.e.page.staff.sub_home.invoicingapplication.invoiceBean;

public class FaPiaoEntity {
    private String faPiaonum;
    private String daiKaiFaPiaonum;
    private String kaiPiaoRiQi;
    private String beiZhu;

    public String getFaPiaonum() {
        return faPiaonum;
    }

    public void setFaPiaonum(String faPiaonum) {
        this.faPiaonum = faPiaonum;
    }

    public String getDaiKaiFaPiaonum() {
        return daiKaiFaPiaonum;
    }

    public void setDaiKaiFaPiaonum(String daiKaiFaPiaonum) {
        this.daiKaiFaPiaonum = daiKaiFaPiaonum;
    }

    public String getKaiPiaoRiQi() {
        return kaiPiaoRiQi;
    }

    public void setKaiPiaoRiQi(String kaiPiaoRiQi) {
        this.kaiPiaoRiQi = kaiPiaoRiQi;
    }

    public String getBeiZhu() {
        return beiZhu;
    }

    public void setBeiZhu(String beiZhu) {
        this.beiZhu = beiZhu;
    }
}
