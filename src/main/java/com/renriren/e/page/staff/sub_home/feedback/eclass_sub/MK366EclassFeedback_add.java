/*
 * An Android screen where a staff member records one class session for a student contract and
 * posts it to the server. The user first picks a campus, then a contract within that campus, a
 * start time, a teaching subject and a class type. The results from the picker screens, the server
 * popups and the date picker all land in plain String fields on the activity. commit reads those
 * fields into one JSON POST. Choosing a contract, entering a class count or picking a start time
 * recomputes the end time, and choosing a new campus clears the contract-derived fields.
 */
package com.renriren.e.page.staff.sub_home.feedback.eclass_sub;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renriren.e.MKTool.MK366Tool;
import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.MKWindowManager;
import com.renriren.e.MKTool.city.MKSelectCityActivity;
import com.renriren.e.MKTool.city.MKSelectCity_eclassAddStuCon;
import com.renriren.e.MKTool.city.bean.CityModel;
import com.renriren.e.MKTool.frame.httpRequest.MKHttpClient;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataHandle;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataListener;
import com.renriren.e.MKTool.frame.httpRequest.request.MKParams;
import com.renriren.e.MKTool.frame.httpRequest.request.MKRequest;
import com.renriren.e.MKTool.mkclick.MKFinishClick;
import com.renriren.e.MKTool.ui.MKLoading;
import com.renriren.e.MKTool.ui.MKPopBottomLeft;
import com.renriren.e.MKTool.ui.timePick.CustomDatePicker2;
import com.renriren.e.R;
import com.renriren.e.base.MKActivity;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.staff.data.common.MK366BeanClassType;
import com.renriren.e.page.staff.data.common.MK366BeanClassTypeJson;
import com.renriren.e.page.staff.data.common.MK366SimpleJson;
import com.renriren.e.page.staff.data.e_class.MK366BeanStuContract;
import com.renriren.e.page.staff.data.e_class.MK366EclassBean;
import com.renriren.e.page.staff.data.e_class.teachingsubject.MK366EclassTeachSub;
import com.renriren.e.page.staff.data.e_class.teachingsubject.MK366EclassTeachSubJson;
import com.renriren.e.page.staff.data.login.MK366UserStaffData;
import com.renriren.e.page.staff.sub_home.selectpic.MK366SelectPicFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Almost every value sent on save is held in the String fields below; commit reads them at send
 * time, so whatever a handler last wrote is what gets posted.
 */
public class MK366EclassFeedback_add extends MKActivity {
    private Button submit;

    private LinearLayout lyBtn1_1;
    private TextView tv1_1;
    private LinearLayout lyBtn1_2;
    private TextView tv1_2;
    /**
     * Editable class-count field. Its TextWatcher copies the text into classcount and redraws the
     * end time in tv1_8 on each change.
     */
    private TextView tv1_3;
    private TextView tv1_4;
    private LinearLayout lybtn1_5;
    private TextView tv1_5;
    private TextView tv1_6;
    private LinearLayout lyBtn1_7;
    /**
     * Shows the chosen start time. Only the date picker handler writes it here, and submit refuses
     * to save while it is empty.
     */
    private TextView tv1_7;
    private LinearLayout lyBtn1_8;
    private TextView tv1_8;
    private LinearLayout lyBtn1_9;
    private TextView tv1_9;
    private LinearLayout lyBtn1_10;
    private TextView tv1_10;
    private LinearLayout fee;
    private LinearLayout duration;
    /**
     * tv0_1 to tv0_3 show the contract totals returned by the contract picker; they are blanked
     * again when the campus changes.
     */
    private TextView tv0_1;
    private TextView tv0_2;
    private TextView tv0_3;


    /**
     * Header label filled from the session user's display name in initView.
     */
    private TextView currentPositionTv;
    private MKClick mkClick;
    private MKLoading mask;
    private CustomDatePicker2 customDatePicker;
    /**
     * Handed to the picture fragment's constructor, then replaced by the list the fragment passes
     * back in the save callback.
     */
    private ArrayList<String> fileStrList = new ArrayList<>();
    private MK366SelectPicFragment picFragment;


