/*
 * Runs a staff screen for entering or changing a student's one-to-one or small-class contract,
 * split into four form fragments that all write into one shared MK366ParamAddStuInfo object.
 * initView reads the class type and any history data from the launching intent, hides or shows the
 * commit and save buttons, wires listeners so a change in one section refreshes the later ones,
 * and adds all four fragments. Pressing either button runs checkInfo, which validates sections 1
 * and 2 through callbacks and then posts the shared object's fields to the URL the button chose. A
 * server code of "0" closes the screen; anything else keeps it open with the server's message.
 */
package com.renriren.e.page.staff.sub_home.mkstudents;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.google.gson.Gson;

public class MK366AddStudent_1_1_and_small extends MKActivity {

    /**
     * Both buttons lead to checkInfo; they differ only in the URL they pass, and initView may hide
     * either one when history data is present.
     */
    private Button commit, save;
    /**
     * Shared by all four sections through setParamAddStuInfo and read field by field when the
     * request is built. In history mode this initial instance is replaced by the one carried in
     * the intent.
     */
    private MK366ParamAddStuInfo paramAddStuInfo = new MK366ParamAddStuInfo();
    /**
     * Created up front so initView can configure and link them before they are added to their
     * containers.
     */
    private MK366StudentFormSection0 section0 = new MK366StudentFormSection0();
    private MK366StudentFormSection1 section1 = new MK366StudentFormSection1();
    private MK366StudentFormSection2_1 section2 = new MK366StudentFormSection2_1();
    private MK366StudentFormSection3 section3 = new MK366StudentFormSection3();
    /**
     * Read from the "classtype" extra and 0 if absent. 1, 2 and 3 map to contract types "0", "1"
     * and "2"; 2 also sets the bundle "type" flag.
     */
    private int CLASS_TYPE;
    /**
     * A single Bundle handed to sections 0, 1 and 3 (not section 2), so all three see the same
     * "message", "nomodify" and "type" values.
     */
    Bundle bundle = new Bundle();
    /**
     * Non-null only when the intent carries an existing record; its presence switches the screen
     * to the existing-contract layout.
     */
    private MK366BeanStuHisData hisData;

    @Override
    protected int setLayout() {
        // Sets up the full-window layout and light status bar before the content layout id is
        // returned.
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_add_student;
    }

