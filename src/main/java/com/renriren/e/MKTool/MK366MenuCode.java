/*
 * Defines string keys for student-info menu entries, each constant's value equal to its own name.
 * Their trailing comments mark contract number, student name, contract start and end time, student
 * manager, campus and resource filter.
 */
package com.renriren.e.MKTool;

public class MK366MenuCode {
    public static final String MENU_STU_INFO_CONTRACTNUMBER="MENU_STU_INFO_CONTRACTNUMBER";//合同编号
    public static final String MENU_STU_INFO_STU="MENU_STU_INFO_STU";//学生姓名
    public static final String MENU_STU_INFO_START_TIME="MENU_STU_INFO_START_TIME";//合同起始时间
    public static final String MENU_STU_INFO_END_TIME="MENU_STU_INFO_END_TIME";//合同到期时间
    public static final String MENU_STU_INFO_CONSULTAN="MENU_STU_INFO_CONSULTAN";//学管
    public static final String MENU_STU_INFO_SCHOOL="MENU_STU_INFO_SCHOOL";//校区
    public static final String MENU_STU_INFO_FILTER="MENU_STU_INFO_FILTER";//资源过滤
}