    //上传需要的字段

    private String selectedStartTime = MK366Tool.currentDate_yyyy_MM_dd_hms2();

    private MK366EclassBean mk366EclassBean;
    /**
     * id and classInfoId start as "0" and nothing in this class changes them before they are sent.
     */
    private String id = "0";
    private String classInfoId= "0";
    private String campusId = "";
    private String campusName = "";
    private String contractType = "0";
    private String studentId = "";
    private String studentName = "";
    private String contractId = "";
    private String contractNumber = "";
    /**
     * Filled by the date picker handler; endtime is also recomputed when the contract or the class
     * count changes.
     */
    private String starttime = "";
    private String endtime = "";
    private String gradeId = "";
    private String gradeName = "";
    private String courseId = "";
    private String courseName = "";
    private String teacherId = "";
    private String teacherName = "";
    private String headerTeacherId = "";

    /**
     * Display name of the chosen class type; the matching server id goes into studenttype.
     */
    private String classtype = "";//展示

    /**
     * Text of tv1_3, or "0" when the field is empty, so the end-time helper always receives a
     * value.
     */
    private String classcount = "0";
    /**
     * Both are copied from the chosen contract and set to "0" when the campus changes.
     */
    private String classcountzjs = "";
    private String classcountzs = "";
    private String classcountTotal = "0";
    private String studenttype="";
    private String studenttype2 = "";
    private String classstate = "0";
    private String classstateName = "";
    private String matchType = "";
    private String xzState = "";
    private String headTeacherName = "";
    /**
     * Taken from the chosen contract and passed, with the start time and classcount, to the helper
     * that computes endtime.
     */
    private String classlength = "0";

    /**
     * Audit fields; initParams fills them from the session user and today's date.
     */
    private String createUserId = "0";
    private String createTime = "0";
    private String updateUserId = "0";
    private String updateTime = "";
    private String curUserId = "";
    private String nowRoleId = "";

    /**
     * fileUrl1 is not read on send: commit puts its picUrl argument under that key. fileUrl2 and
     * fileUrl3 keep their initial values.
     */
    private String fileUrl1 = "";
    private String fileUrl2 = "";
    private String fileUrl3 = "";


    @Override
    protected int setLayout() {
        // Window flags are applied here, before the base class inflates the returned layout.
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_feedback_add;
    }

