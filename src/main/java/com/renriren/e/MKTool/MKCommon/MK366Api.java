/*
 * Holds the network addresses the app uses: a base server address, a separate complete upload
 * address, a slot for an image address that starts with none, and many relative endpoint paths.
 * Every member is a public static String field and there are no methods, so other code reads the
 * values directly by name. The relative paths have no leading slash and the base address ends with
 * one, so joining a path to the base by plain concatenation leaves exactly one slash at the join.
 * None of the fields is final, so any code can reassign one at runtime, and every later read in
 * the process sees the new value.
 */
package com.renriren.e.MKTool.MKCommon;

public class MK366Api {

    /**
     * Base address for the relative paths below. For example, the base followed by
     * AppCommon/GetAppVersion gives a full address with a single separating slash, because the
     * slash comes only from here. Removing the trailing slash would glue the host part to every
     * path.
     */
    public static String NET_URL = "https://oa.school.example:8003/";
    /**
     * Unlike the relative paths, this is already a complete address with its own host, port and
     * path, on a different server from NET_URL. Appending it to NET_URL would therefore produce a
     * malformed address.
     */
    public static String PIC_NET_ACTION = "https://203.0.113.10:8088/dyzs/upload/androidUpload";
    /**
     * Holds no address until some code assigns one, since it is not final, so readers must not
     * assume it is set.
     */
    public static String MK366_PIC_TEMP_URL = "";//获取的和OA服务器同步的图片地址

    //更新
    public static String action_update_version = "AppCommon/GetAppVersion";
    //登录
    public static String action_staff_login = "AppPermission/EmployeeLogin";
    /**
     * Sits under the same AppPermission group as the staff login, the two password change paths
     * and the campus user list.
     */
    public static String action_parent_login = "AppPermission/ParentLogin";
    //图片上传
    public static String action_save_img = "AppCommon/SaveBase64StrToImage";
    //校区
    public static String action_user_campus = "AppCommon/GetUserCampusList";
    //班级年级
    public static String action_grade_list = "AppCommon/GetGradeList";
    //角色
    public static String action_role_list = "AppCommon/GetRoleList";
    //轮播图
    public static String action_loop_img = "AppWorkStation/GetLoopImgList";
    /**
     * Another lookup list under AppCommon, alongside the campus, grade and role lists above it.
     */
    public static String action_signing_list = "AppCommon/GetSigningTypeList";
    //员工修改密码
    public static String action_employee_changepwd = "AppPermission/EmployeeChangePwd";
    //校区用户列表
    public static String action_sub_user_list = "AppPermission/GetCampusUserList";
    /**
     * Holds the same path as action_sub_user_list, so both names reach one endpoint. Reassigning
     * only one of them at runtime would make the two diverge.
     */
    public static String action_user_GetCampusUserList = "AppPermission/GetCampusUserList";
    //家长修改密码
    public static String action_parent_changepwd = "AppPermission/ParentChangePwd";
    //  获取协议
    public static String protocol = "Contact/AppAgreement";
    //    信息来源
    public static String action_info_source = "AppCommon/GetInfoSourceList";
    /**
     * Both this and action_info_source are in AppCommon, but they name different actions, so they
     * are separate endpoints and not aliases.
     */
    public static String action_info_GetMarketInfoSourceList = "AppCommon/GetMarketInfoSourceList";
    //    班级课程
    public static String action_courseInfo_list = "AppCommon/GetCourseInfoList";
    //    获取教师信息
    public static String action_user_GetUserListByCampusRole = "AppCommon/GetUserListByCampusRole";
    /**
     * Belongs to the AppMarketReceipt group, unlike the AppCommon teacher lookup above it. The
     * market receipt list, transfer and approval paths further down use the same group.
     */
    public static String action_user_GetMarketReceiptApproverList = "AppMarketReceipt/GetMarketReceiptApproverList";

