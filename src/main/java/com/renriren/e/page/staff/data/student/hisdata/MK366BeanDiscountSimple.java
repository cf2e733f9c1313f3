/*
 * Holds only a discount name. It is Serializable, and the name is read-only here.
 */
package com.renriren.e.page.staff.data.student.hisdata;

import java.io.Serializable;

/**
 * 合同里用过的优惠
 */
public class MK366BeanDiscountSimple implements Serializable {
	private String discountName;

	public String getDiscountName() {
		return discountName;
	}
}
