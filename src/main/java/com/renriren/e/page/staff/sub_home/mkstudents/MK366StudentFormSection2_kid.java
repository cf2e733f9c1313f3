/*
 * Drives the contract part of a student entry form. initView binds the views, initData fills them
 * from a stored record when one is set for editing, and loadAction wires the listeners. Each
 * picker either fetches a list from the server and shows a bottom popup, or opens a selection
 * activity whose answer returns through onActivityResult by request code. Every choice is written
 * into one shared MK366ParamAddStuInfo and also shown in a TextView. Some choices clear or
 * recompute others: a campus resets the contracts and charge standard, a role resets the sign
 * director, and class count or charge standard recompute the totals.
 */
package com.renriren.e.page.staff.sub_home.mkstudents;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renriren.e.MKTool.MK366Date;
import com.renriren.e.MKTool.MK366Tool;
import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.city.MKSelectCityActivity;
import com.renriren.e.MKTool.city.MKSelectCity_stuAddChargePeo;
import com.renriren.e.MKTool.city.MKSelectCity_stuAddCharges;
import com.renriren.e.MKTool.city.MKSelectCity_stuAddContract;
import com.renriren.e.MKTool.city.bean.CityModel;
import com.renriren.e.MKTool.frame.httpRequest.MKHttpClient;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataHandle;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataListener;
import com.renriren.e.MKTool.frame.httpRequest.request.MKParams;
import com.renriren.e.MKTool.frame.httpRequest.request.MKRequest;
import com.renriren.e.MKTool.ui.MKPopBottomLeft;
import com.renriren.e.MKTool.ui.MKPopBottomLeft_multi;
import com.renriren.e.R;
import com.renriren.e.base.MKBaseFragment;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.staff.data.common.MK366BeanGride;
import com.renriren.e.page.staff.data.common.MK366BeanGrideJson;
import com.renriren.e.page.staff.data.common.MK366BeanRole;
import com.renriren.e.page.staff.data.common.MK366BeanRoleJson;
import com.renriren.e.page.staff.data.common.MK366BeanSignType;
import com.renriren.e.page.staff.data.common.MK366BeanSignTypeJson;
import com.renriren.e.page.staff.data.simple.MK366BeanStu_Contract2;
import com.renriren.e.page.staff.data.student.Infosource.MK366BeanInfoSourceJson;
import com.renriren.e.page.staff.data.student.Infosource.MKBean366InfoSource;
import com.renriren.e.page.staff.data.student.MK366BeanChargePeople;
import com.renriren.e.page.staff.data.student.MK366InterStudent;
import com.renriren.e.page.staff.data.student.bean.MK366BeanSelectCourse;
import com.renriren.e.page.staff.data.student.bean.MK366BeanSelectCourseJson;
import com.renriren.e.page.staff.data.student.charges.MK366BeanCharge;
import com.renriren.e.page.staff.data.student.hisdata.MK366BeanCourse;
import com.renriren.e.page.staff.data.student.hisdata.MK366BeanStuHisData;
import com.renriren.e.page.staff.sub_home.mkstudents.submitbean.MK366ParamAddStuInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 新建学生合同页面  合同
 */

public class MK366StudentFormSection2_kid extends MKBaseFragment {

    private static final String TAG = "MK366StudentFormSection";
    private LinearLayout section2;
    private LinearLayout mk1_lyBtn;
    private TextView mk1_tv;

    private LinearLayout mk2_lyBtn;
    private TextView mk2_tv;

    private LinearLayout mk3_lyBtn;
    private TextView mk3_tv;

    private EditText mk4_ed;

    private LinearLayout mk5_lyBtn;
    private TextView mk5_tv;

    private LinearLayout mk6_lyBtn;
    private TextView mk6_tv;

    private LinearLayout mk7_lyBtn;
    private TextView mk7_tv;

    private LinearLayout mk8_lyBtn;
    private TextView mk8_tv;

    private LinearLayout mk9_lyBtn;
    private TextView mk9_tv;

    private MKClick mkClick;

    private LinearLayout mk10_ly_zjs;
    private LinearLayout mk10_lyBtn_1;
    private EditText mk10_tv_1;

    private EditText mk10_ed_2;

    private LinearLayout mk10_lyBtn_3;
    private TextView mk10_tv_3;

    private LinearLayout mk11_lyBtn;
    private TextView mk11_tv;

    private LinearLayout mk12_lyBtn;
    private TextView mk12_tv;

    private LinearLayout mk13_lyBtn;
    private TextView mk13_tv;

    private LinearLayout mk14_lyBtn;
    private TextView mk14_tv;

    private LinearLayout mk15_lyBtn;
    private TextView mk15_tv;

    private LinearLayout mk16_lyBtn;
    private TextView mk16_tv;

    private LinearLayout mk17_lyBtn;
    private TextView mk17_tv;

    private LinearLayout mk18_lyBtn;
    private TextView mk18_tv;

    private EditText mk19_ed;
    private EditText mk20_ed;

    /**
     * Collects every value picked or typed in this section. All listeners write into this one
     * object, so replacing it redirects later writes but leaves earlier ones in the old object.
     */
    private MK366ParamAddStuInfo paramAddStuInfo = new MK366ParamAddStuInfo();