    /**
     * The next field has a similar name but targets AppAchievementDistribute with a different
     * action, so the two are not interchangeable.
     */
    public static String action_wb_AppGetReceiptByContractId = "AppPaymentStatus/AppGetReceiptByContractId";
    public static String action_wb_AppGetReceiptByContractId1 = "AppAchievementDistribute/AppGetContractSJByContractId";
    public static String action_wb_AppGetTotalExpensesByContractId = "AppAchievementDistribute/AppGetTotalExpensesByContractId";//获取合同总业绩;
    public static String action_wb_InvoiceNumberSelect = "AppInvoice/InvoiceNumberSelect";//查询发票开票时候的编号;

    /**
     * These four AppAchievementDistribute paths cover listing, fetching one record by id, updating
     * and deleting.
     */
    public static String action_wb_GetAchievementDistributeList = "AppAchievementDistribute/GetAchievementDistributeList";
    public static String action_wb_GetAchievementDistributeById = "AppAchievementDistribute/GetAchievementDistributeById";
    public static String action_wb_UpdateAchievementDistribute = "AppAchievementDistribute/UpdateAchievementDistribute";
    public static String action_wb_DeleteAchievementDistribute = "AppAchievementDistribute/DeleteAchievementDistribute";//删除业绩分配
    public static String action_wb_GetPaymentStatusList = "AppPaymentStatus/GetPaymentStatusList";//获取到款确认列表
    public static String action_wb_GetContractByStudent = "AppPaymentStatus/GetContractByStudent";//获取学生的合同
    public static String action_wb_UpdatePaymentStatus = "AppPaymentStatus/UpdatePaymentStatus";//修改到款是否审核
    public static String action_wb_DeletePaymentStatus = "AppPaymentStatus/DeletePaymentStatus";//删除到款确认
    public static String action_wb_GetDiscountList = "AppContractInfo/GetDiscountList";//获取减免列表
    public static String action_wb_BHSHContactInfo = "AppContractInfo/BHSHContactInfo";//补充审核确认
    /**
     * This path and the KCJS and XZ variants after it share the AppContractInfo group. They differ
     * only by suffix and are distinct server actions.
     */
    public static String action_wb_SHContactInfo = "AppContractInfo/SHContactInfo";
    public static String action_wb_SHContactInfoKCJS = "AppContractInfo/SHContactInfoKCJS";
    public static String action_wb_SHContactInfoXZ = "AppContractInfo/SHContactInfoXZ";


    public static String action_wb_GetParentClassInfoList = "AppClassInfo/GetParentClassInfoList";//家长查看有效班级
    /**
     * Warning entries in AppWorkStation mostly come as a ...Count path followed by a ...List path,
     * for example GetRevisitWarnCount then GetRevisitWarnList. Keeping each pair together shows
     * which count matches which list.
     */
    public static String action_wb_GetRevisitWarnCount = "AppWorkStation/GetRevisitWarnCount";//回访预警
    public static String action_wb_GetRevisitWarnList = "AppWorkStation/GetRevisitWarnList";
    public static String action_wb_GetSCZYFPCount = "AppWorkStation/GetSCZYFPCount";//市场专员分配
    public static String action_wb_GetSCZYFPList = "AppWorkStation/GetSCZYFPList";
    public static String action_wb_GetClassHourPriceList = "AppContractInfo/GetClassHourPriceList";//获取课程课时价格
    public static String action_wb_GetClientCompanyList = "AppInvoice/GetClientCompanyList";
    /**
     * Has the same action name as the _2 field below, but this one is in AppInvoice and that one
     * is in AppClassInfo, so they reach different endpoints.
     */
    public static String action_wb_GetStudentListByCampusId = "AppInvoice/GetStudentListByCampusId";
    public static String action_wb_GetStudentListByCampusId_2 = "AppClassInfo/GetStudentListByCampusId";
    public static String action_wb_GetInvoiceApplyList = "AppInvoice/GetInvoiceApplyList";
    public static String action_wb_GetInvoiceApplyById = "AppInvoice/GetInvoiceApplyById";
    public static String action_wb_UpdateInvoiceApply = "AppInvoice/UpdateInvoiceApply";//修改发票申请
    public static String action_wb_SubmitInvoiceApply = "AppInvoice/SubmitInvoiceApply";
    public static String action_wb_InvoiceApplyReject = "AppInvoice/InvoiceApplyReject";//发票驳回
    public static String action_wb_SaveClassFeedBack = "AppClassInfo/SaveClassFeedBack";//班级反馈提交
    public static String action_wb_GetClassFeedBackList = "AppClassInfo/GetClassFeedBackList";//班级反馈记录
    /**
     * A Count/List pair like the AppWorkStation ones, but within AppClassInfo.
     */
    public static String action_wb_GetClassFeedBackNoticeCount = "AppClassInfo/GetClassFeedBackNoticeCount";
    public static String action_wb_GetClassFeedBackNoticeList = "AppClassInfo/GetClassFeedBackNoticeList";
    public static String action_wb_EnSureFeedBackNotice = "AppClassInfo/EnSureFeedBackNotice";//主管确认

