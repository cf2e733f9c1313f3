/*
 * Edits one existing class-hour sheet, passed in as a serialized MK366EclassBean, and saves it
 * back to the server. initView binds the form, builds the date picker and the picture fragment,
 * and then asks the server for the sheet's contract through getContractInfo. Only when that
 * reply's code is "0" does initParams copy the bean into the activity's string fields and fill the
 * views, so until then the form shows its defaults. The row buttons open the campus or contract
 * screens for a result, open the date picker, or load server lists into pop-ups, and each choice
 * rewrites the shared fields. Submit checks three rows, lets the picture fragment upload, and
 * commit then posts every field as JSON and closes the screen on code "0".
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
import com.renriren.e.page.staff.data.e_class.MK366BeanStuContractJson;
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

public class MK366EclassFeedback_amodify2 extends MKActivity {

    private LinearLayout lyBtn1_1;
    private LinearLayout lyBtn1_2;
    private LinearLayout lyBtn1_7;
    private LinearLayout lyBtn1_8;
    private LinearLayout lyBtn1_9;
    private LinearLayout lyBtn1_10;
    private Button submit;
    private MK366SelectPicFragment picFragment;
    /**
     * Not read or written anywhere in this class; the picture list lives in picFragment.
     */
    private ArrayList<String> imgs = new ArrayList<>();
    private CustomDatePicker2 customDatePicker;
    private MKLoading mask;

    private TextView tv1_1;
    private TextView tv1_2;
    private TextView tv1_3;
    private TextView tv1_4;
    private TextView tv1_5;
    private TextView tv1_6;
    private TextView tv1_7;
    private TextView tv1_8;
    private TextView tv1_9;
    private TextView tv1_10;
    private TextView tv0_1;
    private TextView tv0_2;
    private TextView tv0_3;
    private TextView currentPositionTv, title;
    private TextView tv;
    private TextView position;
    private MKClick mkClick;

    /**
     * Starts at the current date and time and is the value the date picker opens on. Only a pick
     * in the picker changes it; initParams does not, so the picker can open on a time other than
     * the stored start time.
     */
    private String selectedStartTime = MK366Tool.currentDate_yyyy_MM_dd_hms2();

    /**
     * These fields hold the sheet as it will be posted by commit. The "0" and "" values are only
     * defaults until initParams copies the bean's values over them.
     */
    private String id="0";
    private String classInfoId="0";
    private String campusId="";
    private String campusName="";
    private String contractType="0";

    private String studentId="";
    private String studentName="";

    private String contractId="";
    private String contractNumber="";
    private String starttime="";
    private String endtime="";//结束时间

    private String gradeId="";
    private String gradeName="";
    private String courseId="";
    private String courseName="";
    private String teacherId="";
    private String teacherName="";
    private String headerTeacherId="";
    private String classtype="";
    /**
     * The number of classes typed into tv1_3. The watcher keeps it in step with that view, and it
     * feeds both the end-time calculation and the classcount and classcountTotal values in commit.
     */
    private String classcount="0";
    private String classcountzjs="";
    private String classcountzs="";
    private String classcountTotal="0";
    private String studenttype="";
    private String studenttype2="";
    private String classstate="0";

    private String classstateName="";
    private String matchType="";
    private String xzState="";
    private String headTeacherName="";
    /**
     * Class length as text, taken from the bean or from a picked contract. It is the second input
     * to the end-time calculation, and it is reset to "0" when the campus changes or the contract
     * pick is cancelled.
     */
    private String classlength="0";
    private String createUserId="0";
    private String createTime="0";
    private String updateUserId="0";
    private String updateTime="";
    private String curUserId="";
    private String nowRoleId="";
    private String fileUrl1="";
    private String fileUrl2="";
    private String fileUrl3="";

    /**
     * The first contract returned by getContractInfo. It stays null when the list is empty, and
     * initParams then shows empty strings in the contract and summary rows.
     */
    private MK366BeanStuContract stuContract;

    @Override
    protected int setLayout() {
        // The window mode and light status bar are set here because this method runs before the
        // layout is inflated.
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this,true);
        return R.layout.activity_feedback_modify_v2;
    }

    private MK366EclassBean mk366EclassBean;

    @Override
    protected void initView() {

        // Shown by commit just before the save request, and hidden again in both the success and
        // the failure callbacks.
        mask = new MKLoading(MK366EclassFeedback_amodify2.this, MKLoading.LoadingType.IOS,"上传中");

        mkClick = new MKClick();
        submit = bindViewByID(R.id.submit);
        tv = bindViewByID(R.id.tv);
        tv.setText("修改电子课时单");
        lyBtn1_1 = bindViewByID(R.id.lyBtn1_1);
        tv1_1 = bindViewByID(R.id.tv1_1);
        lyBtn1_2 = bindViewByID(R.id.lyBtn1_2);
        tv1_2 = bindViewByID(R.id.tv1_2);
        tv1_3 = bindViewByID(R.id.tv1_3);
        tv1_4 = bindViewByID(R.id.tv1_4);
        lybtn1_5 = bindViewByID(R.id.lybtn1_5);
        tv1_5 = bindViewByID(R.id.tv1_5);
        tv1_6 = bindViewByID(R.id.tv1_6);

        lyBtn1_7 = bindViewByID(R.id.lyBtn1_7);
        tv1_7 = bindViewByID(R.id.tv1_7);
        lyBtn1_8 = bindViewByID(R.id.lyBtn1_8);
        tv1_8 = bindViewByID(R.id.tv1_8);
        lyBtn1_9 = bindViewByID(R.id.lyBtn1_9);
        tv1_9 = bindViewByID(R.id.tv1_9);
        lyBtn1_10 = bindViewByID(R.id.lyBtn1_10);
        tv1_10 = bindViewByID(R.id.tv1_10);
        tv0_1 = bindViewByID(R.id.tv0_1);
        tv0_2 = bindViewByID(R.id.tv0_2);
        tv0_3 = bindViewByID(R.id.tv0_3);

        currentPositionTv=bindViewByID(R.id.currentPositionTv);
        position=bindViewByID(R.id.position);
        title=bindViewByID(R.id.title);
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));

        tv1_7.setText(selectedStartTime);
        tv1_8.setText(selectedStartTime);

        lyBtn1_1.setOnClickListener(mkClick);
        lyBtn1_2.setOnClickListener(mkClick);
        lyBtn1_7.setOnClickListener(mkClick);
        lyBtn1_8.setOnClickListener(mkClick);
        lyBtn1_9.setOnClickListener(mkClick);
        lyBtn1_10.setOnClickListener(mkClick);
        submit.setOnClickListener(mkClick);

        // For any role id other than "3", the extra section is shown and the title text changes.
        // For role "3", the layout's defaults stay as they are.
        if(!"3".equals(MKSession.getInstance().getCurrentRoleId())){
            bindViewByID(R.id.mind).setVisibility(View.VISIBLE);
            title.setText("请完善以下信息并审核");
        }

        // For role id "8" the campus row, the count field, the start-time row and the subject row
        // are disabled. The contract row and the class-type row stay active.
        if("8".equals(MKSession.getInstance().getCurrentRoleId())){
            lyBtn1_1.setEnabled(false);
            tv1_3.setEnabled(false);
            lyBtn1_7.setEnabled(false);
            lyBtn1_9.setEnabled(false);
        }

        // The picker accepts times from the fixed lower bound up to the current time. When a time
        // is picked, the end time is computed from it with classlength and classcount, and
        // starttime is also updated, because commit posts starttime rather than selectedStartTime.
        customDatePicker = new CustomDatePicker2(this, new CustomDatePicker2.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                selectedStartTime = time;
                endtime= MK366Tool.currentDate_yyyy_MM_dd_hms_add(selectedStartTime,classlength,classcount);
                starttime=selectedStartTime;
                tv1_7.setText(selectedStartTime);
                tv1_8.setText(endtime);
            }
        }, "2010-01-01 00:00:01", MK366Tool.currentDate_yyyy_MM_dd_hms());
        // With this set, hours and minutes can be picked as well as the date, and the value passed
        // to handle carries a time of day.
        customDatePicker.showSpecificTime(true); // 显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
        tv1_3.addTextChangedListener(new TextWatcher() {//需要上的节数
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty count is treated as "0" so the end-time helper never gets an empty
                // string. Note that initParams sets this view to the stored classcount, so filling
                // the form writes the same count back into classcount.
                if(s.toString().equals("")){
                    classcount="0";
                }else{
                    classcount=tv1_3.getText().toString();
                }
                // This uses starttime, not selectedStartTime. When initParams sets this view,
                // starttime and classlength already hold the stored values, so the first
                // recalculation starts from the stored start time. initParams then writes the
                // stored end time into tv1_8 only, and the endtime field keeps this computed
                // value.
                endtime= MK366Tool.currentDate_yyyy_MM_dd_hms_add(starttime,classlength,classcount);
                tv1_8.setText(endtime);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The caller must supply this extra, because the lines below read from the bean right
        // away.
        mk366EclassBean = (MK366EclassBean) getIntent().getSerializableExtra("mk366EclassBean");

        MK366UserStaffData mk366UserStaffData = MKSession.getInstance().getUserStaffData();

        // For roles other than "3", the row shows the sheet's head teacher under a head-teacher
        // label. For role "3", it shows the logged-in staff member's name with rank.
        if (!MKSession.getInstance().getCurrentRoleId().equals("3")) {
            position.setText("当前班主任:");
            currentPositionTv.setText(mk366EclassBean.getHeadTeacherName());
        } else {
            currentPositionTv.setText(mk366UserStaffData.getUserNameWithTopRank());
        }

        // This starts the asynchronous contract lookup. initParams runs only in its success
        // callback, so the fields and views are filled some time after initView returns.
        getContractInfo(mk366EclassBean.getContractId(), mk366EclassBean.getCampusId(), mk366EclassBean.getStudentName());

        // The fragment receives the full address of the existing picture, with NET_URL in front of
        // the stored path, or an empty string when there is none. The submit handler compares
        // against this same prefixed form.
        if(mk366EclassBean.getFileUrl1()==null||mk366EclassBean.getFileUrl1().equals("")){
            picFragment = new MK366SelectPicFragment("");
        }else{
            picFragment = new MK366SelectPicFragment(MK366Api.NET_URL+mk366EclassBean.getFileUrl1());
        }
        // This callback commits with the uploaded URLs joined by MK366Tool.appendWithSP. The
        // submit button instead goes through actionSubmit's SaveCallBack, which commits only the
        // first URL.
        picFragment.setSubmitCallBack(new MK366SelectPicFragment.PicSubmitCallBack() {
            @Override
            public void picSubmit(boolean success, String msg, List<String> urls) {
                MKLog.e("上传图片成功，提交表单",msg);
                commit(MK366Tool.appendWithSP(urls));
            }
        });
        // The fragment is placed into the mk366EclassFeedback2_add container. The picture rows
        // live in that container rather than in this activity's own views.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.mk366EclassFeedback2_add, picFragment);
        transaction.commit();
    }

    private LinearLayout lybtn1_5;

    /**
     * Called only after getContractInfo succeeds with code "0". It copies every editable field
     * from the bean, then fills the views, using stuContract for the contract text, the class-hour
     * price and the three total counts.
     */
    private void initParams() {
        MKSession.getInstance().getUserStaffData();
        //基本信息
        id = mk366EclassBean.getId();
        classInfoId =mk366EclassBean.getClassInfoId();
        createUserId = mk366EclassBean.getCreateUserId();
        createTime =mk366EclassBean.getCreateTime();
        updateUserId = mk366EclassBean.getUpdateUserId();
        // updateTime is replaced with today's date from MK366Tool, not taken from the bean.
        // curUserId and nowRoleId come from the current session.
        updateTime =MK366Tool.currentDate_yyyy_MM_dd();
        curUserId=MKSession.getInstance().getCurrentUserId();
        nowRoleId=MKSession.getInstance().getCurrentRoleId();

        campusId = mk366EclassBean.getCampusId();
        campusName = mk366EclassBean.getCampusName();
        studentId = mk366EclassBean.getStudentId();
        studentName = mk366EclassBean.getStudentName();
        contractId = mk366EclassBean.getContractId();
        contractNumber = mk366EclassBean.getContractNumber();
        classlength = mk366EclassBean.getClasslength();
        gradeId = mk366EclassBean.getGradeId();
        gradeName = mk366EclassBean.getGradeName();
        courseId = mk366EclassBean.getCourseId();
        courseName = mk366EclassBean.getCourseName();//教学科目
        teacherId =mk366EclassBean.getTeacherId();
        studenttype = mk366EclassBean.getStudenttype();
        studenttype2 = mk366EclassBean.getStudenttype2();
        //基本信息
        headerTeacherId =mk366EclassBean.getHeaderTeacherId();
        headTeacherName = mk366EclassBean.getHeadTeacherName();
        //基本信息
        classcount = mk366EclassBean.getClasscount();
        classcountTotal = mk366EclassBean.getClasscountTotal();
        classcountzjs = mk366EclassBean.getClasscountzjs();
        classcountzs =mk366EclassBean.getClasscountzs();
        //基本信息
        contractType = mk366EclassBean.getContractType();
        starttime = mk366EclassBean.getStarttime();
        endtime = mk366EclassBean.getEndtime();
        teacherName = mk366EclassBean.getTeacherName();
        classtype =mk366EclassBean.getClasstype();// 课时属性

        classstate = mk366EclassBean.getClassstate();
        classstateName =mk366EclassBean.getClassstateName();
        matchType = mk366EclassBean.getMatchType();
        xzState = mk366EclassBean.getXzState();

        // This is kept for reference only. commit posts its fileUrl parameter as fileUrl1, not
        // this field.
        fileUrl1=mk366EclassBean.getFileUrl1();

        String totalclasscountzs;
        String totalclasscountzjs;
        String totalclasscountzc;

        String ClassHourPriceName = "";

        // If no contract came back, each of these becomes an empty string instead of throwing.
        totalclasscountzc = stuContract == null ? "" : stuContract.getTotalclasscountzc();
        totalclasscountzs = stuContract == null ? "" : stuContract.getTotalclasscountzs();
        totalclasscountzjs = stuContract == null ? "" : stuContract.getTotalclasscountzjs();
        ClassHourPriceName = stuContract == null ? "" : stuContract.getClassHourPriceName();

        String contract = stuContract == null ? "" : stuContract.getStudentContract();
        tv1_1.setText(mk366EclassBean.getCampusName());
        // The count field shows classcount. Its watcher then copies that value back into
        // classcount, so classcount keeps the stored value.
        tv1_3.setText(mk366EclassBean.getClasscount());
        tv1_5.setText(mk366EclassBean.getGradeName());
        tv1_6.setText(mk366EclassBean.getClasslength());
        tv1_7.setText(mk366EclassBean.getStarttime());
        tv1_8.setText(mk366EclassBean.getEndtime());
        tv1_9.setText(mk366EclassBean.getCourseName());
        tv1_10.setText(mk366EclassBean.getClasstype());
        // If the contract text is empty here, submit refuses with a toast until a contract is
        // picked in the contract row.
        tv1_2.setText(contract);
        tv0_1.setText(totalclasscountzc);
        tv0_2.setText(totalclasscountzs);
        tv0_3.setText(totalclasscountzjs);
        tv1_4.setText(ClassHourPriceName);

    }

    @Override
    protected void initData() {

    }

    /**
     * Opens the campus picker with type "CITY_SELECT_TYPE_1" under request code 9000. The pick
     * comes back in onActivityResult, which resets everything that depends on the campus.
     */
    public void loadSchoolSelect() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                Intent intent = new Intent(MK366EclassFeedback_amodify2.this, MKSelectCityActivity.class);
                intent.putExtra("CITY_SELECT_TYPE", "CITY_SELECT_TYPE_1");
                startActivityForResult(intent, 9000);
            }
        });
    }

    public void loadStuContract() {
        // A campus is needed first, because the contract list is scoped to campusId. Without one,
        // only a toast is shown.
        if (campusId == null || campusId.equals("")) {
            Toast.makeText(this, "请先选择校区", Toast.LENGTH_SHORT).show();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    // The contract picker receives contractId "0" and an empty student name along
                    // with the campus. Its result arrives in onActivityResult under request code
                    // 6010.
                    Intent intent = new Intent(MK366EclassFeedback_amodify2.this, MKSelectCity_eclassAddStuCon.class);
                    intent.putExtra("contractId", "0");
                    intent.putExtra("campusId", campusId);
                    intent.putExtra("studentName", "");
                    startActivityForResult(intent, 6010);
                }
            });
        }
    }

    /**
     * The picker opens on selectedStartTime, and its handle callback above updates both time rows.
     */
    private void loadStartTime() {
        customDatePicker.show(selectedStartTime);
    }

    /**
     * Loads the subjects of the logged-in staff member, whose id is sent as teacherId, and offers
     * them in a bottom pop-up. Without session staff data, it does nothing.
     */
    private void loadSubjects() {
        MK366UserStaffData staffData = MKSession.getInstance().getUserStaffData();
        if (staffData == null) {
            return;
        }
        String action_url = MK366Api.NET_URL + MK366Api.action_wb_GetTeacherCourseList;

        MKLog.e(TAG+"教学科目");

        MKParams mkParams = new MKParams();
        mkParams.put("curUserId", MKSession.getInstance().getCurrentUserId());
        mkParams.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        mkParams.put("teacherId", staffData.getId()+"");

        MKHttpClient.post(MKRequest.createPostRequest(action_url, mkParams), new MKDataHandle(MK366EclassTeachSubJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object data) {
                MK366EclassTeachSubJson mk366EclassTeachSubJson = (MK366EclassTeachSubJson) data;
                MKLog.success("教学科目",mk366EclassTeachSubJson.getCode(),mk366EclassTeachSubJson.getMessage());

                if (mk366EclassTeachSubJson.getCode().equals("0")) {
                    List<MK366EclassTeachSub> mk366EclassTeachSubs = mk366EclassTeachSubJson.getData() != null ? mk366EclassTeachSubJson.getData() : new ArrayList<MK366EclassTeachSub>();
                    final List<MK366EclassTeachSub> mk366EclassTeachSubs_filter=new ArrayList<>();
                    final List<String> courseNames=new ArrayList<>();
                    // Entries are kept by first occurrence of each course name. For example, [Math
                    // id 1, Math id 2, English id 3] gives names [Math, English], and picking
                    // index 0 sets courseId to 1. The filtered list lines up index for index with
                    // courseNames.
                    for(int i=0;i<mk366EclassTeachSubs.size();i++){
                        if(!courseNames.contains(mk366EclassTeachSubs.get(i).getCourseName())){
                            courseNames.add(mk366EclassTeachSubs.get(i).getCourseName());
                            mk366EclassTeachSubs_filter.add(mk366EclassTeachSubs.get(i));
                        }
                    }
                    new MKPopBottomLeft(MK366EclassFeedback_amodify2.this,"教学科目" , courseNames, new MKPopBottomLeft.MKCallBack() {
                        @Override
                        public void onItemClick(int id) {
                                tv1_9.setText(courseNames.get(id));
                                courseId = mk366EclassTeachSubs_filter.get(id).getCourseId();
                                courseName = mk366EclassTeachSubs_filter.get(id).getCourseName();
                        }
                    }).show();
                }
            }

            @Override
            public void onFailure(Object data) {
                MKLog.fail("教学科目");
            }
        }));

    }

    /**
     * Loads the class types and shows their names in a pop-up. On a pick, classtype gets the name
     * and studenttype gets that item's id; classtype itself stores no id.
     */
    private void action_wb_GetAppClassType() {
        MK366UserStaffData mk366UserStaffData = MKSession.getInstance().getUserStaffData();
        if (mk366UserStaffData == null) {
            return;
        }
        String action_url = MK366Api.NET_URL + MK366Api.action_wb_GetAppClassType;

        MKLog.e(TAG+"课时性质");

        MKParams mkParams = new MKParams();
        mkParams.put("curUserId", MKSession.getInstance().getCurrentUserId());
        mkParams.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());

        MKHttpClient.post(MKRequest.createPostRequest(action_url, mkParams), new MKDataHandle(MK366BeanClassTypeJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object data) {
                MK366BeanClassTypeJson mk366BeanClassTypeJson = (MK366BeanClassTypeJson) data;
                MKLog.success("课时性质",mk366BeanClassTypeJson.getCode(),mk366BeanClassTypeJson.getMessage());

                if (mk366BeanClassTypeJson.getCode().equals("0")) {
                    final List<MK366BeanClassType> mk366BeanClassTypes = mk366BeanClassTypeJson.getData() != null ? mk366BeanClassTypeJson.getData() : new ArrayList<MK366BeanClassType>();
                    final List<String> classnames = new ArrayList<>();
                    for (int i = 0; i < mk366BeanClassTypes.size(); i++) {
                        classnames.add(mk366BeanClassTypes.get(i).getClasstype());
                    }

                    new MKPopBottomLeft(MK366EclassFeedback_amodify2.this,"课时性质" , classnames, new MKPopBottomLeft.MKCallBack() {
                        @Override
                        public void onItemClick(int id) {
                            tv1_10.setText(classnames.get(id));
                            classtype = classnames.get(id);
                            studenttype = mk366BeanClassTypes.get(id).getId();
                        }
                    }).show();
                }
            }

            @Override
            public void onFailure(Object data) {
                MKLog.fail("课时性质");
            }
        }));
    }

    /**
     * Result code 100 means a selection was returned, and data must then carry the "citySelect"
     * extra, because it is read without a null check. Any other result code on request 6010 clears
     * the contract fields, while any other result code on request 9000 changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100) {
            if (requestCode == 6010) {
                MK366BeanStuContract stu = (MK366BeanStuContract) data.getSerializableExtra("citySelect");
                Log.e("选择的城市为", stu.getStudentContract());

                // A picked contract replaces the student, the contract, the class length and the
                // counts, so a later count edit computes the end time from this contract's class
                // length.
                studentId=stu.getStudentId();
                studentName = stu.getStudentName();
                contractId=stu.getContractId();
                contractNumber = stu.getContractNumber();
                classlength = stu.getClasslength();
                // classcountTotal takes the contract's class length here, but the sheet's total
                // sent on save is the typed count (classcount).
                classcountTotal= stu.getClasslength();
                classcountzjs=stu.getTotalclasscountzjs();
                classcountzs=stu.getTotalclasscountzs();

                headerTeacherId = stu.getHeaderTeacherId();
                // headerTeacherId comes from the contract, but the name is cleared. commit will
                // then post an empty headTeacherName for the new head teacher.
                headTeacherName = "";


                tv1_2.setText(stu.getStudentContract());
                tv1_4.setText(stu.getClassHourPriceName());
                tv1_6.setText(stu.getClasslength());

                tv0_1.setText(stu.getTotalclasscountzc());
                tv0_2.setText(stu.getTotalclasscountzs());
                tv0_3.setText(stu.getTotalclasscountzjs());

                // The grade follows the contract's current grade rather than the grade stored on
                // the sheet.
                gradeId = stu.getNowGradeId();
                gradeName = stu.getNowGradeName();
                tv1_5.setText(stu.getNowGradeName());

            } else if (requestCode == 9000) {
                CityModel cityModel = (CityModel) data.getSerializableExtra("citySelect");
                Log.e("选择的城市为", cityModel.getName());

                // Changing the campus invalidates the student, contract and grade chosen under the
                // old campus. All of them are cleared below, and the contract must be picked again
                // before submit will pass.
                campusId = cityModel.getModeId();
                campusName = cityModel.getName();
                tv1_1.setText(cityModel.getName());

                //学生
                studentId = "";
                studentName = "";

                //合同
                contractId = "";
                contractNumber = "";
                classlength = "0";




                classcountTotal = "0";
                classcountzjs = "0";
                classcountzs = "0";


                headerTeacherId = "";
                headTeacherName = "";
                tv1_2.setText("");


                tv1_4.setText("");
                tv1_6.setText("");

                tv0_1.setText("");
                tv0_2.setText("");
                tv0_3.setText("");

                //年级
                gradeId = "";
                gradeName = "";
                tv1_5.setText("");

            }
        } else if (requestCode == 6010) {
            //合同
            tv1_2.setText("");

            contractId = "";
            contractNumber = "";
            //学生
            studentId = "";
            studentName = "";
            //合同
            contractId = "";
            contractNumber = "";
            classlength = "0";
            classcountTotal = "0";
            classcountzjs = "0";
            classcountzs = "0";

            headerTeacherId = "";
            headTeacherName = "";
            tv1_2.setText("");
            tv1_4.setText("");
            tv1_6.setText("");

            tv0_1.setText("");
            tv0_2.setText("");
            tv0_3.setText("");
            //年级
            gradeId = "";
            gradeName = "";
            tv1_5.setText("");
        }
    }

    /**
     * Builds a plain map of every sheet field and posts it as a JSON body, whereas the other
     * requests here use MKParams form posts. fileUrl is the single picture path chosen by the
     * submit handler. Without session staff data, nothing is sent.
     */
    private void commit(String fileUrl) {
        MK366UserStaffData staffData = MKSession.getInstance().getUserStaffData();
        if (staffData == null) {
            return;
        }
        String action_url = MK366Api.NET_URL + MK366Api.action_wb_SaveClassInfo;

        MKLog.e(TAG+"提交");

        Map<String, String> mkParams = new HashMap<>();
        //基本信息
        mkParams.put("id", id);
        mkParams.put("classInfoId",classInfoId);
        mkParams.put("campusId", campusId);
        mkParams.put("campusName", campusName);
        mkParams.put("contractType", contractType);
        mkParams.put("studentId", studentId);
        mkParams.put("studentName", studentName);
        mkParams.put("contractId", contractId);
        mkParams.put("contractNumber", contractNumber);
        mkParams.put("starttime", starttime);
        mkParams.put("endtime", endtime);
        mkParams.put("gradeId", gradeId);
        mkParams.put("gradeName", gradeName);
        mkParams.put("courseId", courseId);
        mkParams.put("courseName", courseName);
        mkParams.put("teacherId", teacherId);
        mkParams.put("teacherName", teacherName);
        mkParams.put("headerTeacherId", headerTeacherId);
        mkParams.put("classtype", classtype);
        mkParams.put("classcount", classcount);
        mkParams.put("classcountzjs", classcountzjs);
        mkParams.put("classcountzs", classcountzs);
        mkParams.put("classcountTotal", classcount);
        mkParams.put("studenttype", studenttype);
        mkParams.put("studenttype2", studenttype2);
        mkParams.put("classstate", classstate);
        mkParams.put("classstateName", classstateName);
        mkParams.put("matchType", matchType);
        mkParams.put("xzState", xzState);
        mkParams.put("headTeacherName", headTeacherName);
        mkParams.put("classlength", classlength);
        //基本信息
        mkParams.put("createUserId",createUserId);
        mkParams.put("createTime",createTime);
        mkParams.put("updateUserId",updateUserId);
        mkParams.put("updateTime",updateTime);

        mkParams.put("curUserId", curUserId);
        mkParams.put("nowRoleId", nowRoleId);

        // This is the value passed in by the submit handler: the stored relative path when the
        // picture is unchanged, the fragment's first URL otherwise, or an empty string.
        mkParams.put("fileUrl1", fileUrl);
        mkParams.put("fileUrl2", fileUrl2);
        mkParams.put("fileUrl3", fileUrl3);

        MKLog.e("MKParams",new Gson().toJson(mkParams).toString());
        mask.startLoading();
        MKHttpClient.post(MKRequest.createPostJSONRequest(action_url, mkParams), new MKDataHandle(MK366SimpleJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object data) {
                mask.endLoading();
                MK366SimpleJson mk366SimpleJson = (MK366SimpleJson) data;
                MKLog.success("提交",mk366SimpleJson.getCode(),mk366SimpleJson.getMessage());
                Toast.makeText(MK366EclassFeedback_amodify2.this, mk366SimpleJson.getMessage(), Toast.LENGTH_SHORT).show();
                // The server message is always shown as a toast. Only code "0" closes the screen;
                // any other code keeps the form open so it can be sent again.
                if (mk366SimpleJson.getCode().equals("0")) {
                    finish();
                }
            }

            @Override
            public void onFailure(Object data) {
                mask.endLoading();
                MKLog.fail("提交");
                Toast.makeText(MK366EclassFeedback_amodify2.this, R.string.mk366_submit_fail, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Looks up the sheet's contract by contract id, campus and student name, and keeps only the
     * first match. On code "0" it triggers initParams; on failure or any other code the form keeps
     * its defaults, with both time rows showing the current time.
     */
    private void getContractInfo(String contractId, String campusId, String studentName) {
        MK366UserStaffData staffData = MKSession.getInstance().getUserStaffData();
        if (staffData == null) {
            return;
        }
        String action_url = MK366Api.NET_URL + MK366Api.action_wb_GetStudentListByCampusId_2;

        MKLog.e(TAG+"获取根据校区获取学生下拉列表");

        MKParams mkParams = new MKParams();
        mkParams.put("contractId", contractId);
        mkParams.put("campusId", campusId);
        mkParams.put("studentName", studentName);
        mkParams.put("curUserId", MKSession.getInstance().getCurrentUserId());
        mkParams.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());

        MKHttpClient.post(MKRequest.createPostRequest(action_url, mkParams), new MKDataHandle(MK366BeanStuContractJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object data) {
                MK366BeanStuContractJson mk366BeanStuContractJson = (MK366BeanStuContractJson) data;
                MKLog.success("获取根据校区获取学生下拉列表",mk366BeanStuContractJson.getCode(),mk366BeanStuContractJson.getMessage());


                if (mk366BeanStuContractJson.getCode().equals("0")) {
                    final List<MK366BeanStuContract> mk366BeanStuContracts = mk366BeanStuContractJson.getData() != null ? mk366BeanStuContractJson.getData() : new ArrayList<MK366BeanStuContract>();
                    // An empty list leaves stuContract unset, and initParams then leaves the
                    // contract rows blank.
                    if (!mk366BeanStuContracts.isEmpty()) {
                        MK366EclassFeedback_amodify2.this.stuContract = mk366BeanStuContracts.get(0);
                    }
                    initParams();
                }
            }

            @Override
            public void onFailure(Object data) {
                MKLog.fail("获取根据校区获取学生下拉列表");
            }
        }));
    }


    /**
     * One listener serves every row, and the view id chooses the action. lyBtn1_8 is registered
     * but has no case here, so a click on it does nothing.
     */
    private class MKClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.lyBtn1_1:
                    loadSchoolSelect();
                    break;

                case R.id.lyBtn1_2:
                    loadStuContract();
                    break;
                case R.id.lyBtn1_7:
                    loadStartTime();
                    break;
                case R.id.lyBtn1_9:
                    loadSubjects();
                    break;
                case R.id.lyBtn1_10:
                    action_wb_GetAppClassType();
                    break;
                case R.id.submit:
                    // The checks run in order: contract, then start time, then subject. The first
                    // empty row shows its toast and stops the submit. The count and class-type
                    // rows are not checked.
                    if (tv1_2.getText().toString().equals("")) {
                        Toast.makeText(MK366EclassFeedback_amodify2.this, "请选择学生合同", Toast.LENGTH_SHORT).show();
                    } else if (tv1_7.getText().toString().equals("")) {
                        Toast.makeText(MK366EclassFeedback_amodify2.this, "请选择开始时间", Toast.LENGTH_SHORT).show();
                    } else if (tv1_9.getText().toString().equals("")) {
                        Toast.makeText(MK366EclassFeedback_amodify2.this, "请选择教学科目", Toast.LENGTH_SHORT).show();
                    } else {
                        // The fragment uploads against this sheet's id under "ClassStudentInfo"
                        // and returns the pictures' addresses. If the first address equals NET_URL
                        // plus the stored path, the picture was unchanged, so the bare stored path
                        // is sent. For example, a stored "a.jpg" comes back as NET_URL+"a.jpg" and
                        // is posted as "a.jpg". Any other first address is sent as given, and no
                        // pictures sends "".
                        picFragment.actionSubmit(mk366EclassBean.getId(), "ClassStudentInfo", new MK366SelectPicFragment.SaveCallBack() {
                            @Override
                            public void onCallBack(ArrayList<String> imgsOnNet) {
                                if (imgsOnNet != null && imgsOnNet.size() > 0) {
                                    if(imgsOnNet.get(0).equals(MK366Api.NET_URL+mk366EclassBean.getFileUrl1())){
                                        commit(mk366EclassBean.getFileUrl1());
                                    }else{
                                        commit(imgsOnNet.get(0));
                                    }
                                } else {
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
