/*
 * Holds only a course name. It is Serializable, so it can be written along with the object that
 * holds it.
 */
package com.renriren.e.page.staff.data.student.hisdata;

import java.io.Serializable;

/**
 * 合同里选过的课程
 */
public class MK366BeanCourse implements Serializable {
	private String courseName;

	public String getCourseName() {
		return courseName;
	}
}
