/*
 * Pairs a student id with a student name. Both are read-only strings that stay null unless filled
 * from outside this class.
 */
package com.renriren.e.page.staff.data.invoice.invoice_apply;

/**
 * 校区下的学生
 */
public class MK366BeanInvoiceApply_stu {
    private String id;
    private String studentName;

    public String getId() {
        return id;
    }

    public String getStudentName() {
        return studentName;
    }
}
