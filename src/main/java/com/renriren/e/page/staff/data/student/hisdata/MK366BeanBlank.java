/*
 * Declares an empty serializable type with no fields or methods.
 */
package com.renriren.e.page.staff.data.student.hisdata;

import java.io.Serializable;

public class MK366BeanBlank implements Serializable {

}