    /**
     * Stored record read only by initData; when it is null the form starts empty.
     */
    private MK366BeanStuHisData hisData;

    /**
     * Checked state per course row, handed to the multi-select popup. It keeps its contents
     * between openings and is rebuilt as all false only when the server returns a different number
     * of courses.
     */
    List<Boolean> CourseInfoFlags = new ArrayList<>();

    /**
     * From this call on, the listeners write into the passed object; values typed before the call
     * are not copied into it.
     */
    public void setParamAddStuInfo(MK366ParamAddStuInfo paramAddStuInfo) {
        this.paramAddStuInfo = paramAddStuInfo;
    }

    /**
     * Must be called before initData runs, since initData reads the record once and nothing reads
     * it again.
     */
    public void setHisData(MK366BeanStuHisData hisData) {
        this.hisData = hisData;
    }

    /**
     * Binds every view by id from the layout returned by setLayout; the casts and the listener
     * calls in loadAction assume each id exists with the matching view type.
     */
    @Override
    protected void initView() {
        // The section container is kept so sendMessage can pass it to a callback.
        section2 = (LinearLayout) bindViewByID(R.id.section);

        mk1_lyBtn = (LinearLayout) bindViewByID(R.id.mk1_lyBtn);
        mk1_tv = (TextView) bindViewByID(R.id.mk1_tv);

        mk2_lyBtn = (LinearLayout) bindViewByID(R.id.mk2_lyBtn);
        mk2_tv = (TextView) bindViewByID(R.id.mk2_tv);

        mk3_lyBtn = (LinearLayout) bindViewByID(R.id.mk3_lyBtn);
        mk3_tv = (TextView) bindViewByID(R.id.mk3_tv);

        mk4_ed = (EditText) bindViewByID(R.id.mk4_ed);

        mk5_lyBtn = (LinearLayout) bindViewByID(R.id.mk5_lyBtn);
        mk5_tv = (TextView) bindViewByID(R.id.mk5_tv);

        mk6_lyBtn = (LinearLayout) bindViewByID(R.id.mk6_lyBtn);
        mk6_tv = (TextView) bindViewByID(R.id.mk6_tv);

        mk7_lyBtn = (LinearLayout) bindViewByID(R.id.mk7_lyBtn);
        mk7_tv = (TextView) bindViewByID(R.id.mk7_tv);

        mk8_lyBtn = (LinearLayout) bindViewByID(R.id.mk8_lyBtn);
        mk8_tv = (TextView) bindViewByID(R.id.mk8_tv);

        mk9_lyBtn = (LinearLayout) bindViewByID(R.id.mk9_lyBtn);
        mk9_tv = (TextView) bindViewByID(R.id.mk9_tv);

        mk10_ly_zjs = (LinearLayout) bindViewByID(R.id.mk10_ly_zjs);
        mk10_lyBtn_1 = (LinearLayout) bindViewByID(R.id.mk10_lyBtn_1);
        mk10_tv_1 = (EditText) bindViewByID(R.id.mk10_tv_1);

        mk10_ed_2 = (EditText) bindViewByID(R.id.mk10_ed_2);

        mk10_lyBtn_3 = (LinearLayout) bindViewByID(R.id.mk10_lyBtn_3);
        mk10_tv_3 = (TextView) bindViewByID(R.id.mk10_tv_3);

        mk11_lyBtn = (LinearLayout) bindViewByID(R.id.mk11_lyBtn);
        mk11_tv = (TextView) bindViewByID(R.id.mk11_tv);

        mk12_lyBtn = (LinearLayout) bindViewByID(R.id.mk12_lyBtn);
        mk12_tv = (TextView) bindViewByID(R.id.mk12_tv);

        mk13_lyBtn = (LinearLayout) bindViewByID(R.id.mk13_lyBtn);
        mk13_tv = (TextView) bindViewByID(R.id.mk13_tv);

        mk14_lyBtn = (LinearLayout) bindViewByID(R.id.mk14_lyBtn);
        mk14_tv = (TextView) bindViewByID(R.id.mk14_tv);

        mk15_lyBtn = (LinearLayout) bindViewByID(R.id.mk15_lyBtn);
        mk15_tv = (TextView) bindViewByID(R.id.mk15_tv);

        mk16_lyBtn = (LinearLayout) bindViewByID(R.id.mk16_lyBtn);
        mk16_tv = (TextView) bindViewByID(R.id.mk16_tv);
        mk17_lyBtn = (LinearLayout) bindViewByID(R.id.mk17_lyBtn);
        mk17_tv = (TextView) bindViewByID(R.id.mk17_tv);
        mk18_lyBtn = (LinearLayout) bindViewByID(R.id.mk18_lyBtn);
        mk18_tv = (TextView) bindViewByID(R.id.mk18_tv);

        mk19_ed = (EditText) bindViewByID(R.id.mk19_ed);
        mk20_ed = (EditText) bindViewByID(R.id.mk20_ed);

    }