    public static String action_wb_GetInvoiceRemainder = "AppInvoice/GetInvoiceRemainder";//查询发票剩余份数
    public static String action_wb_GetInvoiceCompanyList = "AppInvoice/GetInvoiceCompanyList";//查询抬头
    public static String action_wb_GetAppSubHeadTeacherList = "AppClassInfo/GetAppSubHeadTeacherList"; //查询班主任
    public static String action_wb_GetAppSubTeacherList = "AppClassInfo/GetAppSubTeacherList"; //查询老师
    public static String action_wb_GetClassRemainCount = "AppWorkStation/GetClassRemainCount"; //查询班级续费预警人数
    public static String action_wb_GetClassRemainList = "AppWorkStation/GetClassRemainList"; //查询班级续费预警
    public static String action_wb_GetNoneClassCount = "AppWorkStation/GetNoneClassCount";//查询未排课学员人数
    public static String action_wb_GetNoneClassList = "AppWorkStation/GetNoneClassList";//查询未排课学员
    public static String action_wb_YHSHCount = "AppWorkStation/GetYHSHCount"; //查询优惠待审合同人数
    public static String action_wb_YHSHList = "AppWorkStation/GetYHSHList"; //查询优惠待审
    public static String action_wb_GetYHSHBHZXSCount = "AppWorkStation/GetYHSHBHZXSCount"; //查询优惠补充直销待审人数
    public static String action_wb_GetYHSHBHZXSList = "AppWorkStation/GetYHSHBHZXSList"; //查询优惠补充信息直销待审
    public static String action_wb_HTSHCount = "AppWorkStation/GetHTSHCount"; //查询待校区审核合同人数
    public static String action_wb_HTSHList = "AppWorkStation/GetHTSHList"; //查询待校区审核合同
    /**
     * A Count/List pair like the YHSH and HTSH pairs above. The list field keeps the Get prefix in
     * its name while the count field drops it, as action_wb_HTSHCount does.
     */
    public static String action_wb_HTJSCount = "AppWorkStation/GetHTJSCount";
    public static String action_wb_GetHTJSList = "AppWorkStation/GetHTJSList";
    public static String action_wb_GetClassInfoList = "AppClassInfo/GetClassInfoList"; //查询班级
    public static String action_wb_GetClassCampusList = "AppClassInfo/GetClassCampusList"; //查询班级名称
    public static String action_wb_GetAppClassType = "AppClassInfo/GetAppClassType"; //查询班级类型
    /**
     * Numbered consultation queries appear here and further down as Select3. Each number names a
     * separate action, so the exact suffix decides which endpoint is reached.
     */
    public static String action_wb_ConsultationInfoSelect2 = "AppContractInfo/ConsultationInfoSelect2";
    public static String action_wb_GetTeacherCourseList = "AppClassInfo/GetTeacherCourseList"; //查询老师教授
    public static String action_wb_GetMarketReceipt = "AppMarketReceipt/GetMarketReceiptList";//列表
    public static String action_wb_ChangeMarketReceipt = "AppMarketReceipt/ChangeMarketReceipt";//转介绍
    public static String action_wb_PrincipalMarketReceiptApproved = "AppMarketReceipt/PrincipalMarketReceiptApproved";//校长审核通过
    public static String action_user_ConsultationInfoxzfp = "AppContractInfo/ConsultationInfoxzfp";
    /**
     * Holds the same path as action_user_GetUserListByCampusRole near the top, so both names reach
     * one endpoint.
     */
    public static String action_wb_GetUserListByCampusRole = "AppCommon/GetUserListByCampusRole";
    public static String action_wb_ConsultationInfoSelect3 = "AppContractInfo/ConsultationInfoSelect3";
    public static String action_wb_ContractInfoAdd = "AppContractInfo/ContractInfoAdd";//提交合同
    public static String action_wb_ContractInfoChange = "AppContractInfo/ContractInfoChange";//重拟合同
    public static String action_wb_PrincipalMarketReceiptRejected = "AppMarketReceipt/PrincipalMarketReceiptRejected";//校长审核驳回
    public static String action_wb_LeaderMarketReceiptApproved = "AppMarketReceipt/LeaderMarketReceiptApproved";//负责人审核通过
    public static String action_wb_LeaderMarketReceiptRejected = "AppMarketReceipt/LeaderMarketReceiptRejected";//负责人审核驳回
    public static String action_wb_SubmitMarketReceipt = "AppMarketReceipt/LeaderMarketReceiptApproved";//负责人提交
    public static String action_wb_DateBirthCount = "AppWorkStation/GetDateBirthCount";//获取目标生日中的人数
    public static String action_wb_CheckStudentIsRepeat = "AppMarketReceipt/CheckStudentIsRepeat";//检查是否重复
    public static String action_wb_SaveClassInfo = "AppClassInfo/SaveClassInfo";//提交开班
    public static String action_wb_GetConsultantByKeyword = "AppContractInfo/GetConsultantByKeyword";//获取关键字咨询师
    public static String action_wb_GetStudentByKeyword = "AppContractInfo/GetStudentByKeyword";//获取学员列表
    public static String action_wb_GetContractInfoById = "AppContractInfo/GetContractInfoById";//获取合同详细信息
    public static String action_wb_GetContractNumberByStudentId = "AppContractInfo/GetContractNumberByStudentId";//获取合同份数
    public static String action_wb_GetUserListByRoleView = "AppContractInfo/GetUserListByRoleView";//获取用户角色
    public static String action_wb_GetCampusList = "AppContractInfo/GetCampusList";//获取校区
    public static String action_wb_RejectSH = "AppContractInfo/RejectSH";//驳回合同


