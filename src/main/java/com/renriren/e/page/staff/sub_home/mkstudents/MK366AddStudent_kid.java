/*
 * Hosts a four-section student contract form and sends its data to the server. initView creates
 * the section fragments and gives each one the same MK366ParamAddStuInfo. It passes sections 0, 1
 * and 3 a bundle of display flags and links the section callbacks so that changes in one section
 * refresh another, then adds all four in one transaction. The commit and save buttons both run
 * checkInfo with a different endpoint. checkInfo checks required fields in section 1 and then
 * section 2, and only if both pass does action_wb_ContractInfoAdd post the shared object's fields.
 */
package com.renriren.e.page.staff.sub_home.mkstudents;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.MKWindowManager;
import com.renriren.e.MKTool.frame.httpRequest.MKHttpClient;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataHandle;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataListener;
import com.renriren.e.MKTool.frame.httpRequest.request.MKParams;
import com.renriren.e.MKTool.frame.httpRequest.request.MKRequest;
import com.renriren.e.R;
import com.renriren.e.base.MKActivity;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.staff.data.common.MK366SimpleJson;
import com.renriren.e.page.staff.data.student.hisdata.MK366BeanStuHisData;
import com.renriren.e.page.staff.sub_home.mkstudents.submitbean.MK366ParamAddStuInfo;

public class MK366AddStudent_kid extends MKActivity {

    /**
     * Form fragments, one per layout container; section2 is the _kid variant, and the other three
     * are the same types the small variant uses.
     */
    private MK366StudentFormSection0 section0;
    private MK366StudentFormSection1 section1;
    private MK366StudentFormSection2_kid section2;
    private MK366StudentFormSection3 section3;

    /**
     * Object shared by every section and read field by field when posting. In history mode it is
     * replaced by the object passed in the intent.
     */
    private MK366ParamAddStuInfo paramAddStuInfo =new MK366ParamAddStuInfo();

    private Button commit;
    private Button save;
    /**
     * Arguments for sections 0, 1 and 3 (section2 gets none). Its keys default to empty strings,
     * and "message" and "nomodify" become "hide" and "1" when history data is present.
     */
    Bundle bundle = new Bundle();
    /**
     * Record passed in the intent; null when the form is opened for a new entry.
     */
    private MK366BeanStuHisData hisData;


    @Override
    protected int setLayout() {
        // Window and status bar are set up before the layout is returned; both activities use the
        // same activity_add_student layout.
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this,true);
        return R.layout.activity_add_student;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Set on the default object only; the history branch below swaps in another object, so
        // there the contract type is whatever the intent's object holds.
        paramAddStuInfo.setContractType("2");
        section0 = new MK366StudentFormSection0();
        section1 = new MK366StudentFormSection1();
        section2 = new MK366StudentFormSection2_kid();
        section3 = new MK366StudentFormSection3();
        // Class type 3 for this variant; the small variant uses 2.
        section3.setClassType(3);