    /**
     * For editing, fills the views and the three calendars from hisData; paramAddStuInfo itself is
     * not written here.
     */
    @Override
    protected void initData() {
        //此方法是用于编辑
        if (hisData != null) {
            // Course names are joined with ';' and the trailing separator is cut, so names A and B
            // give "A;B;" and then "A;B". The size check keeps substring from running on an empty
            // string, which would ask for an end index of -1.
            String course = "";
            List<MK366BeanCourse> courseList = hisData.getSelectCourseList();
            if (courseList != null && courseList.size() > 0) {
                for (MK366BeanCourse rowsBean : courseList) {
                    course = course + rowsBean.getCourseName() + ";";
                }
                course = course.substring(0, course.length() - 1);
            }
            mk1_tv.setText(course);
            // Only display names are restored here. Pickers that read ids from paramAddStuInfo,
            // such as charge standard, contracts and director, therefore query with whatever the
            // parameter object already holds.
            mk2_tv.setText(hisData.getClasscampusName());
            mk3_tv.setText(hisData.getGradeName());
            mk4_ed.setText(hisData.getSjClassCount());
            mk5_tv.setText(hisData.getClassName());
            mk6_tv.setText(hisData.getPricePerClassTime());
            mk7_tv.setText(hisData.getContractExpenses());
            mk8_tv.setText(hisData.getContractTotalExpenses());
            mk9_tv.setText(hisData.getInfoSourcesName());


            mk10_tv_1.setText(hisData.getIntroducedStudentIdName());

            mk10_ed_2.setText(hisData.getIntroducedStudentName());
            mk10_tv_3.setText(hisData.getRewardType());

            mk11_tv.setText(hisData.getContractName());
            mk12_tv.setText(hisData.getSigingTypeName());
            mk13_tv.setText(hisData.getSignRoleName());
            mk14_tv.setText(hisData.getSignDirectorName());
            mk15_tv.setText(hisData.getContractName2());

            mk16_tv.setText(hisData.getSignDate());
            // Seeding the calendars from the stored dates makes the pickers open on them, and
            // makes the start and end range checks compare against them instead of the creation
            // day.
            signCalendar = MK366Tool.transformDate(hisData.getSignDate());

            mk17_tv.setText(hisData.getContractStartDate());
            calendarStart = MK366Tool.transformDate(hisData.getContractStartDate());

            mk18_tv.setText(hisData.getContractEndDate());
            calendarEnd = MK366Tool.transformDate(hisData.getContractEndDate());


            mk19_ed.setText(hisData.getStudentBaseSituation());
            mk20_ed.setText(hisData.getOriginalContractChanges());

            // Same rule as the info-source popup: the referral group is shown only when the source
            // name contains 转介绍, and is hidden otherwise.
            if (hisData.getInfoSourcesName().contains("转介绍")) {
                MKLog.e("转介绍   展开");
                mk10_ly_zjs.setVisibility(View.VISIBLE);
            } else {
                MKLog.e("转介绍   收起");
                mk10_ly_zjs.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void loadAction() {
        // One shared click handler dispatches by view id; mk4_ed and the two free-text fields use
        // text watchers instead.
        mkClick = new MKClick();

        mk1_lyBtn.setOnClickListener(mkClick);
        mk2_lyBtn.setOnClickListener(mkClick);
        mk3_lyBtn.setOnClickListener(mkClick);
        mk4_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input stores "0" in both count fields, so the multiplication below still
                // gets a number string.
                if (s != null && s.length() != 0) {
                    paramAddStuInfo.setContractClassTime(s.toString());
                    paramAddStuInfo.setSjClassCount(s.toString());
                } else {
                    paramAddStuInfo.setContractClassTime("0");
                    paramAddStuInfo.setSjClassCount("0");
                }
                // Recomputed on every keystroke. The double from MK366Tool.multiply is appended to
                // an empty string, so a whole value such as 3000 shows as 3000.0.
                double contractTotal = MK366Tool.multiply(paramAddStuInfo.getContractClassTime(), paramAddStuInfo.getPricePerClassTime());
                mk8_tv.setText(contractTotal + "");

                // Tells the owner that the count changed; the listener is called directly, so it
                // must be set before the user can type here.
                onClassNumChangeListener.onClassNumChange();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The rows for mk6, mk7 and mk8 get no listener; their text is only written by code.
        mk5_lyBtn.setOnClickListener(mkClick);

        mk9_lyBtn.setOnClickListener(mkClick);
        mk10_lyBtn_1.setOnClickListener(mkClick);
        mk10_lyBtn_3.setOnClickListener(mkClick);

        mk11_lyBtn.setOnClickListener(mkClick);
        mk12_lyBtn.setOnClickListener(mkClick);
        mk13_lyBtn.setOnClickListener(mkClick);
        mk14_lyBtn.setOnClickListener(mkClick);
        mk15_lyBtn.setOnClickListener(mkClick);
        mk16_lyBtn.setOnClickListener(mkClick);
        mk17_lyBtn.setOnClickListener(mkClick);
        mk18_lyBtn.setOnClickListener(mkClick);

        mk19_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change copies the full current text, so the parameter object holds what
                // the field shows, including an empty string.
                paramAddStuInfo.setStudentBaseSituation(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mk20_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same pattern as the field above: the whole text is copied on every change.
                paramAddStuInfo.setOriginalContractChanges(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Maps each row's view id to its picker; a click on any id not listed does nothing.
     */
    private class MKClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mk10_lyBtn_1:
                    // 转介绍人
                    chooseOldStu();
                    break;
                case R.id.mk10_lyBtn_3:
                    // 转介绍奖励
                    chooseReward();
                    break;
                case R.id.mk11_lyBtn:
                    // 新合同
                    loadContractSelect1();
                    break;
                case R.id.mk12_lyBtn:
                    // 签单类型
                    action_signing_list();
                    break;
                case R.id.mk13_lyBtn:
                    // 责任岗位
                    action_role_list();
                    break;
                case R.id.mk14_lyBtn:
                    // 签单负责人
                    loadChargePeoSelect();
                    break;
                case R.id.mk15_lyBtn:
                    // 原合同
                    loadContractSelect2();
                    break;
                case R.id.mk16_lyBtn:
                    // 签单日期
                    chooseSignDate();
                    break;
                case R.id.mk17_lyBtn:
                    // 开始日期
                    chooseStartDate();
                    break;
                case R.id.mk18_lyBtn:
                    // 结束日期
                    chooseEndDate();
                    break;
                case R.id.mk1_lyBtn:
                    //选择所有课程
                    action_wb_GetCourseInfoList();
                    break;
                case R.id.mk2_lyBtn:
                    //选择课时的校区
                    loadCampusSelect();
                    break;
                case R.id.mk3_lyBtn:
                    //年级
                    action_grade_list();
                    break;
                case R.id.mk5_lyBtn:
                    //选择课时标准
                    loadChargeSelect();
                    break;
                case R.id.mk9_lyBtn:
                    //信息来源
                    action_info_source();
                    break;
            }
        }
    }

    /*************************************************/
    //                  关于课程的选择
    /*************************************************/
    //选择上课时的校区
    public void loadCampusSelect() {
        // The activity start is posted to the main looper rather than run inline. The picked
        // campus comes back under request 6009.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent mIntent = new Intent(getContext(), MKSelectCityActivity.class);
                mIntent.putExtra("CITY_SELECT_TYPE", "CITY_SELECT_TYPE_1");
                startActivityForResult(mIntent, 6009);
            }
        });
    }

