/*
 * Holds one class-hour charge as five String properties, each read and written through a plain
 * getter and setter with no checks. Price and class length are text, so callers parse them before
 * any arithmetic, and every field is null until its setter runs.
 */
package com.renriren.e.page.staff.data.student.charges;

import java.io.Serializable;

public class MK366BeanCharge implements Serializable {
private String id;//课时费ID
private String classHourPriceName;//课时费名称
private String price;//金额
private String classlength;//课时长
private String state;
public String getId() {
	return id;
}
public void setId(String id) {
	this.id = id;
}
public String getClassHourPriceName() {
	return classHourPriceName;
}
public void setClassHourPriceName(String classHourPriceName) {
	this.classHourPriceName = classHourPriceName;
}
public String getPrice() {
	return price;
}
public void setPrice(String price) {
	this.price = price;
}
public String getClasslength() {
	return classlength;
}
public void setClasslength(String classlength) {
	this.classlength = classlength;
}
public String getState() {
	return state;
}
public void setState(String state) {
	this.state = state;
}


}