        commit = (Button)bindViewByID(R.id.commit);
        save = (Button)bindViewByID(R.id.save);
        bundle.putString("message","");
        bundle.putString("nomodify","");
        bundle.putString("type","");
        this.hisData = (MK366BeanStuHisData) getIntent().getSerializableExtra("MK366BeanStuHisData");
        // With history data the submit button is hidden. Save appears only if isChange or
        // adminModifyContract is "1", so otherwise the form can only be viewed.
        if (hisData!= null){
            commit.setVisibility(View.GONE);
            if (hisData.getIsChange().equals("1")||hisData.getAdminModifyContract().equals("1")){
                save.setVisibility(View.VISIBLE);
            }else {
                save.setVisibility(View.GONE);
            }
            bundle.putString("message","hide");
            bundle.putString("nomodify","1");
        }
        // Arguments have to be attached before the transaction below adds the fragments, since a
        // fragment's arguments cannot be replaced once its state is saved.
        section0.setArguments(bundle);
        section1.setArguments(bundle);
        section3.setArguments(bundle);
        // loadType "history" loads an existing contract: the parameter object and hisData both
        // come from the intent instead of the defaults.
        if (getIntent().getStringExtra("loadType")!=null && getIntent().getStringExtra("loadType").equals("history")){
            paramAddStuInfo = (MK366ParamAddStuInfo) getIntent().getSerializableExtra("MK366ParamAddStuInfo");
            hisData = (MK366BeanStuHisData) getIntent().getSerializableExtra("MK366BeanStuHisData");
            // Section callbacks link the sections: picking an old student in section0 forwards its
            // id to section1, a school change in section1 refreshes section3's campus, and a
            // class-count change in section2 refreshes section3's class number.
            section0.setParamAddStuInfo(paramAddStuInfo);
            section0.setOnOldStuSelectListener(new MK366StudentFormSection0.OnOldStuSelectListener() {
                @Override
                public void onOldStuSelectListener(String oldStuId) {
                    section1.onOldStuSelect(oldStuId);
                }
            });
            section1.setParamAddStuInfo(paramAddStuInfo);
            // Only this branch gives hisData to sections 1, 2 and 3.
            section1.setHisData(hisData);
            section1.setOnSchoolChange(new MK366StudentFormSection1.OnSchoolChange() {
                @Override
                public void refreshSchool() {
                    section3.refreshCampusId();
                }
            });
            section2.setParamAddStuInfo(paramAddStuInfo);
            section2.setHisData(hisData);
            section2.setOnClassNumChangeListener(new MK366StudentFormSection2_kid.OnClassNumChangeListener() {
                @Override
                public void onClassNumChange() {
                    section3.refreshClassNum();
                }
            });
            section3.setClassType(3);
            section3.setParamAddStuInfo(paramAddStuInfo);
            section3.setHisData(hisData);
        }else {
            // Same wiring as the history branch, but with the default parameter object and no
            // hisData.
            section0.setParamAddStuInfo(paramAddStuInfo);
            section0.setOnOldStuSelectListener(new MK366StudentFormSection0.OnOldStuSelectListener() {
                @Override
                public void onOldStuSelectListener(String oldStuId) {
                    section1.onOldStuSelect(oldStuId);
                }
            });
            section1.setParamAddStuInfo(paramAddStuInfo);
            section1.setOnSchoolChange(new MK366StudentFormSection1.OnSchoolChange() {
                @Override
                public void refreshSchool() {
                    section3.refreshCampusId();
                }
            });
            section2.setParamAddStuInfo(paramAddStuInfo);
            section2.setOnClassNumChangeListener(new MK366StudentFormSection2_kid.OnClassNumChangeListener() {
                @Override
                public void onClassNumChange() {
                    section3.refreshClassNum();
                }
            });
            section3.setClassType(3);
            section3.setParamAddStuInfo(paramAddStuInfo);

        }

        // All four fragments go in one transaction, so they are attached together. commit() only
        // schedules the work, so their views exist only after it runs.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.mk366StudentFormSection0,  section0);
        transaction.add(R.id.mk366StudentFormSection1,  section1);
        transaction.add(R.id.mk366StudentFormSection2,  section2);
        transaction.add(R.id.mk366StudentFormSection3,  section3);
        transaction.commit();


