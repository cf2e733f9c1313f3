/*
 * Collects a new market receipt (student name, parent phone, grade, info source, intentionality,
 * courses, address, school) and sends it to the server in two requests. Picker screens for grade,
 * info source, course and approver are started with request codes 0 to 3. They report back through
 * onActivityResult with result code 100 and "id"/"name" extras, which fill the selection fields.
 * Submit validates the form and then opens the approver picker; the chosen campus and principal
 * trigger creation of the receipt when bean is still null, and creation then chains into the
 * assignment request. Every edit of the student name asks the server for duplicates, and the
 * returned list decides whether hasStu is shown and what RepeatStudentInfo receives.
 */
package com.renriren.e.page.staff.sub_home.mkmarket;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.MKWindowManager;
import com.renriren.e.MKTool.city.MKSelectReceiptUser;
import com.renriren.e.MKTool.frame.httpRequest.MKHttpClient;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataHandle;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataListener;
import com.renriren.e.MKTool.frame.httpRequest.request.MKParams;
import com.renriren.e.MKTool.frame.httpRequest.request.MKRequest;
import com.renriren.e.MKTool.mkclick.MKFinishClick;
import com.renriren.e.R;
import com.renriren.e.base.MKActivity;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.staff.data.marketreceipt.MK366MarketReceiptApprover;
import com.renriren.e.page.staff.data.marketreceipt.MK366MarketReceiptBean;
import com.renriren.e.page.staff.data.marketreceipt.MK366MarketReceiptJson;
import com.renriren.e.page.staff.data.marketreceipt.MK366MarketRecepiptJson2;
import com.renriren.e.page.staff.data.marketreceipt.MK366StudentRepeatRole;
import com.renriren.e.page.staff.data.marketreceipt.MK366StudentRepeatRoleJson;
import com.renriren.e.page.staff.sub_home.mkstudents.MKSelectCourseActivity;
import com.renriren.e.page.staff.sub_home.mkstudents.MKSelectGradeActivity;
import com.renriren.e.page.staff.sub_home.mkstudents.MKSelectInfoSourceActivity2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MKMarketTracking extends MKActivity {

    private MKClick mkClick;
    private TextView grade, consult, course;
    private RadioGroup intention;
    private EditText studentNam, address, parPhone, schoolName;
    private Button submit, hasStu;
    /**
     * Receipts returned by the assignment request. It is cleared when each response arrives and is
     * replaced only when the code is "0".
     */
    private List<MK366MarketReceiptBean> list = new ArrayList<>();
    /**
     * Picker selections start as empty strings, so a field that was never picked is sent as ""
     * rather than null.
     */
    private String nowGradeId = "", nowGradeName = "";
    private String intentionality = "";
    private String infoSourceId = "", infoSourceName = "";
    private String focusClassId = "", focusClassName = "";
    /**
     * Principal and campus are set only from the approver picker (request code 3) and are read by
     * the assignment request.
     */
    private String principalId = "", principalName = "";
    private String campusId = "", campusName = "";
    /**
     * Receipt returned by a successful creation. It stays null until then, and its presence makes
     * a later approver selection skip creation and only retry the assignment.
     */
    private MK366MarketReceiptBean bean;
    /**
     * Duplicate-student list from the latest successful check. It is null until the first check
     * returns code "0".
     */
    private ArrayList<MK366StudentRepeatRole> data;

    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, false);
        return R.layout.activity_market_tracking;
    }

    @Override
    protected void initView() {
        mkClick = new MKClick();

        submit = (Button) findViewById(R.id.submit);
        submit.setVisibility(View.VISIBLE);
        submit.setOnClickListener(mkClick);

        hasStu = (Button) findViewById(R.id.hasStu);
        hasStu.setOnClickListener(mkClick);
        parPhone = (EditText) findViewById(R.id.parPhone);
        course = (TextView) findViewById(R.id.course);
        course.setOnClickListener(mkClick);
        consult = (TextView) findViewById(R.id.consult);
        consult.setOnClickListener(mkClick);
        address = (EditText) findViewById(R.id.address);
        schoolName = (EditText) findViewById(R.id.school);
        grade = (TextView) findViewById(R.id.grade);
        grade.setOnClickListener(mkClick);
        studentNam = (EditText) findViewById(R.id.studentName);
        intention = (RadioGroup) findViewById(R.id.intention);
        intention.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton b = (RadioButton) group.findViewById(checkedId);
                // Stores only the first character of the checked button's label, so the saved
                // intentionality is whatever letter each label begins with. An empty label would
                // make substring throw.
                String i = b.getText().toString().substring(0, 1);
                intentionality = i;
            }
        });

        this.findViewById(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));

        studentNam.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty name hides hasStu at once. The check below still runs with the empty
                // name, and its response can show the button again if the server returns matches.
                if (studentNam.getText().toString().equals("")) {
                    hasStu.setVisibility(View.GONE);
                }
                // Sends one request per text change. Responses are not ordered, so whichever
                // arrives last sets data and the button's visibility.
                action_wb_CheckStudentIsRepeat();
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * One listener shared by the form's clickable views, dispatching on the view id.
     */
    private class MKClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.grade:
                    action_grade_list();
                    break;
                case R.id.consult:
                    action_info_source();
                    break;
                case R.id.course:
                    action_courseInfo_list();
                    break;
                case R.id.submit:
                    // Checks run in order: phone present, phone format, info source chosen,
                    // intentionality chosen. The first failure shows a toast and stops. Student
                    // name, grade and course are not required.
                    if (parPhone.getText().length() == 0) {
                        Toast.makeText(MKMarketTracking.this, "请填写家长电话", Toast.LENGTH_SHORT).show();
                    } else if (!parPhone.getText().toString().matches("^1(3|4|5|6|7|8|9)\\d{9}$")) {
                        Toast.makeText(MKMarketTracking.this, "手机号码格式错误，请正确填写", Toast.LENGTH_SHORT).show();
                        parPhone.setText("");
                    } else if (consult.getText().length() == 0) {
                        Toast.makeText(MKMarketTracking.this, "请选择信息来源", Toast.LENGTH_SHORT).show();
                    } else if (intention.getCheckedRadioButtonId() == -1) {
                        Toast.makeText(MKMarketTracking.this, "请选择意向度", Toast.LENGTH_SHORT).show();
                    } else {
                        // Passing validation sends nothing yet. It opens the approver picker, and
                        // the requests start only when that picker returns to case 3.
                        action_user_GetMarketReceiptApproverList();
                    }
                    break;
                case R.id.hasStu:
                    // Uses request code 0, the same as the grade picker, so a result code of 100
                    // from this screen would be handled in onActivityResult as a grade selection.
                    Intent stu = new Intent(getBaseContext(), RepeatStudentInfo.class);
                    stu.putExtra("stulist", data);
                    startActivityForResult(stu, 0);
                    break;
            }
        }
    }


    /**
     * 年级
     * *
     */
    public void action_grade_list() {
        // Posts the launch to the main looper, so the picker starts on a later turn of the main
        // thread. Its result is handled by case 0 of onActivityResult.
        Handler mainHand = new Handler(Looper.getMainLooper());
        mainHand.post(new Runnable() {
            @Override
            public void run() {
                Intent grade = new Intent(getBaseContext(), MKSelectGradeActivity.class);
                startActivityForResult(grade, 0);
            }
        });
    }

    /**
     * 信息来源
     * *
     */
    public void action_info_source() {
        // Request code 1 routes the result to the info source fields and the consult text that
        // submit validation checks.
        Handler mainHand = new Handler(Looper.getMainLooper());
        mainHand.post(new Runnable() {
            @Override
            public void run() {
                Intent consult = new Intent(getBaseContext(), MKSelectInfoSourceActivity2.class);
                startActivityForResult(consult, 1);
            }
        });
    }

    /**
     * 感兴趣课程
     * *
     */
    public void action_courseInfo_list() {
        // Request code 2 routes the result to focusClassId, which creation later splits on ';'
        // into the course list.
        Handler mainHand = new Handler(Looper.getMainLooper());
        mainHand.post(new Runnable() {
            @Override
            public void run() {
                Intent con = new Intent(getBaseContext(), MKSelectCourseActivity.class);
                startActivityForResult(con, 2);
            }
        });
    }

    /**
     * 市场回单
     * *
     */
    public void action_user_GetMarketReceiptApproverList() {
        // Request code 3 routes the selected approver to the create-or-assign decision in
        // onActivityResult.
        Handler mainHand = new Handler(Looper.getMainLooper());
        mainHand.post(new Runnable() {
            @Override
            public void run() {
                Intent select = new Intent(getBaseContext(), MKSelectReceiptUser.class);
                startActivityForResult(select, 3);
            }
        });
    }


    /**
     * 新增
     */
    private void action_wb_ChangeMarketReceipt() {
        // Returns silently without staff data, because the receipt's user id and name come from
        // it.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_ChangeMarketReceipt;
        MKLog.e(TAG + "新增市场回单");

        MK366MarketReceiptBean b = new MK366MarketReceiptBean();
        // The new receipt is sent with id and contractId "0". The receipt in the server's
        // response, not this object, supplies the id used for assignment.
        b.setId("0");
        b.setCurUserId(MKSession.getInstance().getCurrentUserId());
        b.setUserId(MKSession.getInstance().getUserStaffData().getId());
        b.setUserName(MKSession.getInstance().getUserStaffData().getUserName());
        b.setStudentId("");
        b.setStudentName(studentNam.getText().toString());
        b.setGradeId(nowGradeId);
        b.setGradeName(nowGradeName);
        b.setParentPhone(parPhone.getText().toString());
        b.setAddress(address.getText().toString());
        b.setInfoSourceId(infoSourceId);
        b.setInfoSourceName(infoSourceName);
        // Course ids and values are sent empty; courses travel only in focusClassList, built
        // below. Leader, principal and campus fields stay empty because assignment is a separate
        // request.
        b.setFocusClassIds("");
        b.setFocusClassValues("");
        b.setIntentionality(intentionality);
        b.setLeaderState("");
        b.setLeaderRejectRmark("");
        b.setLeaderId("");
        b.setLeaderName("");
        b.setCampusId("");
        b.setCampusName("");
        b.setPrincipalId("");
        b.setPrincipalName("");
        b.setPrincipalRejectRmark("");
        b.setPrincipalState("");
        b.setConsultantId("");
        b.setConsultantName("");
        b.setDescription("");
        b.setContractId("0");
        b.setSchoolName(schoolName.getText().toString());
        List<String> s = new ArrayList<>();
        // Splits on ';' and drops empty pieces. For example, "12;15;" gives ["12", "15"], and ""
        // gives one empty piece and so an empty list.
        String i[] = focusClassId.split(";");
        for (int x = 0; x < i.length; x++) {
            if (!i[x].equals("")) {
                s.add(i[x]);
            }
        }
        b.setFocusClassList(s);

        HashMap<String, String> params = new HashMap<>();
        MKLog.e("MKParams", new Gson().toJson(params).toString());

        // Unlike the other requests, the body is the bean serialized to JSON rather than form
        // parameters.
        MKHttpClient.post(MKRequest.createPostJSONRequest(url, new Gson().toJson(b)), new MKDataHandle(MK366MarketRecepiptJson2.class, new MKDataListener() {
            @Override
            public void onSuccess(Object obj) {
                MK366MarketRecepiptJson2 o = (MK366MarketRecepiptJson2) obj;
                MKLog.success("新增市场回单", o.getCode(), o.getMessage());
                // On code "0", the returned receipt becomes bean and assignment starts at once,
                // using the campus and principal that the approver selection has already stored.
                // On any other code bean stays null, so the next approver selection creates the
                // receipt again.
                if (o.getCode().equals("0")) {
                    bean = o.getData();
                    action_wb_LeaderMarketReceiptApproved();
                } else {
                    Toast.makeText(MKMarketTracking.this, "新增失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Object obj) {
                // Only logs the failure; no toast is shown and bean is unchanged.
                MKLog.fail("新增市场回单");
            }
        }));
    }

    /**
     * 提交市场回单
     */
    private void action_wb_SubmitMarketReceipt(MK366MarketReceiptBean bean) {
        // Form-posts the current user id and the given receipt's id. On code "0" it toasts success
        // and closes the screen.
        String url = MK366Api.NET_URL + MK366Api.action_wb_SubmitMarketReceipt;
        MKLog.e(TAG + "提交市场回单");

        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("id", bean.getId());

        MKLog.e("MKParams", new Gson().toJson(params).toString());

        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366MarketReceiptJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object obj) {
                MK366MarketReceiptJson o = (MK366MarketReceiptJson) obj;
                MKLog.success("提交市场回单", o.getCode(), o.getMessage());
                if (o.getCode().equals("0")) {
                    Toast.makeText(MKMarketTracking.this, "新增成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(MKMarketTracking.this, "新增失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Object obj) {
                MKLog.fail("提交市场回单");
            }
        }));
    }


    /**
     * 主管分配市场回单
     */
    private void action_wb_LeaderMarketReceiptApproved() {
        // Same guard as creation: nothing is sent without staff data.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_LeaderMarketReceiptApproved;
        MKLog.e(TAG + "市场回单-主管分配市场回单");

        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        // Reads bean's id. Both callers reach this point only after bean has been assigned from a
        // creation response.
        params.put("mrId", bean.getId());
        params.put("campusId", campusId);
        params.put("campusName", campusName);
        params.put("principalId", principalId);
        params.put("principalName", principalName);

        MKLog.e("MKParams", new Gson().toJson(params).toString());

        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366MarketReceiptJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object obj) {
                // Cleared before the code is checked, so a failed response never leaves an earlier
                // result in place.
                list.clear();
                MK366MarketReceiptJson o = (MK366MarketReceiptJson) obj;
                MKLog.success("市场回单-主管分配市场回单", o.getCode(), o.getMessage());
                if (o.getCode().equals("0")) {
                    list = o.getData();
                    Toast.makeText(MKMarketTracking.this.getBaseContext(), "提交成功", Toast.LENGTH_SHORT).show();
                    // Closes the form only after assignment succeeds. If assignment fails, the
                    // receipt has already been created, so submitting again retries only the assignment.
                    finish();
                } else {
                    // Shows the server's message. bean is kept, so choosing an approver again
                    // retries only this request.
                    Toast.makeText(MKMarketTracking.this.getBaseContext(), o.getMessage(), Toast.LENGTH_SHORT).show();
                    list.clear();
                }
            }

            @Override
            public void onFailure(Object obj) {
                MKLog.fail("市场回单-主管分配市场回单");
                list.clear();
            }
        }));
    }


    /**
     * 检查学生是否重复
     */
    private void action_wb_CheckStudentIsRepeat() {
        // Form-posts only the current student name, including an empty one.
        String url = MK366Api.NET_URL + MK366Api.action_wb_CheckStudentIsRepeat;
        MKLog.e(TAG + "市场回单-检查学生是否重复/获取重复列表");

        MKParams params = new MKParams();
        params.put("studentName", studentNam.getText().toString());

        MKLog.e("MKParams", new Gson().toJson(params).toString());
        MKLog.e("url", url);

        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366StudentRepeatRoleJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object obj) {
                MK366StudentRepeatRoleJson o = (MK366StudentRepeatRoleJson) obj;
                MKLog.success("市场回单-检查学生是否重复/获取重复列表", o.getCode(), o.getMessage());
                if (o.getCode().equals("0")) {
                    // On code "0" a null list is replaced with an empty one, so the size check and
                    // the extra for RepeatStudentInfo never see null. Other codes and failures
                    // leave data and the button as they were.
                    data = (ArrayList<MK366StudentRepeatRole>) o.getData();
                    if (data == null) data = new ArrayList<>();
                    hasStu.setVisibility(data.size() > 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(Object obj) {
                MKLog.fail("市场回单-检查学生是否重复/获取重复列表");
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 is handled. Any other result, such as leaving a picker without
        // choosing, keeps the previous selections.
        if (resultCode == 100) {
            String id = data.getStringExtra("id");
            String name = data.getStringExtra("name");

            switch (requestCode) {
                case 0:
                    nowGradeId = id;
                    nowGradeName = name;

                    grade.setText(name);
                    break;
                case 1:
                    infoSourceId = id;
                    infoSourceName = name;

                    consult.setText(name);
                    break;
                case 2:
                    // The id may hold several ids joined by ';', as the split in creation expects.
                    focusClassId = id;
                    focusClassName = name;

                    course.setText(name);
                    break;
                case 3:
                    // Selecting an approver starts the create-then-assign chain, or only the
                    // assignment once a receipt has been created.
                    MK366MarketReceiptApprover c = (MK366MarketReceiptApprover) data.getSerializableExtra("citySelect");
                    // The approver's user becomes the principal sent with the assignment.
                    campusId = c.getCampusId();
                    campusName = c.getCampusName();
                    principalId = c.getUserId();
                    principalName = c.getUserName();
                    if (bean == null) {
                        action_wb_ChangeMarketReceipt();
                    } else {
                        action_wb_LeaderMarketReceiptApproved();
                    }
                    break;
            }
        }
    }
}
