/*
 * Builds the lists of MK366MenuBean entries, each with an Android drawable icon and a label, that
 * a staff member sees for their role, keyed on the exact job string. loadHomeMenus picks one fixed
 * set per role and then drops the "咨询师业绩" entry unless strCount is "0". loadWorkBenchMenus fills
 * two lists per role, a workbench list and an application list, and returns only the one named by
 * oper. Both methods are static and keep no state between calls. Each call builds new ArrayLists,
 * so callers own what they get back and may change it. A job that matches no case gives empty
 * lists.
 */
package com.renriren.e.common;

import com.renriren.e.MKTool.menu.MK366MenuBean;
import com.renriren.e.R;

import java.util.ArrayList;

/**
 * Has only static methods and no fields. Every menu set lives inline in the switch statements
 * below, so adding a role or an entry means editing the matching case in each method that should
 * show it.
 */
public class MKMenuFactory {
    /**
     * Returns the home menu for job. job must match a case label exactly, including the full-width
     * brackets and the slash in "校长/主管", because a switch on a String compares with equals. A null
     * job throws NullPointerException at the switch, and a null strCount throws at
     * strCount.equals. Example: job "教师" gives two entries, "电子课时单" then "随堂反馈", and the filter
     * leaves them alone.
     */
    public static ArrayList<MK366MenuBean> loadHomeMenus(String job, String strCount) {
        // At most one case fills this list. The order of the add calls is the order the caller
        // gets back; the first constructor int does not set the order.
        ArrayList<MK366MenuBean> list = new ArrayList<>();
        // Each case ends in break, with no fall-through between roles. Roles with identical sets,
        // such as "项目经理", "总部审计", "区域经理" and "合同修改", each repeat the full list and must be edited
        // one by one.
        switch (job) {
            // An empty job matches this label rather than default, so it gets six entries instead
            // of an empty list.
            case "":
                // Every entry in both methods passes 0, "" and false as the third, fifth and sixth
                // arguments. Only the first int, the drawable and the label differ between
                // entries.
                list.add(new MK366MenuBean(0, R.drawable.mk366_home_student, 0, "学生信息", "", false));
                list.add(new MK366MenuBean(1, R.drawable.mk366_home_bill, 0, "缴费录入", "", false));
                list.add(new MK366MenuBean(2, R.drawable.mk366_home_divide, 0, "业绩分配", "", false));
                list.add(new MK366MenuBean(3, R.drawable.mk366_home_eclass, 0, "电子课时单", "", false));
                list.add(new MK366MenuBean(4, R.drawable.mk366_home_class_feedback, 0, "随堂反馈", "", false));
                list.add(new MK366MenuBean(5, R.drawable.achievement_dynamic, 0, "业绩动态表", "", false));
                break;
            case "总校长":
                list.add(new MK366MenuBean(0, R.drawable.mk366_home_student, 0, "学生信息", "", false));
                list.add(new MK366MenuBean(1, R.drawable.mk366_home_bill, 0, "缴费录入", "", false));
                list.add(new MK366MenuBean(2, R.drawable.mk366_home_divide, 0, "业绩分配", "", false));
                // "电子课时单" carries 4 here and is added before "随堂反馈" with 3. So the fourth item in
                // the list reports 4 and the fifth reports 3.
                list.add(new MK366MenuBean(4, R.drawable.mk366_home_eclass, 0, "电子课时单", "", false));
                list.add(new MK366MenuBean(3, R.drawable.mk366_home_class_feedback, 0, "随堂反馈", "", false));
                list.add(new MK366MenuBean(5, R.drawable.achievement_dynamic, 0, "业绩动态表", "", false));
                break;
            case "教师":
                // The same label gets a different first int from role to role. For example,
                // "电子课时单" is 3, 4, 7, 2 or 6 depending on job. Only the label and drawable stay
                // fixed for a given menu across roles.
                list.add(new MK366MenuBean(7, R.drawable.mk366_home_eclass, 0, "电子课时单", "", false));
                list.add(new MK366MenuBean(6, R.drawable.mk366_home_class_feedback, 0, "随堂反馈", "", false));
                break;
            case "班主任":
                list.add(new MK366MenuBean(0, R.drawable.mk366_home_student, 0, "学生信息", "", false));
                list.add(new MK366MenuBean(2, R.drawable.mk366_home_eclass, 0, "电子课时单", "", false));
                list.add(new MK366MenuBean(1, R.drawable.mk366_home_class_feedback, 0, "随堂反馈", "", false));
                list.add(new MK366MenuBean(3, R.drawable.mk366_home_teacher_perform, 0, "班主任业绩", "", false));
                break;
            case "校长/主管":
                list.add(new MK366MenuBean(0, R.drawable.mk366_home_market, 0, "市场跟踪", "", false));
                list.add(new MK366MenuBean(1, R.drawable.mk366_home_student, 0, "学生信息", "", false));
                list.add(new MK366MenuBean(2, R.drawable.mk366_home_bill, 0, "缴费录入", "", false));
                list.add(new MK366MenuBean(3, R.drawable.mk366_home_divide, 0, "业绩分配", "", false));
                list.add(new MK366MenuBean(4, R.drawable.mk366_home_class_feedback, 0, "随堂反馈", "", false));
                list.add(new MK366MenuBean(5, R.drawable.achievement_dynamic, 0, "业绩动态表", "", false));
                break;
            // "家长扫码" with 1 is added before "市场跟踪" with 0, so it is first in the returned list.
            case "市场":
                list.add(new MK366MenuBean(1, R.drawable.mk366_home_parent, 0, "家长扫码", "", false));
                list.add(new MK366MenuBean(0, R.drawable.mk366_home_market, 0, "市场跟踪", "", false));
                list.add(new MK366MenuBean(2, R.drawable.market_achievement, 0, "市场业绩", "", false));
                break;
            case "项目经理":
                list.add(new MK366MenuBean(0, R.drawable.mk366_home_student, 0, "学生信息", "", false));
                list.add(new MK366MenuBean(1, R.drawable.mk366_home_bill, 0, "缴费录入", "", false));
                list.add(new MK366MenuBean(2, R.drawable.mk366_home_divide, 0, "业绩分配", "", false));
                list.add(new MK366MenuBean(4, R.drawable.mk366_home_eclass, 0, "电子课时单", "", false));
                list.add(new MK366MenuBean(3, R.drawable.mk366_home_class_feedback, 0, "随堂反馈", "", false));
                break;
            case "总部审计":
                list.add(new MK366MenuBean(0, R.drawable.mk366_home_student, 0, "学生信息", "", false));
                list.add(new MK366MenuBean(1, R.drawable.mk366_home_bill, 0, "缴费录入", "", false));
                list.add(new MK366MenuBean(2, R.drawable.mk366_home_divide, 0, "业绩分配", "", false));
                list.add(new MK366MenuBean(4, R.drawable.mk366_home_eclass, 0, "电子课时单", "", false));
                list.add(new MK366MenuBean(3, R.drawable.mk366_home_class_feedback, 0, "随堂反馈", "", false));
                break;
            case "行政":
                list.add(new MK366MenuBean(0, R.drawable.mk366_home_student, 0, "学生信息", "", false));
                list.add(new MK366MenuBean(1, R.drawable.mk366_home_invoice_apply, 0, "开票申请", "", false));
                list.add(new MK366MenuBean(2, R.drawable.mk366_home_eclass, 0, "电子课时单", "", false));
                break;
            case "会计":
                list.add(new MK366MenuBean(0, R.drawable.mk366_home_invoice_apply, 0, "开票申请", "", false));
                break;
            case "咨询师":
                list.add(new MK366MenuBean(0, R.drawable.mk366_home_market, 0, "市场跟踪", "", false));
                list.add(new MK366MenuBean(0, R.drawable.mk366_home_student, 0, "学生信息", "", false));
                list.add(new MK366MenuBean(1, R.drawable.mk366_home_bill, 0, "缴费录入", "", false));
                list.add(new MK366MenuBean(2, R.drawable.mk366_home_divide, 0, "业绩分配", "", false));
                list.add(new MK366MenuBean(3, R.drawable.mk366_home_class_feedback, 0, "随堂反馈", "", false));
                // This is one of three roles whose home list holds "咨询师业绩"; the others are "系统管理员"
                // and "超级管理员（总部）". The filter after the switch removes this entry unless strCount
                // is "0".
                list.add(new MK366MenuBean(4, R.drawable.achievement_consultant, 0, "咨询师业绩", "", false));
                break;
            case "系统管理员":
                list.add(new MK366MenuBean(0, R.drawable.mk366_home_market, 0, "市场跟踪", "", false));
                list.add(new MK366MenuBean(1, R.drawable.mk366_home_student, 0, "学生信息", "", false));
                list.add(new MK366MenuBean(2, R.drawable.mk366_home_bill, 0, "缴费录入", "", false));
                list.add(new MK366MenuBean(3, R.drawable.mk366_home_divide, 0, "业绩分配", "", false));
                list.add(new MK366MenuBean(4, R.drawable.mk366_home_invoice_apply, 0, "开票申请", "", false));
                list.add(new MK366MenuBean(5, R.drawable.mk366_home_class_feedback, 0, "随堂反馈", "", false));
                list.add(new MK366MenuBean(6, R.drawable.mk366_home_eclass, 0, "电子课时单", "", false));
                // With any strCount other than "0", the filter removes this entry. The list then
                // drops from 11 entries to 10, and the three entries after it each move up one
                // position.
                list.add(new MK366MenuBean(7, R.drawable.achievement_consultant, 0, "咨询师业绩", "", false));
                list.add(new MK366MenuBean(8, R.drawable.mk366_home_teacher_perform, 0, "班主任业绩", "", false));
                list.add(new MK366MenuBean(9, R.drawable.market_achievement, 0, "市场业绩", "", false));
                list.add(new MK366MenuBean(10, R.drawable.achievement_dynamic, 0, "业绩动态表", "", false));
                break;
            case "超级管理员（总部）":
                list.add(new MK366MenuBean(0, R.drawable.mk366_home_market, 0, "市场跟踪", "", false));
                list.add(new MK366MenuBean(1, R.drawable.mk366_home_student, 0, "学生信息", "", false));
                list.add(new MK366MenuBean(2, R.drawable.mk366_home_bill, 0, "缴费录入", "", false));
                list.add(new MK366MenuBean(3, R.drawable.mk366_home_divide, 0, "业绩分配", "", false));

                list.add(new MK366MenuBean(4, R.drawable.mk366_home_invoice_apply, 0, "开票申请", "", false));

                list.add(new MK366MenuBean(6, R.drawable.mk366_home_eclass, 0, "电子课时单", "", false));
                list.add(new MK366MenuBean(5, R.drawable.mk366_home_class_feedback, 0, "随堂反馈", "", false));
                // This entry is also subject to the strCount filter. Removing it shifts "班主任业绩",
                // "市场业绩" and "业绩动态表" forward by one position while their first ints stay 8, 9 and
                // 10.
                list.add(new MK366MenuBean(7, R.drawable.achievement_consultant, 0, "咨询师业绩", "", false));
                list.add(new MK366MenuBean(8, R.drawable.mk366_home_teacher_perform, 0, "班主任业绩", "", false));
                list.add(new MK366MenuBean(9, R.drawable.market_achievement, 0, "市场业绩", "", false));
                list.add(new MK366MenuBean(10, R.drawable.achievement_dynamic, 0, "业绩动态表", "", false));
                break;
            case "超级管理员":
                list.add(new MK366MenuBean(0, R.drawable.mk366_home_student, 0, "学生信息", "", false));
                list.add(new MK366MenuBean(1, R.drawable.mk366_home_bill, 0, "缴费录入", "", false));
                list.add(new MK366MenuBean(2, R.drawable.mk366_home_divide, 0, "业绩分配", "", false));
                list.add(new MK366MenuBean(4, R.drawable.mk366_home_eclass, 0, "电子课时单", "", false));
                list.add(new MK366MenuBean(3, R.drawable.mk366_home_class_feedback, 0, "随堂反馈", "", false));
                list.add(new MK366MenuBean(5, R.drawable.achievement_dynamic, 0, "业绩动态表", "", false));
                break;
            case "区域经理":
                list.add(new MK366MenuBean(0, R.drawable.mk366_home_student, 0, "学生信息", "", false));
                list.add(new MK366MenuBean(1, R.drawable.mk366_home_bill, 0, "缴费录入", "", false));
                list.add(new MK366MenuBean(2, R.drawable.mk366_home_divide, 0, "业绩分配", "", false));
                list.add(new MK366MenuBean(4, R.drawable.mk366_home_eclass, 0, "电子课时单", "", false));
                list.add(new MK366MenuBean(3, R.drawable.mk366_home_class_feedback, 0, "随堂反馈", "", false));
                break;
            case "区域专员":
                list.add(new MK366MenuBean(2, R.drawable.mk366_home_student, 0, "学生信息", "", false));
                list.add(new MK366MenuBean(3, R.drawable.mk366_home_bill, 0, "缴费录入", "", false));
                list.add(new MK366MenuBean(4, R.drawable.mk366_home_divide, 0, "业绩分配", "", false));
                list.add(new MK366MenuBean(7, R.drawable.mk366_home_eclass, 0, "电子课时单", "", false));
                list.add(new MK366MenuBean(6, R.drawable.mk366_home_class_feedback, 0, "随堂反馈", "", false));
                break;
            case "总经理":
                list.add(new MK366MenuBean(2, R.drawable.mk366_home_student, 0, "学生信息", "", false));
                list.add(new MK366MenuBean(3, R.drawable.mk366_home_bill, 0, "缴费录入", "", false));
                list.add(new MK366MenuBean(4, R.drawable.mk366_home_divide, 0, "业绩分配", "", false));
                list.add(new MK366MenuBean(7, R.drawable.mk366_home_eclass, 0, "电子课时单", "", false));
                list.add(new MK366MenuBean(6, R.drawable.mk366_home_class_feedback, 0, "随堂反馈", "", false));
                // "业绩动态表" carries 11 here, while the other roles that show it use 5 or 10.
                list.add(new MK366MenuBean(11, R.drawable.achievement_dynamic, 0, "业绩动态表", "", false));
                break;
            case "结课退费审核":
                list.add(new MK366MenuBean(0, R.drawable.mk366_home_student, 0, "学生信息", "", false));
                list.add(new MK366MenuBean(1, R.drawable.mk366_home_bill, 0, "缴费录入", "", false));
                list.add(new MK366MenuBean(2, R.drawable.mk366_home_divide, 0, "业绩分配", "", false));
                list.add(new MK366MenuBean(3, R.drawable.mk366_home_class_feedback, 0, "随堂反馈", "", false));
                break;
            case "合同修改":
                list.add(new MK366MenuBean(0, R.drawable.mk366_home_student, 0, "学生信息", "", false));
                list.add(new MK366MenuBean(1, R.drawable.mk366_home_bill, 0, "缴费录入", "", false));
                list.add(new MK366MenuBean(2, R.drawable.mk366_home_divide, 0, "业绩分配", "", false));
                list.add(new MK366MenuBean(4, R.drawable.mk366_home_eclass, 0, "电子课时单", "", false));
                list.add(new MK366MenuBean(3, R.drawable.mk366_home_class_feedback, 0, "随堂反馈", "", false));
                break;

            // Any job not listed falls here and leaves the list empty. That includes a job
            // differing only in whitespace or bracket width. The filter then finds nothing to
            // remove, and an empty list is returned, not null.
            default:
                break;
        }
        // Consultant performance is only shown when strCount is "0"
        if (!strCount.equals("0")) {
            // The loop walks by index because entries are removed during the pass; removing inside
            // an enhanced for loop over an ArrayList would throw ConcurrentModificationException.
            // Example: for "咨询师" with strCount "2", size is 6. At i = 5 the entry matches and is
            // removed, and i steps back to 4. The increment makes i 5 again, and 5 < 5 fails, so
            // five entries remain.
            for (int i = 0; i < list.size(); i++) {
                // The match is on exact label text. If the label added in the switch is renamed
                // without changing this string, the entry will pass through the filter.
                if (list.get(i).getMenuName().equals("咨询师业绩")) {
                    // remove(int) shifts every later element left by one. That is why i is stepped
                    // back on the next line.
                    list.remove(i);
                    // Without this step back, the element that moved into slot i would be skipped
                    // by the loop's i++. A matching entry right after another would then survive.
                    i--;
                }
            }
        }
        // Returns the list built above, with no copy.
        return list;
    }