    /**
     * 选择课时标准
     */
    public void loadChargeSelect() {
        // Grade, class count and campus are checked in that order, and the first empty one stops
        // with a toast. The charge list is queried by campus, grade and class time, so all three
        // are needed.
        if (mk3_tv.getText().length() == 0) {
            Toast.makeText(getContext(), "请选择年级", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mk4_ed.getText().toString().trim().length() == 0) {
            Toast.makeText(getContext(), "请输入时长", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mk2_tv.getText().length() == 0) {
            Toast.makeText(getContext(), "请选择课时校区", Toast.LENGTH_SHORT).show();
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent mIntent = new Intent(getContext(), MKSelectCity_stuAddCharges.class);
                // Values come from paramAddStuInfo, not from the views. In edit mode they are
                // whatever the caller's parameter object already held.
                mIntent.putExtra("campusId", paramAddStuInfo.getClasscampusId());
                mIntent.putExtra("gradeId", paramAddStuInfo.getGradeId());
                mIntent.putExtra("contractClassTime", paramAddStuInfo.getContractClassTime());

                startActivityForResult(mIntent, 6010);
            }
        });
    }

    /*************************************************/
    //                  关于信息来源
    /*************************************************/

    /**
     * 选取信息来源
     */
    private void action_info_source() {

        // Without staff data in the session the request is skipped with no message.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_info_source;
        MKLog.e("MK366StudentFormSection获取信息来源列表");
        MKParams mkParams = new MKParams();
        // Every list request in this section sends these same two session values.
        mkParams.put("curUserId", MKSession.getInstance().getCurrentUserId());
        mkParams.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());

