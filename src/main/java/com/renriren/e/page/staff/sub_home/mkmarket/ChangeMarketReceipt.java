/*
 * Edits an existing market receipt passed in under the "infoBean" extra: the form is filled from
 * it, and the user can change the grade, information source, course, intention level and text
 * fields. Whether the form can be edited depends on the receipt's reject flag and submit state.
 * Saving runs as a chain. The submit button checks the form and opens an approver picker, and its
 * result (request code 3) sends the change request. A successful change then sends the
 * approval-assignment request, after which the screen closes. Each edit of the student name sends
 * a duplicate check, and matches show a button that lists the matching students.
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

/**
 * 修改市场回单
 */
public class ChangeMarketReceipt extends MKActivity {

    /**
     * Grade, information source and focus class fields start from the receipt in initData and are
     * replaced by picker results in onActivityResult. The ids are what the change request sends.
     */
    private String nowGradeId = "";
    private String nowGradeName = "";
    private String intentionality = "";
    private String infoSourceId = "";
    private String infoSourceName = "";
    private String focusClassId = "";
    private String focusClassName = "";
    /**
     * The principal and campus fields stay empty until the approver picker returns, and are only
     * read by the approval-assignment request.
     */
    private String principalId = "";
    private String principalName = "";
    private String campusId = "";
    private String campusName = "";
    /**
     * Filled from the receipt in initData and reduced to the single picked id when a course is
     * chosen. The change request builds its own list from focusClassId instead.
     */
    private List<String> foucusClassList = new ArrayList<>();

    private MKClick mkClick;
    private EditText studentNam;
    private EditText parPhone;
    private TextView course;
    private TextView consult;
    private EditText address;
    private TextView grade;
    private EditText schoolName;
    private Button submit;
    private Button hasStu;
    private TextView tiTle;
    private RadioGroup intention;
    private RadioButton inten;

    /**
     * Holds the data of the last successful approval-assignment response and is emptied before and
     * after any other outcome.
     */
    private List<MK366MarketReceiptBean> list = new ArrayList<>();
    /**
     * Receives the receipt returned by a successful change request.
     */
    private MK366MarketReceiptBean bean;
    /**
     * The receipt being edited. Its id is reused by both the change request and the
     * approval-assignment request.
     */
    private MK366MarketReceiptBean marketReceiptBean;
    /**
     * The latest duplicate-student list, passed on to RepeatStudentInfo when the duplicate button
     * is tapped.
     */
    private ArrayList<MK366StudentRepeatRole> data;

    @Override
    protected int setLayout() {
        // Switches to a full window with a dark status bar style before the shared tracking layout
        // id is returned.
        MKWindowManager.fullWindow(ChangeMarketReceipt.this);
        MKWindowManager.setAndroidNativeLightStatusBar(ChangeMarketReceipt.this, false);
        return R.layout.activity_market_tracking;
    }