    public static String action_wb_ClassDelete = "AppClassInfo/ClassDelete";//删除班级
    public static String action_wb_GetConsultantContractList = "AppContractInfo/GetConsultantContractList";//获取咨询师名下的待续费合同
    public static String action_wb_GetConsultantContractList2 = "AppContractInfo/GetConsultantContractList2";//获取咨询师名下学生的合同
    /**
     * The four report paths that start here are all in AppAchievementReport. Their action names
     * carry an App prefix that the field names leave out; for example, field
     * GetMarketAchievementList maps to action GetAppAchievementMarketList, so search by the path
     * string, not the field name, when matching server actions.
     */
    public static String action_wb_GetMarketAchievementList = "AppAchievementReport/GetAppAchievementMarketList"; //获取市场专员所在部门，所在基地的业绩。
    public static String action_wb_GetHeadTcPerformList = "AppAchievementReport/GetAppAchievementHeadTeacherList";//获取班主任业绩
    public static String action_wb_GetAchievementConsultantList = "AppAchievementReport/GetAppAchievementConsultantList"; //获取直销老师业绩 加减扣款等
    public static String action_wb_GetAchievementDynamicList = "AppAchievementReport/GetAppAchievementDynamicList";  //获取业绩动态 所有业绩数据。包括机构业绩排行，个人业绩汇总
    public static String action_wb_GetAppNewsList = "AppCommon/GetAppNewsList";  //获取公告信息

    public static String action_wb_AppPaymentMethodSelect = "AppCOmmon/AppPaymentMethodSelect";  //获取付款方式
    /**
     * Like every entry except NET_URL and PIC_NET_ACTION, this is a relative path, so it only
     * becomes usable with the base address in front of it.
     */
    public static String action_wb_AppPaymentTypeSelect = "AppCommon/AppPaymentTypeSelect"; //获取付款类型
}