    /**
     * Returns either the workbench or the application list for job, chosen by oper, which must be
     * exactly "workbench" or "application". Any other non-null oper yields null rather than an
     * empty list, so callers must check for null. A null job or null oper throws
     * NullPointerException. Example: job "会计" with oper "workbench" gives an empty list; with
     * "application" it gives one entry, "开票审批".
     */
    public static ArrayList<MK366MenuBean> loadWorkBenchMenus(String job, String oper) {
        // Both lists are filled on every call even though only one is returned; the switch never
        // looks at oper.
        ArrayList<MK366MenuBean> workbench = new ArrayList<>();
        ArrayList<MK366MenuBean> application = new ArrayList<>();
        // As in loadHomeMenus, each case ends in break and matches job with equals. Several roles
        // share identical sets but keep separate copies. "超级管理员（总部）", "超级管理员" and the empty-job
        // case are one such group; "总校长", "项目经理", "区域专员" and "合同修改" are another.
        switch (job) {
            case "":
                workbench.add(new MK366MenuBean(2, R.drawable.mk366_discount, 0, "优惠审核", "", false));
                workbench.add(new MK366MenuBean(4, R.drawable.mk366_visit, 0, "回访提醒", "", false));
                workbench.add(new MK366MenuBean(5, R.drawable.mk366_out_30day, 0, "30日未上课", "", false));
                workbench.add(new MK366MenuBean(6, R.drawable.mk366_market_divide, 0, "市场资源分配", "", false));
                // "课时余额不足" and "随堂反馈提醒" share the first int 7 in every role that has both. Only
                // their labels and drawables tell them apart.
                workbench.add(new MK366MenuBean(7, R.drawable.mk366_more, 0, "课时余额不足", "", false));
                workbench.add(new MK366MenuBean(7, R.drawable.mk366_feedback, 0, "随堂反馈提醒", "", false));
                application.add(new MK366MenuBean(0, R.drawable.mk366_workbench_class, 0, "电子课时单", "", false));
                application.add(new MK366MenuBean(1, R.drawable.mk366_workbench_studentinfo, 0, "市场信息分配", "", false));
                application.add(new MK366MenuBean(2, R.drawable.mk366_workbench_invoice, 0, "开票审批", "", false));

                break;
            // Like several other roles, this one adds nothing to application, so oper
            // "application" returns an empty list for it.
            case "总校长":
                workbench.add(new MK366MenuBean(2, R.drawable.mk366_discount, 0, "优惠审核", "", false));
                workbench.add(new MK366MenuBean(7, R.drawable.mk366_feedback, 0, "随堂反馈提醒", "", false));
                break;
            case "班主任":
                workbench.add(new MK366MenuBean(5, R.drawable.mk366_out_30day, 0, "30日未上课", "", false));
                // "合同结束审核" with 1 is added after "30日未上课" with 5, so it is second in this role's
                // workbench list.
                workbench.add(new MK366MenuBean(1, R.drawable.mk366_contract_end, 0, "合同结束审核", "", false));

                workbench.add(new MK366MenuBean(7, R.drawable.mk366_more, 0, "课时余额不足", "", false));
                workbench.add(new MK366MenuBean(7, R.drawable.mk366_feedback, 0, "随堂反馈提醒", "", false));

                application.add(new MK366MenuBean(0, R.drawable.mk366_workbench_class, 0, "电子课时单", "", false));
                break;
            case "校长/主管":
                workbench.add(new MK366MenuBean(0, R.drawable.mk366_contract, 0, "合同审核", "", false));
                workbench.add(new MK366MenuBean(2, R.drawable.mk366_discount, 0, "优惠审核", "", false));
                workbench.add(new MK366MenuBean(4, R.drawable.mk366_visit, 0, "回访提醒", "", false));
                workbench.add(new MK366MenuBean(5, R.drawable.mk366_out_30day, 0, "30日未上课", "", false));
                workbench.add(new MK366MenuBean(6, R.drawable.mk366_market_divide, 0, "市场资源分配", "", false));
                workbench.add(new MK366MenuBean(1, R.drawable.mk366_contract_end, 0, "合同结束审核", "", false));
                workbench.add(new MK366MenuBean(7, R.drawable.mk366_more, 0, "课时余额不足", "", false));
                // "优惠审核驳回" with 3 is added after entries carrying 4 to 7, so it appears near the
                // end of this nine-entry list.
                workbench.add(new MK366MenuBean(3, R.drawable.mk366_discount_back, 0, "优惠审核驳回", "", false));
                workbench.add(new MK366MenuBean(7, R.drawable.mk366_feedback, 0, "随堂反馈提醒", "", false));
                application.add(new MK366MenuBean(1, R.drawable.mk366_workbench_studentinfo, 0, "市场信息分配", "", false));
                break;
            // This role is the reverse of roles such as "总校长": the workbench list stays empty and
            // application gets one entry.
            case "市场":
                application.add(new MK366MenuBean(1, R.drawable.mk366_workbench_studentinfo, 0, "市场信息分配", "", false));
                break;
            case "项目经理":
                workbench.add(new MK366MenuBean(2, R.drawable.mk366_discount, 0, "优惠审核", "", false));
                workbench.add(new MK366MenuBean(7, R.drawable.mk366_feedback, 0, "随堂反馈提醒", "", false));
                break;
            case "总部审计":
                workbench.add(new MK366MenuBean(2, R.drawable.mk366_discount, 0, "优惠审核", "", false));
                workbench.add(new MK366MenuBean(4, R.drawable.mk366_visit, 0, "回访提醒", "", false));
                workbench.add(new MK366MenuBean(5, R.drawable.mk366_out_30day, 0, "30日未上课", "", false));
                workbench.add(new MK366MenuBean(7, R.drawable.mk366_feedback, 0, "随堂反馈提醒", "", false));
                application.add(new MK366MenuBean(0, R.drawable.mk366_workbench_class, 0, "电子课时单", "", false));
                break;
            case "行政":
                workbench.add(new MK366MenuBean(2, R.drawable.mk366_discount, 0, "优惠审核", "", false));
                application.add(new MK366MenuBean(0, R.drawable.mk366_workbench_class, 0, "电子课时单", "", false));
                break;
            // With oper "workbench", this role gets an empty list rather than null, because null
            // comes only from an unknown oper.
            case "会计":
                application.add(new MK366MenuBean(2, R.drawable.mk366_workbench_invoice, 0, "开票审批", "", false));
                break;
            case "咨询师":
                workbench.add(new MK366MenuBean(2, R.drawable.mk366_discount, 0, "优惠审核", "", false));
                workbench.add(new MK366MenuBean(3, R.drawable.mk366_discount_back, 0, "优惠审核驳回", "", false));
                workbench.add(new MK366MenuBean(4, R.drawable.mk366_visit, 0, "回访提醒", "", false));
                workbench.add(new MK366MenuBean(7, R.drawable.mk366_feedback, 0, "随堂反馈提醒", "", false));
                application.add(new MK366MenuBean(1, R.drawable.mk366_workbench_studentinfo, 0, "市场信息分配", "", false));
                break;
            case "系统管理员":
                workbench.add(new MK366MenuBean(2, R.drawable.mk366_discount, 0, "优惠审核", "", false));
                workbench.add(new MK366MenuBean(4, R.drawable.mk366_visit, 0, "回访提醒", "", false));
                workbench.add(new MK366MenuBean(5, R.drawable.mk366_out_30day, 0, "30日未上课", "", false));
                workbench.add(new MK366MenuBean(6, R.drawable.mk366_market_divide, 0, "市场资源分配", "", false));
                workbench.add(new MK366MenuBean(7, R.drawable.mk366_feedback, 0, "随堂反馈提醒", "", false));
                application.add(new MK366MenuBean(0, R.drawable.mk366_workbench_class, 0, "电子课时单", "", false));
                application.add(new MK366MenuBean(1, R.drawable.mk366_workbench_studentinfo, 0, "市场信息分配", "", false));
                application.add(new MK366MenuBean(2, R.drawable.mk366_workbench_invoice, 0, "开票审批", "", false));
                break;
            case "超级管理员（总部）":
                workbench.add(new MK366MenuBean(2, R.drawable.mk366_discount, 0, "优惠审核", "", false));
                workbench.add(new MK366MenuBean(4, R.drawable.mk366_visit, 0, "回访提醒", "", false));
                workbench.add(new MK366MenuBean(5, R.drawable.mk366_out_30day, 0, "30日未上课", "", false));
                workbench.add(new MK366MenuBean(6, R.drawable.mk366_market_divide, 0, "市场资源分配", "", false));
                workbench.add(new MK366MenuBean(7, R.drawable.mk366_more, 0, "课时余额不足", "", false));
                workbench.add(new MK366MenuBean(7, R.drawable.mk366_feedback, 0, "随堂反馈提醒", "", false));
                application.add(new MK366MenuBean(0, R.drawable.mk366_workbench_class, 0, "电子课时单", "", false));
                application.add(new MK366MenuBean(1, R.drawable.mk366_workbench_studentinfo, 0, "市场信息分配", "", false));
                application.add(new MK366MenuBean(2, R.drawable.mk366_workbench_invoice, 0, "开票审批", "", false));
                break;
            case "超级管理员":
                workbench.add(new MK366MenuBean(2, R.drawable.mk366_discount, 0, "优惠审核", "", false));
                workbench.add(new MK366MenuBean(4, R.drawable.mk366_visit, 0, "回访提醒", "", false));
                workbench.add(new MK366MenuBean(5, R.drawable.mk366_out_30day, 0, "30日未上课", "", false));
                workbench.add(new MK366MenuBean(6, R.drawable.mk366_market_divide, 0, "市场资源分配", "", false));
                workbench.add(new MK366MenuBean(7, R.drawable.mk366_more, 0, "课时余额不足", "", false));
                workbench.add(new MK366MenuBean(7, R.drawable.mk366_feedback, 0, "随堂反馈提醒", "", false));
                application.add(new MK366MenuBean(0, R.drawable.mk366_workbench_class, 0, "电子课时单", "", false));
                application.add(new MK366MenuBean(1, R.drawable.mk366_workbench_studentinfo, 0, "市场信息分配", "", false));
                application.add(new MK366MenuBean(2, R.drawable.mk366_workbench_invoice, 0, "开票审批", "", false));
                break;
            case "区域经理":
                workbench.add(new MK366MenuBean(2, R.drawable.mk366_discount, 0, "优惠审核", "", false));
                workbench.add(new MK366MenuBean(4, R.drawable.mk366_visit, 0, "回访提醒", "", false));
                workbench.add(new MK366MenuBean(5, R.drawable.mk366_out_30day, 0, "30日未上课", "", false));
                workbench.add(new MK366MenuBean(7, R.drawable.mk366_feedback, 0, "随堂反馈提醒", "", false));
                break;
            case "教师":
                workbench.add(new MK366MenuBean(5, R.drawable.mk366_out_30day, 0, "30日未上课", "", false));
                workbench.add(new MK366MenuBean(7, R.drawable.mk366_feedback, 0, "随堂反馈提醒", "", false));
                break;
            case "区域专员":
                workbench.add(new MK366MenuBean(2, R.drawable.mk366_discount, 0, "优惠审核", "", false));
                workbench.add(new MK366MenuBean(7, R.drawable.mk366_feedback, 0, "随堂反馈提醒", "", false));
                break;
            case "总经理":
                workbench.add(new MK366MenuBean(2, R.drawable.mk366_discount, 0, "优惠审核", "", false));
                workbench.add(new MK366MenuBean(4, R.drawable.mk366_visit, 0, "回访提醒", "", false));
                workbench.add(new MK366MenuBean(5, R.drawable.mk366_out_30day, 0, "30日未上课", "", false));
                workbench.add(new MK366MenuBean(7, R.drawable.mk366_feedback, 0, "随堂反馈提醒", "", false));
                break;
            case "结课退费审核":
                workbench.add(new MK366MenuBean(2, R.drawable.mk366_discount, 0, "优惠审核", "", false));
                workbench.add(new MK366MenuBean(1, R.drawable.mk366_contract_end, 0, "合同结束审核", "", false));
                workbench.add(new MK366MenuBean(7, R.drawable.mk366_more, 0, "课时余额不足", "", false));
                workbench.add(new MK366MenuBean(7, R.drawable.mk366_feedback, 0, "随堂反馈提醒", "", false));
                break;
            case "合同修改":
                workbench.add(new MK366MenuBean(2, R.drawable.mk366_discount, 0, "优惠审核", "", false));
                workbench.add(new MK366MenuBean(7, R.drawable.mk366_feedback, 0, "随堂反馈提醒", "", false));
                break;
            // An unmatched job leaves both lists empty. The method still returns an empty list for
            // the two known oper values and null for any other.
            default:
                break;
        }

        // oper selects which of the two lists is returned
        if (oper.equals("workbench"))
            return workbench;
        else if (oper.equals("application"))
            return application;
        else
            return null;
    }
}