        //提交按钮点击事件
        bindViewByID(R.id.commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit posts to the add endpoint. Save (below) posts to the change endpoint with
                // the same checks and the same parameters.
                String NEW_STUDENT_ADD_PATH = MK366Api.NET_URL+MK366Api.action_wb_ContractInfoAdd;
                checkInfo(NEW_STUDENT_ADD_PATH);

            }
        });
        //保存按钮点击事件
        bindViewByID(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String STUDENT_ALTER_PATH = MK366Api.NET_URL+MK366Api.action_wb_ContractInfoChange;
                checkInfo(STUDENT_ALTER_PATH);
            }
        });
    }

    /**
     * Checks section 1, then section 2, and stops at the first section that reports a missing
     * field. The url is passed through to the request unchanged.
     */
    public void checkInfo(final String url){
        // sendMessage hands the callback the section's layout and returns the callback's result. A
        // 1 means a toast was shown for the first empty field. For example, if the student name is
        // filled but the parent name is empty, the parent-name prompt appears, 1 is returned, and
        // neither section 2 nor the request is reached.
        if (section1.sendMessage(new MK366StudentFormSection1.ICallBack() {
            @Override
            public int get_message_from_Fragment1(LinearLayout message) {
                // Only emptiness is tested, in order: student name, parent name, phone number,
                // campus.
                if (((TextView)message.findViewById(R.id.mk1_ed)).getText().length()==0){
                    Toast.makeText(MK366AddStudent_kid.this,"请填写学生姓名",Toast.LENGTH_SHORT).show();
                    return 1;
                }
                if (((TextView)message.findViewById(R.id.mk4_ed)).getText().length()==0){
                    Toast.makeText(MK366AddStudent_kid.this,"请填写家长姓名",Toast.LENGTH_SHORT).show();
                    return 1;
                }
                if (((TextView)message.findViewById(R.id.mk5_ed)).getText().length()==0){
                    Toast.makeText(MK366AddStudent_kid.this,"请填写手机号码",Toast.LENGTH_SHORT).show();
                    return 1;
                }
                if (((TextView)message.findViewById(R.id.mk8_tv)).getText().length()==0){
                    Toast.makeText(MK366AddStudent_kid.this,"请选择所在校区",Toast.LENGTH_SHORT).show();
                    return 1;
                }
                return 0;
            }
        }) == 1){
            return;
        }

        // This callback has the MK366StudentFormSection2_1.ICallBack type, not a _kid type. Fields
        // are tested for emptiness in order: fee standard, contract number, info source, sign
        // date, sign type, contract start, contract end, student situation.
        if (section2.sendMessage(new MK366StudentFormSection2_1.ICallBack() {
            @Override
            public int get_message_from_Fragment1(LinearLayout message) {
                if (((TextView)message.findViewById(R.id.mk5_tv)).getText().length()==0){
                    Toast.makeText(MK366AddStudent_kid.this,"请选择收费标准",Toast.LENGTH_SHORT).show();
                    return 1;
                }
                if (((TextView)message.findViewById(R.id.mk11_tv)).getText().length()==0){
                    Toast.makeText(MK366AddStudent_kid.this,"请选择合同编号",Toast.LENGTH_SHORT).show();
                    return 1;
                }
                if (((TextView)message.findViewById(R.id.mk9_tv)).getText().length()==0){
                    Toast.makeText(MK366AddStudent_kid.this,"请选择信息来源",Toast.LENGTH_SHORT).show();
                    return 1;
                }
                if (((TextView)message.findViewById(R.id.mk16_tv)).getText().length()==0){
                    Toast.makeText(MK366AddStudent_kid.this,"请选择签单日期",Toast.LENGTH_SHORT).show();
                    return 1;
                }
                if (((TextView)message.findViewById(R.id.mk12_tv)).getText().length()==0){
                    Toast.makeText(MK366AddStudent_kid.this,"请选择签单类型",Toast.LENGTH_SHORT).show();
                    return 1;
                }
                if (((TextView)message.findViewById(R.id.mk17_tv)).getText().length()==0){
                    Toast.makeText(MK366AddStudent_kid.this,"请选择合同开始日期",Toast.LENGTH_SHORT).show();
                    return 1;
                }
                if (((TextView)message.findViewById(R.id.mk18_tv)).getText().length()==0){
                    Toast.makeText(MK366AddStudent_kid.this,"请选择合同结束日期",Toast.LENGTH_SHORT).show();
                    return 1;
                }
                if (((TextView)message.findViewById(R.id.mk19_ed)).getText().length()==0){
                    Toast.makeText(MK366AddStudent_kid.this,"请输入学生基本情况",Toast.LENGTH_SHORT).show();
                    return 1;
                }
                return 0;
            }
        }) == 1){
            return;
        }
        // Reached only when neither section returned 1.
        action_wb_ContractInfoAdd(url);
    }


    /**
     * Used by both the add and the change endpoints; the request body is the same and only the url
     * differs.
     */
    private void action_wb_ContractInfoAdd(String url){
        // Without staff data in the session it returns silently, with no toast and no request.
        if (MKSession.getInstance().getUserStaffData()==null){
            return;
        }
        MKLog.e( TAG+"学员合同新增");
        MKParams params = new MKParams();

        // 登录人
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        // The current user and role come from the session, not from the form.
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());


        // Each remaining key uses the name of its getter on the shared object, so a new form field
        // needs a getter there and a matching put here.
        params.put("contractType", paramAddStuInfo.getContractType());
        params.put("campusId", paramAddStuInfo.getCampusId());
        params.put("studentId", paramAddStuInfo.getStudentId());
        params.put("studentName", paramAddStuInfo.getStudentName());
        params.put("sex", paramAddStuInfo.getSex());
        params.put("dateBirth", paramAddStuInfo.getDateBirth());
        params.put("parentName", paramAddStuInfo.getParentName());
        params.put("phoneNumber", paramAddStuInfo.getPhoneNumber());
        params.put("contactNumber", paramAddStuInfo.getContactNumber());
        params.put("homePhone", paramAddStuInfo.getHomePhone());
        params.put("schoolName", paramAddStuInfo.getSchoolName());
        params.put("contractId", paramAddStuInfo.getContractId());
        params.put("contractId2", paramAddStuInfo.getContractId2());

        params.put("contractDetailId", paramAddStuInfo.getContractDetailId());

        params.put("gradeId", paramAddStuInfo.getGradeId());
        params.put("freeComplexServiceFee", paramAddStuInfo.getFreeComplexServiceFee());
        params.put("freePricePerClassTime", paramAddStuInfo.getFreePricePerClassTime());
        params.put("freeClassTime1", paramAddStuInfo.getFreeClassTime1());
        params.put("freeClassTime2", paramAddStuInfo.getFreeClassTime2());
        params.put("freetotalExpenses", paramAddStuInfo.getFreetotalExpenses());
        params.put("companyClassTime", paramAddStuInfo.getCompanyClassTime());
        params.put("companyExpenses", paramAddStuInfo.getCompanyExpenses());

        params.put("pricePerClassTime", paramAddStuInfo.getPricePerClassTime());
        params.put("contractClassTime", paramAddStuInfo.getContractClassTime());
        params.put("contractExpenses", paramAddStuInfo.getContractExpenses());
        params.put("contractTotalExpenses", paramAddStuInfo.getContractTotalExpenses());

        params.put("complexServiceFee", paramAddStuInfo.getComplexServiceFee());
        params.put("infoSourcesId", paramAddStuInfo.getInfoSourcesId());
        params.put("classTimePerWeek", paramAddStuInfo.getClassTimePerWeek());
        params.put("sigingTypeId", paramAddStuInfo.getSigingTypeId());
        params.put("signRoleId", paramAddStuInfo.getSignRoleId());
        params.put("signDirector", paramAddStuInfo.getSignDirector());
        params.put("sjPerClass", paramAddStuInfo.getSjPerClass());
        params.put("sjClassCount", paramAddStuInfo.getSjClassCount());
        params.put("sjExpenses", paramAddStuInfo.getSjExpenses());
        params.put("remark1", paramAddStuInfo.getRemark1());
        params.put("remark2", paramAddStuInfo.getRemark2());
        params.put("remark3", paramAddStuInfo.getRemark3());
        params.put("remark4", paramAddStuInfo.getRemark4());
        params.put("remark5", paramAddStuInfo.getRemark5());

        params.put("classId", paramAddStuInfo.getClassId());
        params.put("classcampusId", paramAddStuInfo.getClasscampusId());
        params.put("endContractType", paramAddStuInfo.getEndContractType());


        params.put("signDate", paramAddStuInfo.getSignDate());
        params.put("contractStartDate", paramAddStuInfo.getContractStartDate());
        params.put("contractEndDate", paramAddStuInfo.getContractEndDate());
        params.put("studentBaseSituation", paramAddStuInfo.getStudentBaseSituation());

        params.put("originalContractChanges", paramAddStuInfo.getOriginalContractChanges());
        params.put("discountid", paramAddStuInfo.getDiscountid());

        params.put("selectCourse", paramAddStuInfo.getSelectCourse());

        params.put("introducedStudentId", paramAddStuInfo.getIntroducedStudentId());
        params.put("introducedStudentName", paramAddStuInfo.getIntroducedStudentName());
        params.put("rewardInfoId", paramAddStuInfo.getRewardInfoId());
        params.put("rewardType", paramAddStuInfo.getRewardType());

        params.put("consultationInfoId", paramAddStuInfo.getConsultationInfoId());

        // The response is parsed into MK366SimpleJson before onSuccess runs.
        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366SimpleJson.class, new MKDataListener() {

            @Override
            public void onSuccess(Object o) {
                MK366SimpleJson addStudent = (MK366SimpleJson) o;
                MKLog.success("学员合同新增", addStudent.getCode(), addStudent.getMessage());
                // The server's message is shown for any code, but the screen closes only on code
                // "0". Any other code leaves the form filled in so it can be corrected and sent
                // again.
                Toast.makeText(MK366AddStudent_kid.this, addStudent.getMessage(), Toast.LENGTH_SHORT).show();
                if (addStudent.getCode().equals("0")){
                    finish();
                }
            }

            @Override
            public void onFailure(Object o) {
                // A failed request shows a generic network-error toast and leaves the form open.
                Toast.makeText(MK366AddStudent_kid.this, "网络异常", Toast.LENGTH_SHORT).show();
                MKLog.fail("学员合同新增");
            }
        }));
    }
}