    @Override
    protected void initView() {
        mkClick = new MKClick();
        // Without the receipt there is nothing to edit, so the screen shows an error toast and
        // closes before any view is looked up.
        marketReceiptBean = (MK366MarketReceiptBean) getIntent().getSerializableExtra("infoBean");
        if (marketReceiptBean == null) {
            Toast.makeText(ChangeMarketReceipt.this, "数据异常", Toast.LENGTH_SHORT).show();
            ChangeMarketReceipt.this.finish();
            return;
        }

        tiTle = (TextView) findViewById(R.id.tiTle);
        tiTle.setText("市场修改回单");
        hasStu = (Button) findViewById(R.id.hasStu);
        hasStu.setOnClickListener(mkClick);
        parPhone = (EditText) findViewById(R.id.parPhone);
        course = (TextView) findViewById(R.id.course);
        consult = (TextView) findViewById(R.id.consult);
        address = (EditText) findViewById(R.id.address);
        grade = (TextView) findViewById(R.id.grade);
        studentNam = (EditText) findViewById(R.id.studentName);
        intention = (RadioGroup) findViewById(R.id.intention);
        schoolName = (EditText) findViewById(R.id.school);
        submit = (Button) findViewById(R.id.submit);
        //主管被退回时的修改
        if (null == marketReceiptBean.getIsReject() || marketReceiptBean.getIsReject().equals("0") || marketReceiptBean.getIsReject().equals("")) {
            //提交前的修改
        } else {
            //被主管退回时的修改
            submit.setOnClickListener(mkClick);
            // A rejected receipt gets the same click and radio listeners as an unsubmitted one.
            // The submit-state check below can still lock the form afterwards.
            course.setOnClickListener(mkClick);
            consult.setOnClickListener(mkClick);
            grade.setOnClickListener(mkClick);
            // Stores the first character of the checked button's label as the intention level, the
            // same one-letter form that initData sets for A, B or C.
            intention.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton r = (RadioButton) group.findViewById(checkedId);
                    String m = r.getText().toString().substring(0, 1);
                    intentionality = m;
                }
            });
        }

        //已提交修改
        if (marketReceiptBean.getSubmitState().equals("1")) {
            // A submitted receipt becomes read only. The submit button disappears, the EditTexts
            // lose their key listener so typing stops, and the picker fields and intention buttons
            // stop responding.
            submit.setVisibility(View.GONE);
            studentNam.setKeyListener(null);
            grade.setClickable(false);
            grade.setLongClickable(false);
            parPhone.setKeyListener(null);
            address.setKeyListener(null);
            schoolName.setKeyListener(null);
            consult.setClickable(false);
            consult.setLongClickable(false);
            course.setClickable(false);
            course.setLongClickable(false);
            for (int i = 0; i < intention.getChildCount(); i++) {
                intention.getChildAt(i).setEnabled(false);
            }
            //未提交时修改
        } else if (marketReceiptBean.getSubmitState().equals("0")) {
            // An unsubmitted receipt gets the editing listeners. A submit state other than "0" or
            // "1" adds none here.
            submit.setOnClickListener(mkClick);
            course.setOnClickListener(mkClick);
            consult.setOnClickListener(mkClick);
            grade.setOnClickListener(mkClick);
            intention.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton r = (RadioButton) group.findViewById(checkedId);
                    String m = r.getText().toString().substring(0, 1);
                    intentionality = m;
                }
            });
        }

        //返回
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(ChangeMarketReceipt.this));

        // Every change to the student name, including each typed character, sends a fresh
        // duplicate check, so several requests can be in flight at once.
        studentNam.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty name hides the duplicate button at once, but the check is still sent
                // with the empty name and its reply can show the button again.
                if (studentNam.getText().toString().equals("")) {
                    hasStu.setVisibility(View.GONE);
                }
                action_wb_CheckStudentIsRepeat();
            }
        });
    }

    @Override
    protected void initData() {
        //赋值
        parPhone.setText(marketReceiptBean.getParentPhone());
        // The shown texts and the ids sent later both come from the receipt. Submitting without
        // opening a picker therefore resends the original grade and information source.
        course.setText(marketReceiptBean.getFocusClassValues());
        focusClassId = marketReceiptBean.getFocusClassIds();
        focusClassName = marketReceiptBean.getFocusClassValues();
        foucusClassList = marketReceiptBean.getFocusClassList();
        consult.setText(marketReceiptBean.getInfoSourceName());
        infoSourceId = marketReceiptBean.getInfoSourceId();
        infoSourceName = marketReceiptBean.getInfoSourceName();
        address.setText(marketReceiptBean.getAddress());
        schoolName.setText(marketReceiptBean.getSchoolName());
        grade.setText(marketReceiptBean.getGradeName());
        nowGradeId = marketReceiptBean.getGradeId();
        nowGradeName = marketReceiptBean.getGradeName();
        // When the watcher from initView is already attached, setting the name here fires it, so
        // loading the receipt also runs a duplicate check.
        studentNam.setText(marketReceiptBean.getStudentName());

        // Only A, B and C check a button. Any other value leaves nothing checked and
        // intentionality empty, so the submit check asks for a choice. A null value is
        // treated the same way.
        switch (String.valueOf(marketReceiptBean.getIntentionality())) {
            case "A":
                inten = (RadioButton) intention.findViewById(R.id.A);
                inten.setChecked(true);
                intentionality = "A";
                break;
            case "B":
                inten = (RadioButton) intention.findViewById(R.id.B);
                inten.setChecked(true);
                intentionality = "B";
                break;
            case "C":
                inten = (RadioButton) intention.findViewById(R.id.C);
                inten.setChecked(true);
                intentionality = "C";
                break;
        }
    }

    /*
     * 跳转到年级列表
     * */
    public void action_grade_list() {
        // The start is posted to the main looper, so the picker opens after the current click
        // handling returns. Request code 0 sends its result to the grade case in onActivityResult.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getBaseContext(), MKSelectGradeActivity.class);
                startActivityForResult(intent, 0);
            }
        });
    }

    /*
     * 跳转到信息来源列表
     * */
    public void action_info_source() {
        // Request code 1 sends the chosen source to the information-source case in
        // onActivityResult.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getBaseContext(), MKSelectInfoSourceActivity2.class);
                startActivityForResult(intent, 1);
            }
        });
    }

    /*
     * 跳转到感兴趣班/课程列表
     * */
    public void action_courseInfo_list() {
        // Request code 2 sends the chosen course to the focus-class case, which replaces the focus
        // class id, name and list.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getBaseContext(), MKSelectCourseActivity.class);
                startActivityForResult(intent, 2);
            }
        });
    }

    /*
     * 跳转到选择分校主管列表
     * */
    public void action_user_GetMarketReceiptApproverList() {
        // Request code 3 is the step of the save chain that, on return, stores the approver and
        // sends the change request.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getBaseContext(), MKSelectReceiptUser.class);
                startActivityForResult(intent, 3);
            }
        });


    }

    /*
     * 提交修改回单
     * */
    private void action_wb_ChangeMarketReceipt() {
        // With no staff data in the session the save silently stops, because the user id and user
        // name below come from it.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_ChangeMarketReceipt;
        MKLog.e(TAG + "修改市场回单");
        // The request body is a new bean, not the edited receipt. Only the id is copied over, and
        // the rest is taken from the form fields and the session.
        MK366MarketReceiptBean bean = new MK366MarketReceiptBean();
        bean.setId(marketReceiptBean.getId());
        bean.setCurUserId(MKSession.getInstance().getCurrentUserId());
        bean.setUserId(MKSession.getInstance().getUserStaffData().getId());
        bean.setUserName(MKSession.getInstance().getUserStaffData().getUserName());
        // Student, focus class text, leader, principal, campus, consultant and description fields
        // are sent empty, and the contract id is sent as "0".
        bean.setStudentId("");
        bean.setStudentName(studentNam.getText().toString());
        bean.setGradeId(nowGradeId);
        bean.setGradeName(nowGradeName);
        bean.setParentPhone(parPhone.getText().toString());
        bean.setAddress(address.getText().toString());
        bean.setInfoSourceId(infoSourceId);
        bean.setInfoSourceName(infoSourceName);
        bean.setFocusClassIds("");
        bean.setFocusClassValues("");
        bean.setIntentionality(intentionality);
        bean.setLeaderState("");
        bean.setLeaderRejectRmark("");
        bean.setLeaderId("");
        bean.setLeaderName("");
        bean.setCampusId("");
        bean.setCampusName("");
        bean.setPrincipalId("");
        bean.setPrincipalName("");
        bean.setPrincipalRejectRmark("");
        bean.setPrincipalState("");
        bean.setConsultantId("");
        bean.setConsultantName("");
        bean.setDescription("");
        bean.setContractId("0");
        bean.setSchoolName(schoolName.getText().toString());
        List<String> list = new ArrayList<>();

        // The focus class ids are split on semicolons and empty pieces are dropped. For example
        // "12;;34;" splits to "12", "", "34" (trailing empties are removed by split) and gives the
        // list 12, 34.
        String[] f = focusClassId.split(";");
        for (int i = 0; i < f.length; i++) {
            if (!f[i].equals("")) {
                list.add(f[i]);
            }
        }

        bean.setFocusClassList(list);

        // This map stays empty and is only logged. The data actually goes out as the bean's JSON
        // below.
        HashMap hashMap = new HashMap<>();
        MKLog.e("MKParams", new Gson().toJson(hashMap).toString());
        // Sent as a JSON body built with Gson, unlike the other requests here, which post form
        // parameters.
        MKHttpClient.post(
                MKRequest.createPostJSONRequest(url, new Gson().toJson(bean)),
                new MKDataHandle(MK366MarketRecepiptJson2.class, new MKDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        MK366MarketRecepiptJson2 json = (MK366MarketRecepiptJson2) responseObj;
                        MKLog.success("修改市场回单", json.getCode(), json.getMessage());
                        if (json.getCode().equals("0")) {
                            // The qualifier is needed because the local variable named bean hides
                            // the field.
                            ChangeMarketReceipt.this.bean = json.getData();
                            // The assignment request runs only after the change succeeds, so a
                            // failed change never reaches the approver step.
                            action_wb_LeaderMarketReceiptApproved();
                        } else {
                            Toast.makeText(ChangeMarketReceipt.this, "修改失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Object responseObj) {
                        MKLog.fail("修改市场回单");
                    }
                })
        );
    }

    /*
     * 市场回单-提交回单
     * */
    private void action_wb_SubmitMarketReceipt(MK366MarketReceiptBean bean) {
        // Posts only the current user id and the given receipt id. A code of "0" shows a success
        // toast and closes the screen.
        String url = MK366Api.NET_URL + MK366Api.action_wb_SubmitMarketReceipt;
        MKLog.e(TAG + "提交市场回单");
        MKParams hashMap = new MKParams();
        hashMap.put("curUserId", MKSession.getInstance().getCurrentUserId());
        hashMap.put("id", bean.getId());
        MKLog.e("MKParams", new Gson().toJson(hashMap).toString());
        MKHttpClient.post(
                MKRequest.createPostRequest(url, hashMap),
                new MKDataHandle(MK366MarketReceiptJson.class, new MKDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        MK366MarketReceiptJson json = (MK366MarketReceiptJson) responseObj;
                        MKLog.success("提交市场回单", json.getCode(), json.getMessage());
                        if (json.getCode().equals("0")) {
                            Toast.makeText(ChangeMarketReceipt.this, "修改成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(ChangeMarketReceipt.this, "修改失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Object responseObj) {
                        MKLog.fail("提交市场回单");
                    }
                })
        );
    }

    /*
     * 市场回单-主管分配市场回单
     * */
    private void action_wb_LeaderMarketReceiptApproved() {
        // Like the change request, this stops without feedback when the session has no staff data.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_LeaderMarketReceiptApproved;
        MKLog.e(TAG + "市场回单-主管分配市场回单");
        MKParams hashMap = new MKParams();
        hashMap.put("curUserId", MKSession.getInstance().getCurrentUserId());
        // The id comes from the receipt that was opened, not from the change response stored in
        // bean.
        hashMap.put("mrId", marketReceiptBean.getId());
        // These four values are the ones the approver picker stored just before the change request
        // started this chain.
        hashMap.put("campusId", campusId);
        hashMap.put("campusName", campusName);
        hashMap.put("principalId", principalId);
        hashMap.put("principalName", principalName);
        MKLog.e("MKParams", new Gson().toJson(hashMap).toString());
        MKHttpClient.post(
                MKRequest.createPostRequest(url, hashMap),
                new MKDataHandle(MK366MarketReceiptJson.class, new MKDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        // The list is emptied on every reply, so it holds data only after a
                        // success.
                        list.clear();
                        MK366MarketReceiptJson json = (MK366MarketReceiptJson) responseObj;
                        MKLog.success("市场回单-主管分配市场回单", json.getCode(), json.getMessage());
                        if (json.getCode().equals("0")) {
                            list = json.getData();
                            Toast.makeText(getBaseContext(), "提交成功", Toast.LENGTH_SHORT).show();
                            ChangeMarketReceipt.this.finish();
                        } else {
                            // On a non-zero code the server's own message is shown and the screen
                            // stays open for another try.
                            Toast.makeText(getBaseContext(), json.getMessage(), Toast.LENGTH_SHORT).show();
                            list.clear();
                        }
                    }

                    @Override
                    public void onFailure(Object responseObj) {
                        MKLog.fail("市场回单-主管分配市场回单");
                        list.clear();
                    }
                })
        );
    }

    /**
     * 判断学生是否重复
     */
    private void action_wb_CheckStudentIsRepeat() {
        // The name is sent exactly as typed, without trimming, and an empty name is sent as well.
        String url = MK366Api.NET_URL + MK366Api.action_wb_CheckStudentIsRepeat;
        MKLog.e(TAG + "市场回单-检查学生是否重复/获取重复列表");
        MKParams hashMap = new MKParams();
        hashMap.put("studentName", studentNam.getText().toString());
        MKLog.e("MKParams", new Gson().toJson(hashMap).toString());
        MKLog.e("url", url);
        MKHttpClient.post(
                MKRequest.createPostRequest(url, hashMap),
                new MKDataHandle(MK366StudentRepeatRoleJson.class, new MKDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        MK366StudentRepeatRoleJson json = (MK366StudentRepeatRoleJson) responseObj;
                        MKLog.success("市场回单-检查学生是否重复/获取重复列表", json.getCode(), json.getMessage());
                        if (json.getCode().equals("0")) {
                            // A missing data list counts as no duplicates, so the button is hidden
                            // instead of a null list being kept.
                            data = (ArrayList<MK366StudentRepeatRole>) json.getData();
                            if (data == null) data = new ArrayList<>();
                            // The button shows only when at least one matching student came back.
                            int visiable = data.size() > 0 ? View.VISIBLE : View.GONE;
                            hasStu.setVisibility(visiable);
                        }
                    }

                    @Override
                    public void onFailure(Object responseObj) {
                        MKLog.fail("市场回单-检查学生是否重复/获取重复列表");

                    }
                })
        );
    }

    /*
     * 选择列表回传
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 is handled, and any other result, such as a cancel, leaves the form
        // unchanged. The id and name extras are read for every request code.
        if (resultCode == 100) {
            String id = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            // The duplicate-student screen also uses request code 0, so a result of 100 from it
            // would be handled by the grade case.
            switch (requestCode) {
                case 0: //年级列表返回
                    nowGradeId = id;
                    nowGradeName = name;
                    grade.setText(name);
                    break;
                case 1: //信息来源列表返回
                    infoSourceId = id;
                    infoSourceName = name;
                    consult.setText(name);
                    break;
                case 2: //关注班/课程列表返回
                    focusClassId = id;
                    focusClassName = name;
                    // The list is cleared and gets the one returned id, so an earlier multi-course
                    // list is dropped.
                    foucusClassList.clear();
                    foucusClassList.add(id);
                    course.setText(name);
                    break;
                case 3: //选择主管回调
                    // The approver comes from the "citySelect" extra. Its user id and name become
                    // the principal sent in the assignment request.
                    MK366MarketReceiptApprover approver = (MK366MarketReceiptApprover) data.getSerializableExtra("citySelect");
                    campusId = approver.getCampusId();
                    campusName = approver.getCampusName();
                    principalId = approver.getUserId();
                    principalName = approver.getUserName();
                    // Returning from the approver picker is what actually starts the save. Leaving
                    // the picker any other way saves nothing.
                    action_wb_ChangeMarketReceipt();
                    break;
            }
        }
    }

    /**
     * A single listener serves every clickable view and chooses its action by view id. It is only
     * attached in the editable branches of initView.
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
                case R.id.hasStu:
                    // The current duplicate list goes along under "stulist". It is null until a
                    // duplicate check has succeeded.
                    Intent intent = new Intent(getBaseContext(), RepeatStudentInfo.class);
                    intent.putExtra("stulist", data);
                    startActivityForResult(intent, 0);
                    break;
                case R.id.submit:
                    // The checks run in order: phone present, phone format, information source
                    // chosen, intention checked. Only the first failing one is reported.
                    if (parPhone.getText().length() == 0) {
                        Toast.makeText(ChangeMarketReceipt.this, "请填写家长电话", Toast.LENGTH_SHORT).show();
                    } else {
                        // The number must be 11 digits starting with 1, with 3, 4, 5, 7 or 8
                        // second. For example "13812345678" passes, while "16012345678" fails on
                        // its second digit.
                        boolean result = parPhone.getText().toString().matches("^1(3|4|5|7|8)\\d{9}$");
                        if (!result) {
                            Toast.makeText(ChangeMarketReceipt.this, "手机号码格式错误，请正确填写", Toast.LENGTH_SHORT).show();
                            // The invalid number is wiped and the click ends here, so the user has
                            // to type it again.
                            parPhone.setText("");
                            break;
                        }
                        if (consult.getText().length() == 0) {
                            Toast.makeText(ChangeMarketReceipt.this, "请选择信息来源", Toast.LENGTH_SHORT).show();
                        } else {
                            if (intention.getCheckedRadioButtonId() == -1) {
                                Toast.makeText(ChangeMarketReceipt.this, "请选择意向度", Toast.LENGTH_SHORT).show();
                            } else {
                                // A valid form does not send anything yet. It opens the approver
                                // picker, whose result starts the change request.
                                action_user_GetMarketReceiptApproverList();
                            }
                        }
                    }
                    break;
            }

        }
    }
}
