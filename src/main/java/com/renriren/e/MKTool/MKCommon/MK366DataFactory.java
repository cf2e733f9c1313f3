/*
 * Builds the option lists for filter dialogs. Each method returns a new ArrayList of
 * MK366FilerBean entries in display order, so a caller can change or mark items without affecting
 * later calls. Entries use one of two constructor forms: an int, a label, a string code and a
 * boolean, or an int, a label and a boolean with no code. Every entry is created with the boolean
 * false. Most lists start with a catch-all "全部" entry whose string code is empty.
 */
package com.renriren.e.MKTool.MKCommon;

import com.renriren.e.MKTool.dialog.MK366FilerBean;

import java.util.ArrayList;
import java.util.List;

public class MK366DataFactory {
    /**
     * 合同类型
     */
    public static List<MK366FilerBean> loadContractTypeData(){
        // Here the int and the string code differ by one. Ints 1–3 equal MK366Constant's
        // CLASS_TYPE values, while the codes run from "0" to "2". The catch-all entry has int 0
        // and an empty code.
        List<MK366FilerBean> mk366FilerBeanList = new ArrayList<>();
        mk366FilerBeanList.add(new MK366FilerBean(0, "全部","",false));
        mk366FilerBeanList.add(new MK366FilerBean(1, "一对一", "0", false));
        mk366FilerBeanList.add(new MK366FilerBean(2, "小班","1", false));
        mk366FilerBeanList.add(new MK366FilerBean(3, "托班","2", false));
        return mk366FilerBeanList;
    }

    /**
     * 合同年级
     */
    public static List<MK366FilerBean> loadContractGradesData(){
        // These entries have no string codes. The int runs from 0 to 17 in list order, and entry 0
        // carries the header label 合同年级 rather than a grade.
        List<MK366FilerBean> mk366FilerBeanList = new ArrayList<>();
        mk366FilerBeanList.add(new MK366FilerBean(0, "合同年级", false));
        mk366FilerBeanList.add(new MK366FilerBean(1, "小班", false));
        mk366FilerBeanList.add(new MK366FilerBean(2, "中班", false));
        mk366FilerBeanList.add(new MK366FilerBean(3, "大班", false));
        mk366FilerBeanList.add(new MK366FilerBean(4, "成人", false));
        mk366FilerBeanList.add(new MK366FilerBean(5, "小一", false));
        mk366FilerBeanList.add(new MK366FilerBean(6, "小二", false));
        mk366FilerBeanList.add(new MK366FilerBean(7, "小三", false));
        mk366FilerBeanList.add(new MK366FilerBean(8, "小四", false));
        mk366FilerBeanList.add(new MK366FilerBean(9, "小五", false));
        mk366FilerBeanList.add(new MK366FilerBean(10, "小六", false));
        mk366FilerBeanList.add(new MK366FilerBean(11, "初一", false));
        mk366FilerBeanList.add(new MK366FilerBean(12, "初二", false));
        mk366FilerBeanList.add(new MK366FilerBean(13, "初三", false));
        mk366FilerBeanList.add(new MK366FilerBean(14, "高一", false));
        mk366FilerBeanList.add(new MK366FilerBean(15, "高二", false));
        mk366FilerBeanList.add(new MK366FilerBean(16, "高三", false));
        mk366FilerBeanList.add(new MK366FilerBean(17, "学龄前", false));
        return mk366FilerBeanList;
    }

    /**
     * 合同状态
     */
    public static List<MK366FilerBean> loadCompleteStateGridData(){
        // Int and code match in every entry, and the catch-all uses code "0" instead of an empty
        // string. Entries are in display order, not numeric order: 10, 11 and 12 come between 1
        // and 2.
        List<MK366FilerBean> mk366FilerBeanList = new ArrayList<>();
        mk366FilerBeanList.add(new MK366FilerBean(0, "全部", "0", false));
        mk366FilerBeanList.add(new MK366FilerBean(1, "未结束", "1", false));
        mk366FilerBeanList.add(new MK366FilerBean(10, "正常结束", "10", false));
        mk366FilerBeanList.add(new MK366FilerBean(11, "退费结束", "11", false));
        mk366FilerBeanList.add(new MK366FilerBean(12, "分期非正常", "12", false));
        mk366FilerBeanList.add(new MK366FilerBean(2, "自动结课", "2", false));
        mk366FilerBeanList.add(new MK366FilerBean(3, "手动停课", "3", false));
        return mk366FilerBeanList;
    }

    /**
     * 签单类型
     */
    public static List<MK366FilerBean> loadSignTypeData(){
        // Three renewal kinds with ints 0–2, no string codes and no catch-all entry.
        List<MK366FilerBean> mk366FilerBeanList = new ArrayList<>();
        mk366FilerBeanList.add(new MK366FilerBean(0, "续费-转签", false));
        mk366FilerBeanList.add(new MK366FilerBean(1, "续费-正常", false));
        mk366FilerBeanList.add(new MK366FilerBean(2, "续费-转介绍", false));
        return mk366FilerBeanList;
    }