    @Override
    protected void initView() {
        commit = (Button) bindViewByID(R.id.commit);
        save = (Button) bindViewByID(R.id.save);
        CLASS_TYPE = getIntent().getIntExtra("classtype", 0);
        hisData = (MK366BeanStuHisData) getIntent().getSerializableExtra("MK366BeanStuHisData");
        // Defaults first, so a new contract reaches the sections with empty strings rather than
        // missing keys.
        bundle.putString("message", "");
        bundle.putString("nomodify", "");
        // Only class type 2 gets "1" here; every other value, including the default 0, gets an
        // empty string.
        if (CLASS_TYPE == 2)
            bundle.putString("type", "1");
        else
            bundle.putString("type", "");
        // With history data, commit is always hidden, so the only possible action is save, which
        // posts to the change URL.
        if (hisData != null) {
            commit.setVisibility(View.GONE);
            // Save appears only if either flag is exactly "1"; with both flags set to anything
            // else, the screen has no visible action button.
            if(hisData.getIsChange().equals("1") || hisData.getAdminModifyContract().equals("1")){
                save.setVisibility(View.VISIBLE);
            }else {
                save.setVisibility(View.GONE);
            }
            // These overwrite the defaults written above, and the same values then reach sections
            // 0, 1 and 3 through the shared bundle.
            bundle.putString("message", "hide");
            bundle.putString("nomodify", "1");
        }
        section0.setArguments(bundle);
        section1.setArguments(bundle);
        section3.setArguments(bundle);
        // Values other than 1, 2 or 3 leave contractType as the object's default. For example,
        // CLASS_TYPE 2 yields "1", which later makes the end-type field required.
        switch (CLASS_TYPE) {
            case 1:
                paramAddStuInfo.setContractType("0");
                break;
            case 2:
                paramAddStuInfo.setContractType("1");
                break;
            case 3:
                paramAddStuInfo.setContractType("2");
                break;
        }
        // The null check comes first so a missing "loadType" extra takes the else branch instead
        // of failing on equals.
        if (getIntent().getStringExtra("loadType") != null && getIntent().getStringExtra("loadType").equals("history")) {
            // This replaces the object whose contract type was just set, so in history mode the
            // contractType sent is whatever the intent's object holds.
            paramAddStuInfo = (MK366ParamAddStuInfo) getIntent().getSerializableExtra("MK366ParamAddStuInfo");
            hisData = (MK366BeanStuHisData) getIntent().getSerializableExtra("MK366BeanStuHisData");
            section0.setParamAddStuInfo(paramAddStuInfo);
            // A student picked in section 0 passes its campus id on to section 1.
            section0.setOnOldStuSelectListener(new MK366StudentFormSection0.OnOldStuSelectListener() {
                @Override
                public void onOldStuSelectListener(String campusId) {
                    section1.onOldStuSelect(campusId);
                }
            });
            // Only the history branch hands hisData to sections 1 to 3; apart from that, the
            // wiring repeats the else branch below.
            section1.setParamAddStuInfo(paramAddStuInfo);
            section1.setHisData(hisData);
            // A school change in section 1 refreshes the campus in sections 2 and 3, so their
            // campus-dependent choices follow section 1.
            section1.setOnSchoolChange(new MK366StudentFormSection1.OnSchoolChange() {
                @Override
                public void refreshSchool() {
                    section2.refreshCampusId();
                    section3.refreshCampusId();
                }
            });
            section2.setClassType(CLASS_TYPE);
            section2.setParamAddStuInfo(paramAddStuInfo);
            section2.setHisData(hisData);
            // When section 2 changes the class count, section 3 is refreshed to match.
            section2.setOnClassNumChangeListener(new MK366StudentFormSection2_1.OnClassNumChangeListener() {
                @Override
                public void onClassNumChange() {
                    section3.refreshClassNum();
                }
            });
            section3.setClassType(CLASS_TYPE);
            section3.setParamAddStuInfo(paramAddStuInfo);
            section3.setHisData(hisData);
        } else {
            // New-contract path: same listener chain as above, but no history data is given to the
            // sections.
            section0.setParamAddStuInfo(paramAddStuInfo);
            section0.setOnOldStuSelectListener(new MK366StudentFormSection0.OnOldStuSelectListener() {
                @Override
                public void onOldStuSelectListener(String campusId) {
                    section1.onOldStuSelect(campusId);
                }
            });
            section1.setParamAddStuInfo(paramAddStuInfo);
            section1.setOnSchoolChange(new MK366StudentFormSection1.OnSchoolChange() {
                @Override
                public void refreshSchool() {
                    section2.refreshCampusId();
                    section3.refreshCampusId();
                }
            });
            section2.setClassType(CLASS_TYPE);
            section2.setParamAddStuInfo(paramAddStuInfo);
            section2.setOnClassNumChangeListener(new MK366StudentFormSection2_1.OnClassNumChangeListener() {
                @Override
                public void onClassNumChange() {
                    section3.refreshClassNum();
                }
            });
            section3.setClassType(CLASS_TYPE);
            section3.setParamAddStuInfo(paramAddStuInfo);
        }
        // All four sections are added in one transaction, each into its own container, after their
        // arguments, shared object and listeners are in place.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.mk366StudentFormSection0, section0);
        transaction.add(R.id.mk366StudentFormSection1, section1);
        transaction.add(R.id.mk366StudentFormSection2, section2);
        transaction.add(R.id.mk366StudentFormSection3, section3);
        transaction.commit();
        // Submit: sends a new contract to the add endpoint after validation.
        bindViewByID(R.id.commit)    //提交
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = MK366Api.NET_URL + MK366Api.action_wb_ContractInfoAdd;
                        checkInfo(url);
                    }
                });
        // Save: runs the same validation and request building, but posts to the change endpoint.
        bindViewByID(R.id.save)    //保存
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = MK366Api.NET_URL + MK366Api.action_wb_ContractInfoChange;
                        checkInfo(url);
                    }
                });
    }

    @Override
    protected void initData() {

    }

    /**
     * Validates in a fixed order: section 1 first, then section 2, and only then sends the request
     * to the given url. At most one toast appears per press, because each callback returns at its
     * first empty field. Sections 0 and 3 are not checked here.
     */
    public void checkInfo(String url) {
        // The callback receives the section's root LinearLayout and looks up its fields by id. It
        // returns 1 to stop submission or 0 to go on, and this switch acts only on 1.
        switch (section1.sendMessage(new MK366StudentFormSection1.ICallBack() {
            @Override
            public int get_message_from_Fragment1(LinearLayout section1) {
                EditText name_stu = (EditText) section1.findViewById(R.id.mk1_ed);

                EditText name_parent = (EditText) section1.findViewById(R.id.mk4_ed);
                EditText des_parent = (EditText) section1.findViewById(R.id.mk5_ed);
                TextView area_school = (TextView) section1.findViewById(R.id.mk8_tv);
                // Checks run in this order: student name, parent name, phone, then campus. The
                // first empty one shows its toast and returns 1, so later fields are not reported.
                if (name_stu.getText().length() == 0) {
                    Toast.makeText(MK366AddStudent_1_1_and_small.this, "请填写学生姓名", Toast.LENGTH_SHORT).show();
                    return 1;
                } else if (name_parent.getText().length() == 0) {
                    Toast.makeText(MK366AddStudent_1_1_and_small.this, "请填写家长姓名", Toast.LENGTH_SHORT).show();
                    return 1;
                } else if (des_parent.getText().length() == 0) {
                    Toast.makeText(MK366AddStudent_1_1_and_small.this, "请填写手机号码", Toast.LENGTH_SHORT).show();
                    return 1;
                } else if (area_school.getText().length() == 0) {
                    Toast.makeText(MK366AddStudent_1_1_and_small.this, "请选择所在校区", Toast.LENGTH_SHORT).show();
                    return 1;
                }
                return 0;
            }
        })) {
            // Returning here leaves section 2 unchecked and sends nothing.
            case 1:
                return;
        }
        // Section 2's callback uses the same 1 to stop, 0 to continue contract.
        switch (section2.sendMessage(new MK366StudentFormSection2_1.ICallBack() {
            @Override
            public int get_message_from_Fragment1(LinearLayout section2) {
                TextView receive_tv = (TextView) section2.findViewById(R.id.mk3_tv);
                EditText mk6_2_ed = (EditText) section2.findViewById(R.id.mk6_2_ed);
                TextView mk8_tv = (TextView) section2.findViewById(R.id.mk8_tv);
                TextView mk20_tv = (TextView) section2.findViewById(R.id.mk20_tv);
                TextView mk10_tv = (TextView) section2.findViewById(R.id.mk10_tv);
                TextView mk12_tv = (TextView) section2.findViewById(R.id.mk12_tv);
                TextView mk13_tv = (TextView) section2.findViewById(R.id.mk13_tv);
                TextView mk16_tv = (TextView) section2.findViewById(R.id.mk16_tv);
                TextView mk17_tv = (TextView) section2.findViewById(R.id.mk17_tv);
                EditText mk18_ed = (EditText) section2.findViewById(R.id.mk18_ed);
                // Checks run in order: fee standard, material fee, contract number, end type (only
                // for contract type "1"), info source, sign date, sign type, start date, end date,
                // then the student's basic situation. The first empty one stops submission.
                if (receive_tv.getText().length() == 0) {
                    Toast.makeText(MK366AddStudent_1_1_and_small.this, "请选择收费标准", Toast.LENGTH_SHORT).show();
                    return 1;
                } else if (mk6_2_ed.getText().toString().trim().length() == 0) {
                    Toast.makeText(MK366AddStudent_1_1_and_small.this, "请输入材料费", Toast.LENGTH_SHORT).show();
                    return 1;
                } else if (mk8_tv.getText().length() == 0) {
                    Toast.makeText(MK366AddStudent_1_1_and_small.this, "请选择合同编号", Toast.LENGTH_SHORT).show();
                    return 1;
                } else if (mk20_tv.getText().length() == 0 && paramAddStuInfo.getContractType().equals("1")) {
                    Toast.makeText(MK366AddStudent_1_1_and_small.this, "请选择合同结束类型", Toast.LENGTH_SHORT).show();
                    return 1;
                } else if (mk10_tv.getText().length() == 0) {
                    Toast.makeText(MK366AddStudent_1_1_and_small.this, "请选择信息来源", Toast.LENGTH_SHORT).show();
                    return 1;
                } else if (mk12_tv.getText().length() == 0) {
                    Toast.makeText(MK366AddStudent_1_1_and_small.this, "请选择签单日期", Toast.LENGTH_SHORT).show();
                    return 1;
                } else if (mk13_tv.getText().length() == 0) {
                    Toast.makeText(MK366AddStudent_1_1_and_small.this, "请选择签单类型", Toast.LENGTH_SHORT).show();
                    return 1;
                } else if (mk16_tv.getText().length() == 0) {
                    Toast.makeText(MK366AddStudent_1_1_and_small.this, "请选择合同开始日期", Toast.LENGTH_SHORT).show();
                    return 1;
                } else if (mk17_tv.getText().length() == 0) {
                    Toast.makeText(MK366AddStudent_1_1_and_small.this, "请选择合同结束日期", Toast.LENGTH_SHORT).show();
                    return 1;
                } else if (mk18_ed.getText().length() == 0) {
                    Toast.makeText(MK366AddStudent_1_1_and_small.this, "请输入学生基本情况", Toast.LENGTH_SHORT).show();
                    return 1;
                }
                return 0;
            }
        })) {
            case 1:
                return;
        }
        // Both buttons end here. The url decides whether the server adds or changes the contract,
        // while the request body is built the same way for both.
        action_wb_ContractInfoAdd(url);

    }

    /**
     * Builds the request from the session's user and role ids and every field of the shared
     * object, whatever their values, then posts it to url. The fields were filled in by the
     * section fragments; this method only reads them.
     */
    private void action_wb_ContractInfoAdd(String url) {
        // Without staff data in the session, nothing is sent and the user gets no feedback.
        if (MKSession.getInstance().getUserStaffData() == null) return;
        MKLog.e(TAG + "学员合同新增");
        MKParams params = new MKParams();
        // The user and role ids come from the session, not the form, so the request reflects
        // whoever is logged in when the button is pressed.
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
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

        // The params object is serialized to JSON only for this log line; the request below is
        // built from params itself.
        Gson gson2 = new Gson();
        String jsonparams = gson2.toJson(params);
        MKLog.e("params", jsonparams.toString());
        // The response is parsed into MK366SimpleJson before onSuccess runs, which then reads its
        // code and message.
        MKHttpClient.post(MKRequest.createPostRequest(url, params),
                new MKDataHandle(MK366SimpleJson.class, new MKDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        MK366SimpleJson responseData = (MK366SimpleJson) responseObj;
                        MKLog.success("学员合同新增", responseData.getCode(), responseData.getMessage());
                        // The server's message is shown whether the call succeeded or not, so
                        // rejection reasons reach the user.
                        Toast.makeText(MK366AddStudent_1_1_and_small.this, responseData.getMessage(), Toast.LENGTH_SHORT).show();
                        // Only code "0" closes the screen. Any other code keeps the form open with
                        // its entered values so the user can correct and resend.
                        if (responseData.getCode().equals("0")) {
                            finish();
                        }
                    }
                    @Override
                    public void onFailure(Object reasonObj) {
                        Toast.makeText(MK366AddStudent_1_1_and_small.this, "网络异常", Toast.LENGTH_SHORT).show();
                        MKLog.fail("学员合同新增");
                    }
                }));
    }

    /**
     * Builds the same parameter set as the add request, but always uses the change endpoint
     * instead of taking a url argument. Its session check and response handling are the same:
     * return silently without staff data, and close only on code "0".
     */
    private void action_wb_ContractInfoChange() {
        if (MKSession.getInstance().getUserStaffData() == null) return;
        // The url is fixed here, unlike action_wb_ContractInfoAdd, which posts to whichever url
        // checkInfo passes it.
        String url = MK366Api.NET_URL + MK366Api.action_wb_ContractInfoChange;
        MKLog.e(TAG + "学员合同修改");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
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

        Gson gson2 = new Gson();
        String jsonparams = gson2.toJson(params);
        MKLog.e("params", jsonparams.toString());
        MKHttpClient.post(MKRequest.createPostRequest(url, params),
                new MKDataHandle(MK366SimpleJson.class, new MKDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        MK366SimpleJson responseData = (MK366SimpleJson) responseObj;
                        MKLog.success("学员合同修改", responseData.getCode(), responseData.getMessage());
                        Toast.makeText(MK366AddStudent_1_1_and_small.this, responseData.getMessage(), Toast.LENGTH_SHORT).show();
                        // As with the add request, only code "0" finishes the activity; other
                        // codes leave the form as it is.
                        if (responseData.getCode().equals("0")) {
                            finish();
                        }
                    }
                    @Override
                    public void onFailure(Object reasonObj) {
                        // Network failure shows the same generic toast as the add request, and
                        // only the log label differs.
                        Toast.makeText(MK366AddStudent_1_1_and_small.this, "网络异常", Toast.LENGTH_SHORT).show();
                        MKLog.fail("学员合同修改");
                    }
                }));
    }
}