    @Override
    protected void initView() {
        // The loading mask exists before any request can start, because commit shows and hides it.
        mask = new MKLoading(this, MKLoading.LoadingType.IOS, "上传中");
        // Resets every upload field before views and listeners are wired, so no handler can see a
        // value from an earlier state.
        initParams();
        mkClick = new MKClick();

        submit = (Button) bindViewByID(R.id.submit);

        lyBtn1_1= (LinearLayout)bindViewByID(R.id.lyBtn1_1);
        tv1_1= (TextView)bindViewByID(R.id.tv1_1);;
        lyBtn1_2= (LinearLayout)bindViewByID(R.id.lyBtn1_2);
        tv1_2= (TextView)bindViewByID(R.id.tv1_2);;
        tv1_3= (TextView)bindViewByID(R.id.tv1_3);;
        tv1_4= (TextView)bindViewByID(R.id.tv1_4);;
        lybtn1_5= (LinearLayout)bindViewByID(R.id.lybtn1_5);;
        tv1_5= (TextView)bindViewByID(R.id.tv1_5);;
        tv1_6= (TextView)bindViewByID(R.id.tv1_6);;
        lyBtn1_7= (LinearLayout)bindViewByID(R.id.lyBtn1_7);;
        tv1_7= (TextView)bindViewByID(R.id.tv1_7);;
        lyBtn1_8= (LinearLayout)bindViewByID(R.id.lyBtn1_8);;
        tv1_8= (TextView)bindViewByID(R.id.tv1_8);;
        lyBtn1_9= (LinearLayout)bindViewByID(R.id.lyBtn1_9);
        tv1_9= (TextView)bindViewByID(R.id.tv1_9);
        lyBtn1_10= (LinearLayout)bindViewByID(R.id.lyBtn1_10);
        tv1_10= (TextView)bindViewByID(R.id.tv1_10);
        fee= (LinearLayout)bindViewByID(R.id.fee);
        duration= (LinearLayout)bindViewByID(R.id.duration);

        // The fee and duration sections stay hidden on this screen.
        fee.setVisibility(View.GONE);
        duration.setVisibility(View.GONE);

        tv0_1= (TextView)bindViewByID(R.id.tv0_1);
        tv0_2= (TextView)bindViewByID(R.id.tv0_2);
        tv0_3= (TextView)bindViewByID(R.id.tv0_3);


        currentPositionTv = (TextView) bindViewByID(R.id.currentPositionTv);
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));//默认返回



        // Reads the staff data from the session. Unlike the network methods, this line does not
        // check it for null first.
        MK366UserStaffData data= MKSession.getInstance().getUserStaffData();
        currentPositionTv.setText(data.getUserNameWithTopRank());

        // Each row uses the shared MKClick, which switches on the view id. The end time in tv1_8
        // is computed rather than picked.
        lyBtn1_1.setOnClickListener(mkClick);
        lyBtn1_2.setOnClickListener(mkClick);
        lyBtn1_7.setOnClickListener(mkClick);
        lyBtn1_8.setOnClickListener(mkClick);
        lyBtn1_9.setOnClickListener(mkClick);
        lyBtn1_10.setOnClickListener(mkClick);

        submit.setOnClickListener(mkClick);
        // The picker accepts times from the fixed lower bound up to now. On confirm, it stores the
        // time as both selectedStartTime and starttime, then derives endtime from the contract's
        // classlength and the current classcount.
        customDatePicker = new CustomDatePicker2(this, new CustomDatePicker2.ResultHandler() {
            @Override
            public void handle(String time) {
                selectedStartTime = time;
                starttime = selectedStartTime;
                endtime = MK366Tool.currentDate_yyyy_MM_dd_hms_add(selectedStartTime,classlength,classcount);
                starttime = selectedStartTime;
                tv1_7.setText(selectedStartTime);
                tv1_8.setText(endtime);
            }
        }, "2010-01-01 00:00:01", MK366Tool.currentDate_yyyy_MM_dd_hms());
        customDatePicker.showSpecificTime(true);
        customDatePicker.setIsLoop(true);

        // Recomputes the end time on every keystroke. For example, clearing the field sets
        // classcount to "0" before the helper is called.
        tv1_3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().equals("")){
                    classcount = "0";
                }else{
                    classcount = tv1_3.getText().toString();
                }
                endtime = MK366Tool.currentDate_yyyy_MM_dd_hms_add(selectedStartTime,classlength,classcount);
                tv1_8.setText(endtime);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The fragment gets the same list object as fileStrList. When it reports an upload through
        // picSubmit, the returned URLs are joined by MK366Tool.appendWithSP and passed to commit
        // as one string.
        picFragment = new MK366SelectPicFragment(fileStrList);
        picFragment.setSubmitCallBack(new MK366SelectPicFragment.PicSubmitCallBack() {
            @Override
            public void picSubmit(boolean allSuccess, String json, List<String> picUrlList) {
                MKLog.e("上传图片成功，提交表单",json);
                commit(MK366Tool.appendWithSP(picUrlList));
            }
        });
        // Adds the picture picker into the R.id.mk366EclassFeedback2_add container in the current
        // layout.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        beginTransaction.add(R.id.mk366EclassFeedback2_add, picFragment);
        beginTransaction.commit();
    }

    /**
     * Sets every field sent by commit back to its starting value. Identity fields come from the
     * session: createUserId and updateUserId from the staff data id, teacherId from the current
     * user id.
     */
    private void initParams() {
        MK366UserStaffData userData= MKSession.getInstance().getUserStaffData();
        id= "0";
        classInfoId= "0";
        createUserId= userData.getId();
        createTime= MK366Tool.currentDate_yyyy_MM_dd();
        updateUserId= userData.getId();
        updateTime= MK366Tool.currentDate_yyyy_MM_dd();

        // Both ids come from the session and are sent with every request this screen makes.
        curUserId= MKSession.getInstance().getCurrentUserId();
        nowRoleId= MKSession.getInstance().getCurrentRoleId();


        campusId = "";
        campusName = "";
        studentId = "";
        studentName = "";

        contractId = "";
        contractNumber = "";
        classlength = "0";
        gradeId = "";
        gradeName = "";
        courseId = "";
        courseName = "";
        teacherId = MKSession.getInstance().getCurrentUserId();
        studenttype = "";
        studenttype2 = "";
        headerTeacherId = "";
        headTeacherName ="";

        classcount = "0";
        classcountTotal = "0";
        classcountzjs = "";
        classcountzs = "";

        contractType= "0";
        // Placeholder values; the date picker handler overwrites starttime and endtime.
        starttime="2020-08-26";
        endtime="2020-08-26";
        teacherName="";

        classtype= "";
        classstate="0";
        classstateName = "";
        matchType="";
        xzState= "";
        fileUrl1= "";
    }

    /**
     * Opens the campus picker on the main looper. Its answer arrives in onActivityResult under
     * request code 9000.
     */
    public void loadSchoolSelect() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MK366EclassFeedback_add.this, MKSelectCityActivity.class);
                intent.putExtra("CITY_SELECT_TYPE","CITY_SELECT_TYPE_1");
                startActivityForResult(intent, 9000);
            }
        });
    }

    /**
     * A contract can only be chosen once a campus is set, because the picker screen is given
     * campusId to list contracts for. Its answer arrives under request code 6010.
     */
    public void loadStuContract() {
        if(campusId!=null && !campusId.equals("")){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(MK366EclassFeedback_add.this, MKSelectCity_eclassAddStuCon.class);
                    intent.putExtra("contractId","0");
                    intent.putExtra("campusId",campusId);
                    intent.putExtra("studentName","");
                    startActivityForResult(intent, 6010);
                }
            });

        }else{
            // Without a campus, a toast asks the user to choose one first, and no screen opens.
            Toast.makeText(this,"请先选择校区",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The picker opens at the last chosen time. Before any choice, this is the current time from
     * the field initializer.
     */
    private void loadStartTime() {
        customDatePicker.show(selectedStartTime);
    }

    /**
     * Asks the server for the current teacher's courses and shows them in a bottom popup. The
     * method returns silently if the session has no staff data.
     */
    private void loadSubjects() {
        MK366UserStaffData user = MKSession.getInstance().getUserStaffData();
        if(user == null) return;
        String url = MK366Api.NET_URL + MK366Api.action_wb_GetTeacherCourseList;
        MKLog.e(TAG + "教学科目");
        final MKParams params = new MKParams();
        params.put("curUserId",MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId",MKSession.getInstance().getCurrentRoleId());
        params.put("teacherId",user.getId()+"");
        MKHttpClient.post(
                MKRequest.createPostRequest(url, params),
                new MKDataHandle(MK366EclassTeachSubJson.class, new MKDataListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        MK366EclassTeachSubJson json = (MK366EclassTeachSubJson) obj;
                        MKLog.success("教学科目",json.getCode(),json.getMessage());
                        // Only code "0" opens the popup. Any other code is logged but shows
                        // nothing to the user.
                        if (json.getCode().equals("0")) {
                            // A null data list is treated as empty, so the popup can still open
                            // with no rows.
                            final List<MK366EclassTeachSub> mk366EclassTeachSubs = json.getData() != null ? json.getData() : new ArrayList<MK366EclassTeachSub>();
                            final List<String> titleList = new ArrayList<>();
                            final List<MK366EclassTeachSub> mk366EclassTeachSubsFilter = new ArrayList<>();
                            // Removes duplicate course names and keeps the first entry for each.
                            // For example, names A, B, A give titleList [A, B], and position 1
                            // maps to the B entry, because both lists grow together.
                            for (int i = 0; i < mk366EclassTeachSubs.size(); i++) {
                                if(!titleList.contains(  mk366EclassTeachSubs.get(i).getCourseName())){
                                    titleList.add(  mk366EclassTeachSubs.get(i).getCourseName());
                                    mk366EclassTeachSubsFilter.add(  mk366EclassTeachSubs.get(i));
                                }
                            }
                            MKPopBottomLeft mkPopBottomLeft = new MKPopBottomLeft(MK366EclassFeedback_add.this, "教学科目", titleList, new MKPopBottomLeft.MKCallBack() {
                                @Override
                                public void onItemClick(int position) {
                                    tv1_9.setText(titleList.get(position));
                                    // titleList and the filtered list share indexes, so the
                                    // clicked position picks the matching course id and name.
                                    courseId = mk366EclassTeachSubsFilter.get(position).getCourseId();
                                    courseName = mk366EclassTeachSubsFilter.get(position).getCourseName();
                                }
                            });
                            mkPopBottomLeft.show();
                        }

                    }

                    @Override
                    public void onFailure(Object obj) {
                        MKLog.fail("教学科目");
                    }
                })
        );
    }

    /**
     * Loads the class-type list and shows it in a popup. Unlike loadSubjects, it sends no
     * teacherId and keeps duplicate names.
     */
    private void action_wb_GetAppClassType() {
        MK366UserStaffData user = MKSession.getInstance().getUserStaffData();
        if(user == null) return;
        String url = MK366Api.NET_URL + MK366Api.action_wb_GetAppClassType;
        MKLog.e(TAG + "教学科目");
        final MKParams params = new MKParams();
        params.put("curUserId",MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId",MKSession.getInstance().getCurrentRoleId());

        MKHttpClient.post(
                MKRequest.createPostRequest(url, params),
                new MKDataHandle(MK366BeanClassTypeJson.class, new MKDataListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        MK366BeanClassTypeJson json = (MK366BeanClassTypeJson) obj;
                        MKLog.success("教学科目",json.getCode(),json.getMessage());
                        if (json.getCode().equals("0")) {
                            final List<MK366BeanClassType> beanClassTypes = json.getData() != null ? json.getData() : new ArrayList<MK366BeanClassType>();
                            final List<String> titleList = new ArrayList<>();
                            for (int i = 0; i < beanClassTypes.size(); i++) {
                                // One title per server entry in the same order, so a popup
                                // position can index beanClassTypes directly.
                                titleList.add(beanClassTypes.get(i).getClasstype());
                            }
                            MKPopBottomLeft mkPopBottomLeft = new MKPopBottomLeft(MK366EclassFeedback_add.this, "课时性质", titleList, new MKPopBottomLeft.MKCallBack() {
                                @Override
                                public void onItemClick(int position) {
                                    tv1_10.setText(titleList.get(position));
                                    classtype = titleList.get(position);
                                    // The shown name is kept in classtype, and the entry's id is
                                    // stored in studenttype.
                                    studenttype = beanClassTypes.get(position).getId();
                                }
                            });
                            mkPopBottomLeft.show();
                        }

                    }

                    @Override
                    public void onFailure(Object obj) {
                        MKLog.fail("教学科目");
                    }
                })
        );
    }
    @Override
    protected void initData() {

    }
    /**
     * Only results carrying resultCode 100 are handled; any other result, such as a cancel, leaves
     * every field as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==100){
            switch(requestCode){
                case 6010:{
                    // The picker returns the chosen contract as a Serializable extra under
                    // "citySelect", the same key the campus picker uses.
                    final MK366BeanStuContract beanStuContract = (MK366BeanStuContract) data.getSerializableExtra("citySelect");
                    Log.e("选择的城市为", beanStuContract.getStudentContract());
                    studentId = beanStuContract.getStudentId();
                    studentName = beanStuContract.getStudentName();
                    contractId = beanStuContract.getContractId();
                    contractNumber = beanStuContract.getContractNumber();
                    // classlength must be stored before the end time is recomputed, because the
                    // helper reads it.
                    classlength = beanStuContract.getClasslength();
                    endtime = MK366Tool.currentDate_yyyy_MM_dd_hms_add(selectedStartTime,classlength,classcount);
                    tv1_8.setText(endtime);
                    // classcountTotal is set from classlength, not from a count field of the
                    // contract.
                    classcountTotal = beanStuContract.getClasslength();
                    classcountzjs = beanStuContract.getTotalclasscountzjs();
                    classcountzs = beanStuContract.getTotalclasscountzs();

                    headerTeacherId = beanStuContract.getHeaderTeacherId();
                    headTeacherName ="";

                    // Fills the contract, price, class length, totals and grade labels. Submit
                    // later checks tv1_2 to know that a contract was chosen.
                    tv1_2.setText(beanStuContract.getStudentContract());
                    tv1_4.setText(beanStuContract.getClassHourPriceName());
                    tv1_6.setText(beanStuContract.getClasslength());
                    tv0_1.setText(beanStuContract.getTotalclasscountzc());
                    tv0_2.setText(beanStuContract.getTotalclasscountzs());
                    tv0_3.setText(beanStuContract.getTotalclasscountzjs());
                    tv1_5.setText(beanStuContract.getNowGradeName());

                    gradeId = beanStuContract.getNowGradeId();
                    gradeName = beanStuContract.getNowGradeName();

                    break;
                }
                // Choosing a campus clears the student, the contract and its totals, and empties
                // tv1_2, so submit blocks until a contract from the new campus is chosen.
                case 9000:{
                        final CityModel cityBean = (CityModel) data.getSerializableExtra("citySelect");
                        Log.e("选择的城市为", cityBean.getName());
                        campusId = cityBean.getModeId();
                        campusName = cityBean.getName();
                        tv1_1.setText(cityBean.getName());
                        studentId = "";
                        studentName = "";
                        contractId = "";
                        contractNumber = "";
                        classlength = "0";
                        classcountTotal = "0";
                        classcountzjs = "0";
                        classcountzs = "0";
                        headerTeacherId = "";
                        headTeacherName ="";
                        tv1_2.setText("");
                        tv1_4.setText("");
                        tv1_6.setText("");
                        tv0_1.setText("");
                        tv0_2.setText("");
                        tv0_3.setText("");
                    break;
                }
            }
        }
    }

    /**
     * Sends each row's tap to its loader; the submit button validates the form before saving.
     */
    private class MKClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){

                case R.id.lyBtn1_1:{
                    // 校区
                    loadSchoolSelect();
                    break;
                }
                case R.id.lyBtn1_2:{
                    // 选择学生合同
                    loadStuContract();

                    break;
                }

                case R.id.lyBtn1_7:{
                    loadStartTime();
                    break;
                }


                case R.id.lyBtn1_9:{
                    loadSubjects();
                    break;
                }
                case R.id.lyBtn1_10:{
                    action_wb_GetAppClassType();
                    break;
                }
                // The checks run in order: contract, class type, start time, subject. The first
                // empty label shows its toast and stops the save.
                case R.id.submit:{
                    if(tv1_2.getText().toString().equals("")) {
                        Toast.makeText(MK366EclassFeedback_add.this,"请选择学生合同",Toast.LENGTH_SHORT).show();
                    }else if(tv1_10.getText().toString().equals("")) {
                        Toast.makeText(MK366EclassFeedback_add.this,"请选择课时性质",Toast.LENGTH_SHORT).show();
                    }else if(tv1_7.getText().toString().equals("")){
                        Toast.makeText(MK366EclassFeedback_add.this,"请选择开始时间",Toast.LENGTH_SHORT).show();
                    }
                    else if(tv1_9.getText().toString().equals("")){
                        Toast.makeText(MK366EclassFeedback_add.this,"请选择教学科目",Toast.LENGTH_SHORT).show();
                    }
                    else{
                        // Asks the picture fragment to save with "0" and "ClassStudentInfo". Its
                        // callback sends only the first returned file string as the picture URL,
                        // or an empty string when the list is null or empty.
                        picFragment.submitClass("0", "ClassStudentInfo", new MK366SelectPicFragment.SaveCallBack() {
                            @Override
                            public void onCallBack(ArrayList<String> fileStrList) {
                                MK366EclassFeedback_add.this.fileStrList = fileStrList;
                                if(MK366EclassFeedback_add.this.fileStrList!=null&&MK366EclassFeedback_add.this.fileStrList.size()>0){
                                    commit(fileStrList.get(0));
                                }else{
                                    commit("");
                                }
                            }
                        });
                    }

                    break;
                }

            }
        }
    }







    /**
     * Builds the save request from the activity fields and posts it as JSON. Like the loaders, it
     * returns quietly if the session has no staff data.
     */
    private void commit(String picUrl) {
        MK366UserStaffData user = MKSession.getInstance().getUserStaffData();
        if(user == null) return;
        String url = MK366Api.NET_URL + MK366Api.action_wb_SaveClassInfo;
        MKLog.e(TAG + "提交");
        final Map<String, String> params = new HashMap<>();
        params.put("id",id);
        params.put("classInfoId",classInfoId);
        params.put("campusId",campusId);
        params.put("campusName",campusName);
        params.put("contractType",contractType);
        params.put("studentId",studentId);
        params.put("studentName",studentName);
        params.put("contractId",contractId);
        params.put("contractNumber",contractNumber);
        params.put("starttime",starttime);
        params.put("endtime",endtime);
        params.put("gradeId",gradeId);
        params.put("gradeName",gradeName);
        params.put("courseId",courseId);
        params.put("courseName",courseName);
        params.put("teacherId",teacherId);
        params.put("teacherName",teacherName);
        params.put("headerTeacherId",headerTeacherId);
        params.put("classtype",classtype);
        params.put("classcount",classcount);
        params.put("classcountzjs",classcountzjs);
        params.put("classcountzs",classcountzs);
        params.put("classcountTotal",classcount);
        params.put("studenttype",studenttype);
        params.put("studenttype2",studenttype2);
        params.put("classstate",classstate);
        params.put("classstateName",classstateName);
        params.put("matchType",matchType);
        params.put("xzState",xzState);
        params.put("headTeacherName",headTeacherName);
        params.put("classlength",classlength);
        params.put("createUserId",createUserId);
        params.put("createTime",createTime);
        params.put("updateUserId",updateUserId);
        params.put("updateTime",updateTime);
        params.put("curUserId",curUserId);
        params.put("nowRoleId",nowRoleId);
        // The picUrl argument fills fileUrl1. It is either the first file string from the save
        // callback or the joined URL list from picSubmit.
        params.put("fileUrl1",picUrl);
        params.put("fileUrl2",fileUrl2);
        params.put("fileUrl3",fileUrl3);
        // Logs the full parameter map as JSON before sending.
        MKLog.e("MKParams",new Gson().toJson(params).toString());
        // The mask is shown before the request, and both the success and failure callbacks hide
        // it.
        mask.startLoading();
        MKHttpClient.post(
                MKRequest.createPostJSONRequest(url, params),
                new MKDataHandle(MK366SimpleJson.class, new MKDataListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        mask.endLoading();
                        MK366SimpleJson json = (MK366SimpleJson) obj;
                        MKLog.success("提交",json.getCode(),json.getMessage());
                        // Code "0" shows a success toast and closes the screen. Any other code
                        // keeps the screen open and shows the server's message.
                        if(json.getCode().equals("0")){
                            Toast.makeText(MK366EclassFeedback_add.this,"新增成功",Toast.LENGTH_SHORT).show();

                            finish();
                        }else{
                            Toast.makeText(MK366EclassFeedback_add.this,json.getMessage(),Toast.LENGTH_SHORT).show();

                        }
                    }

                    // On a transport failure, the form stays filled, so the user can tap submit
                    // again.
                    @Override
                    public void onFailure(Object obj) {
                        mask.endLoading();
                        MKLog.fail("提交");
                        Toast.makeText(MK366EclassFeedback_add.this,"新增失败",Toast.LENGTH_SHORT).show();

                    }
                })
        );
    }

}