    /**
     * 审核状态
     */
    public static List<MK366FilerBean> loadApprovalStatusData(){
        List<MK366FilerBean> mk366FilerBeanList = new ArrayList<>();
        // Both the catch-all and 未审核 carry int 0, so only their string codes, "" and "0", tell
        // them apart.
        mk366FilerBeanList.add(new MK366FilerBean(0, "全部", "",false));
        mk366FilerBeanList.add(new MK366FilerBean(0, "未审核", "0", false));
        mk366FilerBeanList.add(new MK366FilerBean(1, "已审核", "1", false));
        return mk366FilerBeanList;
    }

    /**
     * 自动结课
     */
    public static List<MK366FilerBean> loadAutoCompleteData(){
        // The catch-all has int 0 and an empty code. The other two entries use matching int and
        // code, 1 and 2.
        List<MK366FilerBean> mk366FilerBeanList = new ArrayList<>();
        mk366FilerBeanList.add(new MK366FilerBean(0, "全部", "",false));
        mk366FilerBeanList.add(new MK366FilerBean(1, "自动结课", "1", false));
        mk366FilerBeanList.add(new MK366FilerBean(2, "非自动结课", "2", false));
        return mk366FilerBeanList;
    }

    /**
     * 合同结束方式
     */
    public static List<MK366FilerBean> loadContractCompleteTypeData(){
        // This list has no catch-all entry, only codes "1" and "2" with matching ints.
        List<MK366FilerBean> mk366FilerBeanList = new ArrayList<>();
        mk366FilerBeanList.add(new MK366FilerBean(1, "以课时消耗为准", "1", false));
        mk366FilerBeanList.add(new MK366FilerBean(2, "以合同结束时间为准", "2", false));
        return mk366FilerBeanList;
    }

    /**
     * 开票方
     */
    public static List<MK366FilerBean> loadInvoice_payTypeData(){
        // Every int in this list is 0, so only the string code identifies the choice: "" for all,
        // then "0" and "1" for the two invoicing sides.
        List<MK366FilerBean> mk366FilerBeanList = new ArrayList<>();
        mk366FilerBeanList.add(new MK366FilerBean(0, "全部", "", false));
        mk366FilerBeanList.add(new MK366FilerBean(0, "私对公", "0", false));
        mk366FilerBeanList.add(new MK366FilerBean(0, "公对公", "1", false));
        return mk366FilerBeanList;
    }

    /**
     * 发票合同类型
     */
    public static List<MK366FilerBean> loadInvoice_contractTypeData(){
        // Same layout as the invoicing-party list: all ints are 0, and the codes are "", "0" and
        // "1".
        List<MK366FilerBean> mk366FilerBeanList = new ArrayList<>();
        mk366FilerBeanList.add(new MK366FilerBean(0, "全部", "", false));
        mk366FilerBeanList.add(new MK366FilerBean(0, "专用发票", "0", false));
        mk366FilerBeanList.add(new MK366FilerBean(0, "普通发票", "1", false));
        return mk366FilerBeanList;
    }

    /**
     * 发票审批状态
     */
    public static List<MK366FilerBean> loadInvoice_reviewStateData(){
        // All ints are 0. The codes are "" for the catch-all, then "0" to "2" for not submitted,
        // in approval and approved.
        List<MK366FilerBean> mk366FilerBeanList = new ArrayList<>();
        mk366FilerBeanList.add(new MK366FilerBean(0, "全部", "", false));
        mk366FilerBeanList.add(new MK366FilerBean(0, "未提交", "0", false));
        mk366FilerBeanList.add(new MK366FilerBean(0, "审批中", "1", false));
        mk366FilerBeanList.add(new MK366FilerBean(0, "审批完成", "2", false));
        return mk366FilerBeanList;
    }

    /**
     * 审批状态(到款审核，业绩审核)
     */
    public static List<MK366FilerBean> paymentStatus_reviewStateData(){
        // The codes put 已审核 at "1", ahead of 未审核 at "2". All ints are 0.
        List<MK366FilerBean> mk366FilerBeanList = new ArrayList<>();
        mk366FilerBeanList.add(new MK366FilerBean(0, "全部", "", false));
        mk366FilerBeanList.add(new MK366FilerBean(0, "已审核", "1", false));
        mk366FilerBeanList.add(new MK366FilerBean(0, "未审核", "2", false));
        return mk366FilerBeanList;
    }

    /**
     * 确认状态(到款审核，业绩审核)
     */
    public static List<MK366FilerBean> matchStatus_reviewStateData(){
        // The first entry carries the header label 确认状态 with an empty code in place of 全部. 未确认 is
        // "0" and 已确认 is "1", and all ints are 0.
        List<MK366FilerBean> mk366FilerBeanList = new ArrayList<>();
        mk366FilerBeanList.add(new MK366FilerBean(0, "确认状态", "", false));
        mk366FilerBeanList.add(new MK366FilerBean(0, "未确认", "0", false));
        mk366FilerBeanList.add(new MK366FilerBean(0, "已确认", "1", false));
        return mk366FilerBeanList;
    }
}
