/*
 * Serializable holder for one consultant's enrollment share on a contract: contract id, project
 * number, consultant id and rate, each kept as a string.
 */
package com.renriren.e.page.staff.sub_home.mkpaymentstatus;

import java.io.Serializable;

public class MK366BeanCommit_zxs implements Serializable  {
	private String contractId;//合同ID
	private String contractHTId;//项目编号
	private String consultantId;//招生顾问ID
	/**
	 * Kept as text; no parsing or range check is done on it here.
	 */
	private String rate;//招生比例

	public String getContractId() {
		return contractId;
	}

	public void setContractId(String contractId) {
		this.contractId = contractId;
	}

	public String getContractHTId() {
		return contractHTId;
	}

	public void setContractHTId(String contractHTId) {
		this.contractHTId = contractHTId;
	}

	public String getConsultantId() {
		return consultantId;
	}

	public void setConsultantId(String consultantId) {
		this.consultantId = consultantId;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}
}