        MKHttpClient.post(MKRequest.createPostRequest(url, mkParams), new MKDataHandle(MK366BeanInfoSourceJson.class,
                new MKDataListener() {
                    @Override
                    public void onSuccess(Object o) {
                        MK366BeanInfoSourceJson infoSourceJson = (MK366BeanInfoSourceJson) o;
                        MKLog.success("获取信息来源列表", infoSourceJson.getCode(), infoSourceJson.getMessage());
                        // Only code "0" opens the popup; any other code is just logged. A null
                        // data list becomes empty, so the popup opens with no rows.
                        if (infoSourceJson.getCode().equals("0")) {
                            final List<MKBean366InfoSource> beans = infoSourceJson.getData() != null ? infoSourceJson.getData() : new ArrayList<MKBean366InfoSource>();
                            final List<String> titles = new ArrayList<>();
                            // titles is built in the same order as beans, so a popup position
                            // indexes both lists.
                            for (int i = 0; i < beans.size(); i++) {
                                titles.add(beans.get(i).getInfoSourcesName());
                            }
                            new MKPopBottomLeft(getContext(), "信息来源", titles, new MKPopBottomLeft.MKCallBack() {
                                @Override
                                public void onItemClick(int position) {
                                    // Stores the source id and shows its name. A name containing
                                    // 转介绍 opens the referral group; any other name closes it.
                                    paramAddStuInfo.setInfoSourcesId(beans.get(position).getId());
                                    mk9_tv.setText(titles.get(position));

                                    if (titles.get(position).contains("转介绍")) {
                                        MKLog.e("转介绍   展开");
                                        mk10_ly_zjs.setVisibility(View.VISIBLE);
                                    } else {
                                        MKLog.e("转介绍   收起");
                                        mk10_ly_zjs.setVisibility(View.GONE);
                                    }
                                }
                            }).show();
                        }
                    }

                    @Override
                    public void onFailure(Object o) {
                        MKLog.fail("获取信息来源列表");
                    }
                }));
    }

    /**
     * 转介绍人
     */
    private void chooseOldStu() {

        // Whatever is typed in the referrer field is sent as the search keyword; the chosen
        // student returns under 6015.
        Intent mIntent = new Intent(getContext(), MK366_student.class);
        mIntent.putExtra("keyword", mk10_tv_1.getText().toString());

        startActivityForResult(mIntent, 6015);

    }

    /**
     * 转介绍奖励
     */
    private void chooseReward() {

        // A fixed list. The chosen label text itself, not an index, is stored as the reward type.
        final List<String> titles = new ArrayList<>();
        titles.add("无");
        titles.add("赠送课时");
        titles.add("现金奖励");
        titles.add("366卡");
        new MKPopBottomLeft(getContext(), "转介绍奖励", titles, new MKPopBottomLeft.MKCallBack() {
            @Override
            public void onItemClick(int position) {
                paramAddStuInfo.setRewardType(titles.get(position));
                mk10_tv_3.setText(titles.get(position));
            }
        }).show();
    }

    /*************************************************/
    //                  关于合同的操作
    /*************************************************/

    /**
     * 选择合同
     */
    public void loadContractSelect1() {
        // Contracts are listed per campus, so a campus must be picked first. Type "1" and request
        // 6011 mark the new contract, as opposed to type "2" and 6012 in loadContractSelect2.
        if (mk2_tv.getText().length() == 0) {
            Toast.makeText(getContext(), "请选择课时校区", Toast.LENGTH_SHORT).show();
            return;
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent mIntent = new Intent(getContext(), MKSelectCity_stuAddContract.class);
                mIntent.putExtra("campusId", paramAddStuInfo.getClasscampusId());
                mIntent.putExtra("type", "1");
                startActivityForResult(mIntent, 6011);
            }
        });
    }

    /**
     * 选择合同
     */
    public void loadContractSelect2() {
        // Same as loadContractSelect1 except type "2" and request 6012, whose result fills
        // contractId2 and mk15_tv.
        if (mk2_tv.getText().length() == 0) {
            Toast.makeText(getContext(), "请选择课时校区", Toast.LENGTH_SHORT).show();
            return;
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent mIntent = new Intent(getContext(), MKSelectCity_stuAddContract.class);
                mIntent.putExtra("campusId", paramAddStuInfo.getClasscampusId());
                mIntent.putExtra("type", "2");
                startActivityForResult(mIntent, 6012);
            }
        });
    }

    /*************************************************/
    //                  关于签单行为
    /*************************************************/
    private void action_signing_list() {

        // Same request pattern as action_info_source, sent to the signing-type endpoint.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_signing_list;
        MKLog.e("MK366StudentFormSection获取所有签单类型列表");
        MKParams mkParams = new MKParams();
        mkParams.put("curUserId", MKSession.getInstance().getCurrentUserId());
        mkParams.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());

        MKHttpClient.post(MKRequest.createPostRequest(url, mkParams), new MKDataHandle(MK366BeanSignTypeJson.class,
                new MKDataListener() {
                    @Override
                    public void onSuccess(Object o) {
                        MK366BeanSignTypeJson signJson = (MK366BeanSignTypeJson) o;
                        MKLog.success("获取所有签单类型列表", signJson.getCode(), signJson.getMessage());
                        if (signJson.getCode().equals("0")) {
                            final List<MK366BeanSignType> beans = signJson.getData() != null ? signJson.getData() : new ArrayList<MK366BeanSignType>();
                            final List<String> titles = new ArrayList<>();
                            for (int i = 0; i < beans.size(); i++) {
                                titles.add(beans.get(i).getSigningTypeName());
                            }
                            new MKPopBottomLeft(getContext(), "签单类型", titles, new MKPopBottomLeft.MKCallBack() {
                                @Override
                                public void onItemClick(int position) {
                                    // Stores the signing type's id and shows its name.
                                    paramAddStuInfo.setSigingTypeId(beans.get(position).getId());
                                    mk12_tv.setText(titles.get(position));
                                }
                            }).show();
                        }
                    }

                    @Override
                    public void onFailure(Object o) {
                        MKLog.fail("获取所有签单类型列表");
                    }
                }));
    }

    /**
     * 获取所有岗位列表
     */
    private void action_role_list() {

        // Same request pattern as the other list requests; picking a role also resets the sign
        // director.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_role_list;
        MKLog.e("MK366StudentFormSection获取岗位");
        MKParams mkParams = new MKParams();
        mkParams.put("curUserId", MKSession.getInstance().getCurrentUserId());
        mkParams.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());

        MKHttpClient.post(MKRequest.createPostRequest(url, mkParams), new MKDataHandle(MK366BeanRoleJson.class,
                new MKDataListener() {
                    @Override
                    public void onSuccess(Object o) {
                        MK366BeanRoleJson roleData = (MK366BeanRoleJson) o;
                        MKLog.success("获取岗位", roleData.getCode(), roleData.getMessage());
                        if (roleData.getCode().equals("0")) {
                            final List<MK366BeanRole> beans = roleData.getData() != null ? roleData.getData() : new ArrayList<MK366BeanRole>();
                            final List<String> titles = new ArrayList<>();
                            for (int i = 0; i < beans.size(); i++) {
                                titles.add(beans.get(i).getRoleName());
                            }
                            new MKPopBottomLeft(getContext(), "岗位", titles, new MKPopBottomLeft.MKCallBack() {
                                @Override
                                public void onItemClick(int position) {
                                    paramAddStuInfo.setSignRoleId(beans.get(position).getId());
                                    mk13_tv.setText(titles.get(position));
                                    // The director list is queried by role id, so a new role sets
                                    // the director to "0" and clears its text until one is picked
                                    // again.
                                    paramAddStuInfo.setSignDirector("0");
                                    mk14_tv.setText("");
                                }
                            }).show();
                        }
                    }

                    @Override
                    public void onFailure(Object o) {
                        MKLog.fail("获取岗位");
                    }
                }));
    }

    /**
     * 获取数据列表  岗位 数据  员工列表
     */
    public void loadChargePeoSelect() {
        // The check reads the shown role text, not signRoleId. The picked person returns under
        // 6013.
        if (mk13_tv.getText().toString().equals("")) {
            Toast.makeText(getContext(), "请选择责任人岗位", Toast.LENGTH_SHORT).show();
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent mIntent = new Intent(getContext(), MKSelectCity_stuAddChargePeo.class);
                mIntent.putExtra("roleId", paramAddStuInfo.getSignRoleId());
                startActivityForResult(mIntent, 6013);
            }
        });
    }

    /*************************************************/
    //                  时间选择
    /*************************************************/

    private Calendar signCalendar = Calendar.getInstance();

    /**
     * Opens on signCalendar, which starts at the fragment's creation time or at the stored sign
     * date. The picked date is taken with no range check and is both stored and shown as
     * yyyy-MM-dd.
     */
    private void chooseSignDate() {

        MKLog.e("签单日期");
        DatePickerDialog pickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // set keeps the existing time-of-day fields; only the date part survives the
                // formatting.
                signCalendar.set(year, month, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                paramAddStuInfo.setSignDate(sdf.format(signCalendar.getTime()));
                mk16_tv.setText(sdf.format(signCalendar.getTime()));
            }
        }, signCalendar.get(Calendar.YEAR), signCalendar.get(Calendar.MONTH), signCalendar.get(Calendar.DAY_OF_MONTH));
        pickerDialog.show();

    }

    /**
     * Both bounds begin at the fragment's creation time. Until an end is picked, any start after
     * that day is refused, and until a start is picked, any end before that day is refused.
     */
    private Calendar calendarStart = Calendar.getInstance();
    private Calendar calendarEnd = Calendar.getInstance();

    private void chooseStartDate() {
        new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picked date goes into a new calendar first, so calendarStart stays unchanged
                // when the check fails.
                Calendar startChoose = Calendar.getInstance();
                startChoose.set(year, month, dayOfMonth);
                String startStringForStart = MK366Date.getTimeByDate(startChoose.getTime(), MK366Date.YMD1);
                //获取上次的 日期

                String startString = MK366Date.getTimeByDate(calendarStart.getTime(), MK366Date.YMD1);

                String endDate = MK366Date.getTimeByDate(calendarEnd.getTime(), MK366Date.YMD1);

                // Dates are compared as strings in the MK366Date.YMD1 format. A start equal to the
                // end is accepted; a later one gives a toast and changes nothing. The accepted
                // text is stored in MK366Tool.commonDateFormat.
                if (startStringForStart.compareTo(endDate) <= 0) {
                    calendarStart.set(year, month, dayOfMonth);
                    String contractStartDate = MK366Tool.commonDateFormat().format(calendarStart.getTime());
                    paramAddStuInfo.setContractStartDate(contractStartDate);
                    mk17_tv.setText(contractStartDate);
                } else {
                    Toast.makeText(getContext(), "开始时间大于结束时间", Toast.LENGTH_SHORT).show();
                }
            }
        }, calendarStart.get(Calendar.YEAR), calendarStart.get(Calendar.MONTH), calendarStart.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void chooseEndDate() {
        MKLog.e("时间选择   结束");
        new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picked end goes into a new calendar first, so calendarEnd stays unchanged
                // when the check fails.
                Calendar startChoose = Calendar.getInstance();
                startChoose.set(year, month, dayOfMonth);
                String endStringForEnd = MK366Date.getTimeByDate(startChoose.getTime(), MK366Date.YMD1);
                //获取上次的 日期

                String startString = MK366Date.getTimeByDate(calendarStart.getTime(), MK366Date.YMD1);
                //获取现有的 日期

                Calendar timeGetNow = Calendar.getInstance();
                String timeString = MK366Date.getTimeByDate(timeGetNow.getTime(), MK366Date.YMD1);

                // An end on the same day as the start is accepted. An earlier one gives a toast
                // and leaves calendarEnd and the stored end date as they were.
                if (endStringForEnd.compareTo(startString) >= 0) {
                    calendarEnd.set(year, month, dayOfMonth);
                    String contractEndDate = MK366Tool.commonDateFormat().format(calendarEnd.getTime());
                    paramAddStuInfo.setContractEndDate(contractEndDate);
                    mk18_tv.setText(contractEndDate);
                } else {
                    Toast.makeText(getContext(), "结束时间小于开始时间", Toast.LENGTH_SHORT).show();
                }
            }
        }, calendarEnd.get(Calendar.YEAR), calendarEnd.get(Calendar.MONTH), calendarEnd.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Layout holding every view id bound in initView.
     */
    @Override
    protected int setLayout() {
        return R.layout.fragment_student_form_section2_kid;
    }

    /**
     * Results are handled only when the result code is 100; any other code changes nothing. Each
     * case casts the extra to the type its picker returns, so these request codes must match the
     * ones passed to startActivityForResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (resultCode == 100) {
            switch (requestCode) {
                case 6009:  // 选择的 课时校区
                    // The campus picker returns a CityModel under citySelect, and its mode id
                    // becomes the class campus id.
                    CityModel cityModel_course_campus = (CityModel) data.getSerializableExtra("citySelect");
                    Log.e("选择的课时校区", cityModel_course_campus.getName());

                    paramAddStuInfo.setClasscampusId(cityModel_course_campus.getModeId());
                    mk2_tv.setText(cityModel_course_campus.getName());

                    // Contracts and the charge standard depend on the campus, so a new campus
                    // clears both contracts and the charge standard with its price and totals. The
                    // user then has to pick them again.
                    mk11_tv.setText("");
                    paramAddStuInfo.setContractId("");

                    mk15_tv.setText("");
                    paramAddStuInfo.setContractId2("");

                    mk5_tv.setText("");
                    paramAddStuInfo.setClassId("");
                    // The price is reset to "0", the same placeholder the class-count watcher uses
                    // for empty input.
                    paramAddStuInfo.setPricePerClassTime("0");
                    mk6_tv.setText("");
                    mk7_tv.setText("");
                    mk8_tv.setText("");
                    break;
                case 6010:  // 选择的 收费标准
                    MK366BeanCharge item = (MK366BeanCharge) data.getSerializableExtra("citySelect");
                    Log.e("选择的收费标准", item.getClassHourPriceName());
                    // The charge standard's id goes to classId, and its price drives both totals
                    // below.
                    paramAddStuInfo.setClassId(item.getId());
                    paramAddStuInfo.setPricePerClassTime(item.getPrice());
                    mk5_tv.setText(item.getClassHourPriceName());
                    mk6_tv.setText(paramAddStuInfo.getPricePerClassTime());

                    // mk7 and mk8 both get the product of the class count and the new price, and
                    // then the owner is notified as in the class-count watcher.
                    mk7_tv.setText(MK366Tool.multiply(paramAddStuInfo.getContractClassTime(), paramAddStuInfo.getPricePerClassTime()) + "");
                    double contractTotal = MK366Tool.multiply(paramAddStuInfo.getContractClassTime(), paramAddStuInfo.getPricePerClassTime());
                    mk8_tv.setText(contractTotal + "");
                    onClassNumChangeListener.onClassNumChange();
                    break;
                case 6011:  // 选择的 合同
                    MK366BeanStu_Contract2 mk366BeanStu_contract = (MK366BeanStu_Contract2) data.getSerializableExtra("citySelect");

                    Log.e("选择的城市为", mk366BeanStu_contract.getContractNumber());

                    // The new contract's id goes to contractId and its number is shown in mk11_tv.
                    paramAddStuInfo.setContractId(mk366BeanStu_contract.getId());
                    mk11_tv.setText(mk366BeanStu_contract.getContractNumber());

                    break;
                case 6012:  // 选择的 合同
                    MK366BeanStu_Contract2 contract2 = (MK366BeanStu_Contract2) data.getSerializableExtra("citySelect");
                    Log.e("选择的城市为", contract2.getContractNumber());

                    paramAddStuInfo.setContractId2(contract2.getId());
                    mk15_tv.setText(contract2.getContractNumber());

                    break;
                case 6013:  //选择 负责人
                    MK366BeanChargePeople people = (MK366BeanChargePeople) data.getSerializableExtra("citySelect");
                    Log.e("选择的城市为", people.getUserCampus());

                    // The director's id is stored, while the text shown is the person's
                    // getUserCampus value.
                    paramAddStuInfo.setSignDirector(people.getId());
                    mk14_tv.setText(people.getUserCampus());
                    break;
                case 6015:
                    // The student picker returns its bean under resBean instead of citySelect.
                    MK366InterStudent mkBeanMess = (MK366InterStudent) data.getSerializableExtra("resBean");

                    Log.e("选择的学生", mkBeanMess.getStudentName());

                    mk10_tv_1.setText(mkBeanMess.getStudentName());
                    paramAddStuInfo.setIntroducedStudentId(mkBeanMess.getId());
                    break;

            }
        }
    }

    /**
     * Unlike the single-choice pickers, course choice is multi-select, and its result is stored as
     * one joined string.
     */
    private void action_wb_GetCourseInfoList() {

        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }

        String url = MK366Api.NET_URL + MK366Api.action_courseInfo_list;
        MKLog.e("MK366StudentFormSection获取所有的课程");
        MKParams mkParams = new MKParams();
        mkParams.put("curUserId", MKSession.getInstance().getCurrentUserId());
        mkParams.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());

        MKHttpClient.post(MKRequest.createPostRequest(url, mkParams), new MKDataHandle(MK366BeanSelectCourseJson.class,
                new MKDataListener() {
                    @Override
                    public void onSuccess(Object o) {
                        MK366BeanSelectCourseJson bean = (MK366BeanSelectCourseJson) o;
                        MKLog.success("获取所有的课程", bean.getCode(), bean.getMessage());
                        if (bean.getCode().equals("0")) {
                            final List<MK366BeanSelectCourse> beans = bean.getData() != null ? bean.getData() : new ArrayList<MK366BeanSelectCourse>();
                            // Flags are reset only when the count changes. If the server returns
                            // the same number of courses in a new order, the flags already in the
                            // list stay at the same positions.
                            if (CourseInfoFlags.size() != beans.size()) {
                                CourseInfoFlags.clear();
                                for (int i = 0; i < beans.size(); i++) {
                                    CourseInfoFlags.add(false);
                                }
                            }
                            final List<String> titles = new ArrayList<>();
                            for (int i = 0; i < beans.size(); i++) {
                                titles.add(beans.get(i).getCourseName());
                            }

                            MKPopBottomLeft_multi _multi = new MKPopBottomLeft_multi(getContext(), "中意课程",
                                    titles, CourseInfoFlags, new MKPopBottomLeft_multi.MKCallBack() {
                                @Override
                                public void onMultiClick(List<Integer> selected) {
                                    // Selected indices index beans. For [2, 0] the ids join as
                                    // id2;id0 and the names as name2、 name0. The shown names use 、
                                    // while initData joins stored names with ';'.
                                    StringBuilder builder = new StringBuilder();
                                    StringBuilder builderForId = new StringBuilder();
                                    for (int i = 0; i < selected.size(); i++) {
                                        if (i == selected.size() - 1) {
                                            builderForId.append(beans.get(selected.get(i)).getId());
                                            builder.append(beans.get(selected.get(i)).getCourseName());
                                        } else {
                                            builderForId.append(beans.get(selected.get(i)).getId() + ";");
                                            builder.append(beans.get(selected.get(i)).getCourseName() + "、 ");
                                        }
                                    }
                                    // An empty selection stores an empty string and clears the
                                    // shown text.
                                    paramAddStuInfo.setSelectCourse(builderForId.toString());
                                    mk1_tv.setText(builder.toString());
                                }
                            });
                            _multi.show();

                        }
                    }

                    @Override
                    public void onFailure(Object o) {
                        MKLog.fail("获取所有的课程");
                    }
                }));
    }

    /**
     * 获取年级列表
     */
    private void action_grade_list() {
        // Same request pattern as the other list requests. A grade must be chosen here before
        // loadChargeSelect will open.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_grade_list;
        MKLog.e("MK366StudentFormSection年级集合");
        MKParams mkParams = new MKParams();
        mkParams.put("curUserId", MKSession.getInstance().getCurrentUserId());
        mkParams.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());

        MKHttpClient.post(MKRequest.createPostRequest(url, mkParams),
                new MKDataHandle(MK366BeanGrideJson.class, new MKDataListener() {
                    @Override
                    public void onSuccess(Object arg0) {
                        MK366BeanGrideJson grideCollectionJson = (MK366BeanGrideJson) arg0;

                        MKLog.success("年级集合", grideCollectionJson.getCode(), grideCollectionJson.getMessage());

                        if (grideCollectionJson.getCode().equals("0")) {
                            final List<MK366BeanGride> beans = grideCollectionJson.getData() != null ? grideCollectionJson.getData() : new ArrayList<MK366BeanGride>();
                            List<String> titles = new ArrayList<>();
                            for (int i = 0; i < beans.size(); i++) {
                                titles.add(beans.get(i).getGradeName());
                            }
                            new MKPopBottomLeft(getContext(), "年级", titles, new MKPopBottomLeft.MKCallBack() {
                                @Override
                                public void onItemClick(int position) {
                                    // Stores the grade id and shows its name; loadChargeSelect
                                    // checks this text.
                                    paramAddStuInfo.setGradeId(beans.get(position).getId());
                                    mk3_tv.setText(beans.get(position).getGradeName());
                                }
                            }).show();
                        }
                    }

                    @Override
                    public void onFailure(Object o) {
                        MKLog.fail("年级集合");
                    }
                }));

    }

    /**
     * Notified after the class count or the charge standard changes. It is called directly, so it
     * must be set before either can happen.
     */
    private OnClassNumChangeListener onClassNumChangeListener;

    public void setOnClassNumChangeListener(OnClassNumChangeListener onClassNumChangeListener) {
        this.onClassNumChangeListener = onClassNumChangeListener;
    }

    public interface OnClassNumChangeListener {
        public void onClassNumChange();
    }

    /**
     * Hands the section container to a callback of MK366StudentFormSection2_1's interface and
     * returns the int it gives back.
     */
    public int sendMessage(MK366StudentFormSection2_1.ICallBack callBack) {
        return callBack.get_message_from_Fragment1(section2);
    }

    /**
     * Declares the same method shape as the interface that sendMessage takes.
     */
    public interface ICallBack {
        public int get_message_from_Fragment1(LinearLayout linearLayout);
    }
}
