/*
 * Drives one contract-information section of a student form and keeps a MK366ParamAddStuInfo up to
 * date as the user edits it. Text watchers, pop-up lists filled by POST requests, date pickers and
 * picker activities each write their choice into paramAddStuInfo and into the matching view. The
 * contract amount and total are recalculated from class time, price and fee, and a listener is
 * notified after each recalculation. The owner supplies classType and optional history before the
 * views are built, then reads the section back through modifyParam.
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
import com.renriren.e.MKTool.MKCommon.MK366DataFactory;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.city.MKSelectCity_stuAddChargePeo;
import com.renriren.e.MKTool.city.MKSelectCity_stuAddCharges;
import com.renriren.e.MKTool.city.MKSelectCity_stuAddContract;
import com.renriren.e.MKTool.dialog.MK366FilerBean;
import com.renriren.e.MKTool.frame.httpRequest.MKHttpClient;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataHandle;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataListener;
import com.renriren.e.MKTool.frame.httpRequest.request.MKParams;
import com.renriren.e.MKTool.frame.httpRequest.request.MKRequest;
import com.renriren.e.MKTool.ui.MKPopBottomLeft;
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
import com.renriren.e.page.staff.data.student.charges.MK366BeanCharge;
import com.renriren.e.page.staff.data.student.hisdata.MK366BeanStuHisData;
import com.renriren.e.page.staff.sub_home.mkstudents.submitbean.MK366ParamAddStuInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MK366StudentFormSection2_1 extends MKBaseFragment {

    private static final String TAG = "MK366StudentFormSection";

    /**
     * Optional prior contract values; initData fills the views from them only when this is
     * non-null.
     */
    private MK366BeanStuHisData hisData;

    private LinearLayout section2;
    private TextView mk366Title;

    private LinearLayout mk366InfoContainer_1;
    private LinearLayout mk366InfoContainer_2;

    private LinearLayout mk1_lyBtn;  //年级
    private TextView mk1_tv;

    private EditText mk2_ed;  //合同课时数

    private LinearLayout mk3_lyBtn;
    private TextView mk3_tv;  //上课班级

    private TextView mk4_tv; //单价

    private TextView mk5_tv; //合同总金额

    private EditText mk6_2_ed;
    private TextView mk6_2_title;

    private TextView mk7_tv; //合同总费用

    private LinearLayout mk8_lyBtn;
    private TextView mk8_tv; //合同名称

    private EditText mk9_ed; //每周课时数

    private LinearLayout mk9_lyBtn;

    private LinearLayout mk10_lyBtn; //信息来源
    private TextView mk10_tv;

    private LinearLayout mk10_ly_zjs;
    private LinearLayout mk10_lyBtn_1; // 转介绍人
    private EditText mk10_tv_1;
    private EditText mk10_ed_2; // 转介绍学生
    private LinearLayout mk10_lyBtn_3; // 转介绍奖励
    private TextView mk10_tv_3;

    private LinearLayout mk11_lyBtn; // 关联合同
    private TextView mk11_tv;

    private LinearLayout mk12_lyBtn;
    private TextView mk12_tv; // 签单日期

    private LinearLayout mk13_lyBtn;
    private TextView mk13_tv; // 签单类型

    private LinearLayout mk14_lyBtn;
    private TextView mk14_tv; // 责任人岗位

    private LinearLayout mk15_lyBtn;
    private TextView mk15_tv; // 责任人名称

    private LinearLayout mk16_lyBtn;
    private TextView mk16_tv; // 合同开始日期

    private LinearLayout mk17_lyBtn;
    private TextView mk17_tv; // 合同结束日期

    private EditText mk18_ed; // 学生基础情况
    private TextView mk19_ed; // 原合同变更项

    private LinearLayout mk20_lyBtn;
    private TextView mk20_tv; // 合同完结类型


    private MKClick mkClick;

    /**
     * Single holder of this section's form state: watchers, pickers and activity results write
     * here, and modifyParam copies from here. Replacing it through loadData or setParamAddStuInfo
     * redirects all later writes, because each callback reads the field when it runs.
     */
    MK366ParamAddStuInfo paramAddStuInfo = new MK366ParamAddStuInfo();
    /**
     * Each calendar starts at the current moment and seeds its date picker; initData replaces all
     * three with parsed history dates, and accepted picks then update them in place.
     */
    private Calendar signCalendar = Calendar.getInstance(); //签单时间
    private Calendar calendarStart = Calendar.getInstance(); //开始日期
    private Calendar calendarEnd = Calendar.getInstance(); //结束日期

    private Handler handler = new Handler();
    /**
     * Read only in initView, so a later setClassType call does not relabel an already built form.
     */
    private int classType; //1:一对一；2：小班；3：托班

    /**
     * Must be called before initData runs, or the form keeps its defaults.
     */
    public void setHisData(MK366BeanStuHisData hisData) {
        this.hisData = hisData;
    }

    @Override
    protected void initView() {

        section2=bindViewByID(R.id.section);


        // Start and end both default to today's formatted date. The param object therefore already
        // holds dates if no picker is opened, and start equal to end passes both picker checks.
        String formatDate = MK366Tool.commonDateFormat().format(calendarStart.getTime());
        paramAddStuInfo.setContractStartDate(formatDate);
        paramAddStuInfo.setContractEndDate(formatDate);

        mk366Title = bindViewByID(R.id.mk366Title);

        mk366InfoContainer_1 = bindViewByID(R.id.mk366InfoContainer_1);
        mk366InfoContainer_2 = bindViewByID(R.id.mk366InfoContainer_2);

        mk1_lyBtn = bindViewByID(R.id.mk1_lyBtn);
        mk1_tv = bindViewByID(R.id.mk1_tv);
        mk2_ed = bindViewByID(R.id.mk2_ed);
        mk3_lyBtn = bindViewByID(R.id.mk3_lyBtn);
        mk3_tv = bindViewByID(R.id.mk3_tv);

        mk4_tv = bindViewByID(R.id.mk4_tv);

        mk5_tv = bindViewByID(R.id.mk5_tv);

        mk6_2_ed = bindViewByID(R.id.mk6_2_ed);
        mk6_2_title = bindViewByID(R.id.mk6_2_title);

        mk7_tv = bindViewByID(R.id.mk7_tv);

        mk8_lyBtn = bindViewByID(R.id.mk8_lyBtn);
        mk8_tv = bindViewByID(R.id.mk8_tv);

        mk9_lyBtn = bindViewByID(R.id.mk9_lyBtn);
        mk9_ed = bindViewByID(R.id.mk9_ed);

        mk10_lyBtn = bindViewByID(R.id.mk10_lyBtn);
        mk10_ly_zjs = bindViewByID(R.id.mk10_ly_zjs);
        mk10_tv = bindViewByID(R.id.mk10_tv);

        mk10_lyBtn_1 = bindViewByID(R.id.mk10_lyBtn_1);
        mk10_tv_1 = bindViewByID(R.id.mk10_tv_1);
        mk10_ed_2 = bindViewByID(R.id.mk10_ed_2);
        mk10_lyBtn_3 = bindViewByID(R.id.mk10_lyBtn_3);
        mk10_tv_3 = bindViewByID(R.id.mk10_tv_3);

        mk11_lyBtn = bindViewByID(R.id.mk11_lyBtn);
        mk11_tv = bindViewByID(R.id.mk11_tv);

        mk12_lyBtn = bindViewByID(R.id.mk12_lyBtn);
        mk12_tv = bindViewByID(R.id.mk12_tv);

        mk13_lyBtn = bindViewByID(R.id.mk13_lyBtn);
        mk13_tv = bindViewByID(R.id.mk13_tv);

        mk14_lyBtn = bindViewByID(R.id.mk14_lyBtn);
        mk14_tv = bindViewByID(R.id.mk14_tv);

        mk15_lyBtn = bindViewByID(R.id.mk15_lyBtn);
        mk15_tv = bindViewByID(R.id.mk15_tv);

        mk16_lyBtn = bindViewByID(R.id.mk16_lyBtn);
        mk16_tv = bindViewByID(R.id.mk16_tv);

        mk17_lyBtn = bindViewByID(R.id.mk17_lyBtn);
        mk17_tv = bindViewByID(R.id.mk17_tv);

        mk18_ed = bindViewByID(R.id.mk18_ed);
        mk19_ed = bindViewByID(R.id.mk19_ed);
        mk20_lyBtn = bindViewByID(R.id.mk20_lyBtn);
        mk20_tv = bindViewByID(R.id.mk20_tv);

        // Shows the same defaults that were just stored in paramAddStuInfo, so the views and the
        // param object agree from the start.
        mk16_tv.setText(formatDate);
        mk17_tv.setText(formatDate);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        },1000);
        // Only the second container is used by this section; the first is always hidden here.
        mk366InfoContainer_1.setVisibility(View.GONE);
        mk366InfoContainer_2.setVisibility(View.VISIBLE);
        // Case 1 shows the weekly class-count row and hides the completion-type row, case 2 does
        // the reverse, and both relabel the fee field. Case 3 changes only the title. Any other
        // value keeps the layout's own title and rows.
        switch (classType){
            case 1:
                mk366Title.setText("合同信息（一对一）");
                mk6_2_title.setText("综合服务费");
                mk6_2_ed.setHint("请输入综合服务费");
                mk9_lyBtn.setVisibility(View.VISIBLE);
                mk20_lyBtn.setVisibility(View.GONE);
                break;
            case 2:
                mk366Title.setText("合同信息（小班）");
                mk6_2_title.setText("材料费");
                mk6_2_ed.setHint("请输入材料费");
                mk9_lyBtn.setVisibility(View.GONE);
                mk20_lyBtn.setVisibility(View.VISIBLE);
                break;
            case 3:
                mk366Title.setText("合同信息（托班）");
                break;

        }



        // One shared listener serves every clickable row and dispatches on view id; mk9_lyBtn is
        // not registered, so that row only holds its EditText.
        mkClick = new MKClick();
        mk1_lyBtn.setOnClickListener(mkClick);
        mk3_lyBtn.setOnClickListener(mkClick);
        mk8_lyBtn.setOnClickListener(mkClick);
        mk10_lyBtn.setOnClickListener(mkClick);
        mk10_lyBtn_1.setOnClickListener(mkClick);
        mk10_lyBtn_3.setOnClickListener(mkClick);
        mk11_lyBtn.setOnClickListener(mkClick);
        mk12_lyBtn.setOnClickListener(mkClick);
        mk13_lyBtn.setOnClickListener(mkClick);
        mk14_lyBtn.setOnClickListener(mkClick);
        mk15_lyBtn.setOnClickListener(mkClick);
        mk16_lyBtn.setOnClickListener(mkClick);
        mk17_lyBtn.setOnClickListener(mkClick);
        mk20_lyBtn.setOnClickListener(mkClick);
    }

    /**
     * 校区切换更新
     */
    public void refreshCampusId(){
        // Price and fee are reset to "0", not emptied, because both are later parsed into numbers
        // for the amount and the total.
        paramAddStuInfo.setPricePerClassTime("0");
        paramAddStuInfo.setComplexServiceFee("0");
        mk6_2_ed.setText("");
        mk3_tv.setText("");
        mk4_tv.setText("0");
        mk5_tv.setText("0");
        // With the price now "0", the amount is the MK366Tool.multiply result for class time and
        // zero, and the total adds a fee of 0.0. For example, a product of 0 gives mk7_tv the text
        // "0.0".
        mk5_tv.setText("" +MK366Tool.multiply(paramAddStuInfo.getContractClassTime(),paramAddStuInfo.getPricePerClassTime()));
        double allPrice = MK366Tool.multiply(paramAddStuInfo.getContractClassTime(),paramAddStuInfo.getPricePerClassTime()) +
                Double.valueOf(paramAddStuInfo.getComplexServiceFee());
        mk7_tv.setText("" + allPrice);
        // The contract and linked-contract pickers both send campusId, so choices made under the
        // old campus are cleared along with their ids.
        paramAddStuInfo.setContractId("");
        mk8_tv.setText("");
        paramAddStuInfo.setContractId2("");
        mk11_tv.setText("");

    }

    /**
     * Runs after a new grade is picked. The class list sends gradeId, so the chosen class, its
     * price and the fee are reset, and the amount and total are recalculated. Unlike
     * refreshCampusId, it keeps both contract selections.
     */
    private void onModifyGrade() {
        paramAddStuInfo.setPricePerClassTime("0");
        paramAddStuInfo.setComplexServiceFee("0");
        mk6_2_ed.setText("");
        mk3_tv.setText("");
        mk4_tv.setText("0");
        mk5_tv.setText("0");
        mk5_tv.setText("" +MK366Tool.multiply(paramAddStuInfo.getContractClassTime(),paramAddStuInfo.getPricePerClassTime()));
        double allPrice = MK366Tool.multiply(paramAddStuInfo.getContractClassTime(),paramAddStuInfo.getPricePerClassTime()) +
                Double.valueOf(paramAddStuInfo.getComplexServiceFee());
        mk7_tv.setText("" + allPrice);
    }

    @Override
    protected void initData() {
        // Without history the form keeps the defaults set in initView.
        if(hisData==null){
            return;
        }
        // These lines fill the views. The contract dates also go into paramAddStuInfo, over the
        // defaults from initView, and the calendars are re-parsed so the pickers open on them.
        mk1_tv.setText(hisData.getGradeName());
        mk2_ed.setText(hisData.getSjClassCount());
        mk3_tv.setText(hisData.getClassName());
        mk4_tv.setText(hisData.getPricePerClassTime());
        mk5_tv.setText(hisData.getContractExpenses());
        mk6_2_ed.setText(hisData.getComplexServiceFee());
        mk7_tv.setText(hisData.getContractTotalExpenses());
        mk8_tv.setText(hisData.getContractName());
        mk9_ed.setText(hisData.getClassTimePerWeek());
        mk10_tv.setText(hisData.getInfoSourcesName());
        mk10_tv_1.setText(hisData.getIntroducedStudentIdName());
        mk10_ed_2.setText(hisData.getIntroducedStudentName());
        mk10_tv_3.setText(hisData.getRewardType());

        mk11_tv.setText(hisData.getContractName2());
        mk12_tv.setText(hisData.getSignDate());
        signCalendar = MK366Tool.transformDate(hisData.getSignDate());
        mk13_tv.setText(hisData.getSigingTypeName());
        mk14_tv.setText(hisData.getSignRoleName());
        mk15_tv.setText(hisData.getSignDirectorName());
        mk16_tv.setText(hisData.getContractStartDate());
        paramAddStuInfo.setContractStartDate(hisData.getContractStartDate());

        calendarStart = MK366Tool.transformDate(hisData.getContractStartDate());
        mk17_tv.setText(hisData.getContractEndDate());
        paramAddStuInfo.setContractEndDate(hisData.getContractEndDate());
        calendarEnd = MK366Tool.transformDate(hisData.getContractEndDate());

        mk18_ed.setText(hisData.getStudentBaseSituation());
        mk19_ed.setText(hisData.getOriginalContractChanges());

        // A null completion type is passed as "" because getEndContractTypeValue calls equals on
        // its argument; "" matches no entry and yields an empty label.
        mk20_tv.setText(getEndContractTypeValue(hisData.getEndContractType()==null?"":hisData.getEndContractType()));

        // Uses the same test as action_info_source: the referral block is shown only when the
        // source name contains the referral text, so prefilled and freshly picked sources behave
        // alike.
        if (hisData.getInfoSourcesName().contains("转介绍")) {
            MKLog.e("转介绍   展开");
            mk10_ly_zjs.setVisibility(View.VISIBLE);
        } else {
            MKLog.e("转介绍   收起");
            mk10_ly_zjs.setVisibility(View.GONE);

        }
    }

    @Override
    protected void loadAction() {


        // Class-count edits update both contractClassTime and sjClassCount with the same text,
        // then redraw the amount and the total.
        mk2_ed.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied field is stored as "0" so that the multiply call and Double.valueOf
                // still receive a number.
                if (s == null || s.length() == 0) {
                    paramAddStuInfo.setContractClassTime("0");
                    paramAddStuInfo.setSjClassCount("0");
                } else {
                    paramAddStuInfo.setContractClassTime(s.toString());
                    paramAddStuInfo.setSjClassCount(s.toString());
                }

                // Worked case: if the product of class time and price is 3000 and the fee is
                // "200", mk5_tv shows the product and mk7_tv shows "3200.0", since a double is
                // concatenated onto "".
                mk5_tv.setText("" +MK366Tool.multiply(paramAddStuInfo.getContractClassTime(),paramAddStuInfo.getPricePerClassTime()));
                double allPrice = MK366Tool.multiply(paramAddStuInfo.getContractClassTime(),paramAddStuInfo.getPricePerClassTime()) +
                        Double.valueOf(paramAddStuInfo.getComplexServiceFee());
                mk7_tv.setText("" + allPrice);
                // Called without a null check, so setOnClassNumChangeListener must be called
                // before the user can type here.
                onClassNumChangeListener.onClassNumChange();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        mk6_2_ed.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty fee is stored as "0" so the total still parses. The fee leaves the
                // contract amount as it is; the total is redrawn and, through the listener, resent.
                if (s == null || s.length() == 0) {
                    paramAddStuInfo.setComplexServiceFee("0");
                } else {
                    paramAddStuInfo.setComplexServiceFee(s.toString());
                }
                double allPrice = MK366Tool.multiply(paramAddStuInfo.getContractClassTime(),paramAddStuInfo.getPricePerClassTime()) +
                        Double.valueOf(paramAddStuInfo.getComplexServiceFee());
                mk7_tv.setText("" + allPrice);
                onClassNumChangeListener.onClassNumChange();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // Weekly class count is stored only; it does not affect the amount or the total, so no
        // listener call follows.
        mk9_ed.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0) {
                    paramAddStuInfo.setClassTimePerWeek("0");
                } else {
                    paramAddStuInfo.setClassTimePerWeek(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        // Introduced-student name is typed freely and stored as is; empty input becomes "".
        mk10_ed_2.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0) {
                    paramAddStuInfo.setIntroducedStudentName("");
                } else {
                    paramAddStuInfo.setIntroducedStudentName(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // Base-situation and change-note texts are copied verbatim on each edit, with no
        // defaulting.
        mk18_ed.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                paramAddStuInfo.setStudentBaseSituation(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        mk19_ed.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                paramAddStuInfo.setOriginalContractChanges(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });


    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_student_form_section2_1;
    }

    /**
     * Must be called before initView runs, because the switch there reads classType only once.
     */
    public void setClassType(int classType) {
        this.classType = classType;
    }


    /**
     * Each registered row opens one selector; the results come back by callback or through
     * onActivityResult.
     */
    private class MKClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Ids that are not listed here fall through and do nothing.
            switch (v.getId()) {
                case R.id.mk1_lyBtn: //年级
                    action_grade_list();
                    break;
                case R.id.mk3_lyBtn: //上课班级
                    loadChargeSelect();
                    break;
                case R.id.mk8_lyBtn: //合同名称
                    loadContractSelect1();
                    break;
                case R.id.mk10_lyBtn: //信息来源
                    action_info_source();
                    break;
                case R.id.mk10_lyBtn_1: //转介绍人
                    chooseOldStu();
                    break;
                case R.id.mk10_lyBtn_3: //转介绍奖励
                    chooseReward();
                    break;
                case R.id.mk11_lyBtn: //关联合同
                    loadContractSelect2();
                    break;
                case R.id.mk12_lyBtn: //签单日期
                    chooseSignDate();
                    break;
                case R.id.mk13_lyBtn: //签单类型
                    action_signing_list();
                    break;
                case R.id.mk14_lyBtn: //责任人岗位
                    action_role_list();
                    break;
                case R.id.mk15_lyBtn: //责任人名称
                    loadChargePeoSelect();
                    break;
                case R.id.mk16_lyBtn://合同开始日期
                    chooseStartDate();
                    break;
                case R.id.mk17_lyBtn: //合同结束日期
                    chooseEndDate();
                    break;
                case R.id.mk20_lyBtn: //合同完结类型
                    loadEndContractType();
                    break;
            }
        }
    }

    /**
     * 所有年纪列表
     */
    private void action_grade_list() {
        // Without staff session data no request is made, and the click does nothing.
        if (MKSession.getInstance().getUserStaffData() == null) return;
        String url = MK366Api.NET_URL + MK366Api.action_grade_list;

        MKLog.e("MK366StudentFormSection年级集合");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());

        // The response is parsed into MK366BeanGrideJson; onFailure only logs, so a failed request
        // shows nothing to the user.
        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366BeanGrideJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object data) {

                MK366BeanGrideJson mk366BeanGrideJson = (MK366BeanGrideJson) data;
                MKLog.success("年级集合", mk366BeanGrideJson.getCode(), mk366BeanGrideJson.getMessage());
                final String returnCode = mk366BeanGrideJson.getCode();
                // Only code "0" opens the list; any other code is logged by MKLog.success and then
                // ignored.
                if (returnCode.equals("0")) {
                    // Null data becomes an empty list. titles is built in the same order as beans,
                    // so the index passed to onItemClick selects the matching bean.
                    final List<MK366BeanGride> beans = mk366BeanGrideJson.getData() != null ? mk366BeanGrideJson.getData() : new ArrayList<MK366BeanGride>();
                    final List<String> titles = new ArrayList<String>();
                    for(int i=0;i<beans.size();i++){
                        titles.add(beans.get(i).getGradeName());
                    }
                    new MKPopBottomLeft(getContext(), "年级", titles, new MKPopBottomLeft.MKCallBack() {
                        @Override
                        public void onItemClick(int index) {
                            // The grade id goes to the param object, the name to the view, and
                            // then onModifyGrade clears the class and price that depended on the
                            // old grade.
                            paramAddStuInfo.setGradeId(beans.get(index).getId());
                            mk1_tv.setText(beans.get(index).getGradeName());
                            onModifyGrade();
                        }
                    }).show();

                }
            }

            @Override
            public void onFailure(Object data) {
                MKLog.fail("年级集合");
            }
        }));
    }
    //上课班级
    public void loadChargeSelect() {
        // The grade check reads the label, not gradeId. It passes when history prefilled the
        // label, even if no grade was picked in this session.
        if (mk1_tv.getText().length() == 0) {
            Toast.makeText(getContext(), "请选择年级", Toast.LENGTH_SHORT).show();
            return;
        }
        if(mk2_ed.getText().toString().trim().length()==0){
            Toast.makeText(getContext(), "请输入合同课时数", Toast.LENGTH_SHORT).show();
            return;
        }
        // The Intent is started from a Runnable posted to the main looper. Results return with
        // request code 6010.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getContext(), MKSelectCity_stuAddCharges.class);
                // The class selector receives the campus, grade and class time, so the list it
                // shows depends on all three values at the time of the click.
                intent.putExtra("campusId", paramAddStuInfo.getCampusId());
                intent.putExtra("gradeId", paramAddStuInfo.getGradeId());
                intent.putExtra("contractClassTime", paramAddStuInfo.getContractClassTime());
                startActivityForResult(intent, 6010);
            }
        });
    }
    //合同名称
    public void loadContractSelect1() {
        // A campus of "0" or blank blocks both contract pickers; refreshCampusId clears their
        // choices when the campus changes.
        if (paramAddStuInfo.getCampusId().equals("0")||paramAddStuInfo.getCampusId().trim().equals("")) {
            Toast.makeText(getContext(), "请选择校区", Toast.LENGTH_SHORT).show();
            return;
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getContext(), MKSelectCity_stuAddContract.class);
                intent.putExtra("campusId", paramAddStuInfo.getCampusId());
                // Both contract pickers open the same activity. The type extra, "1" here and "2"
                // for the linked contract, and the request codes 6011 and 6012 keep their results
                // apart.
                intent.putExtra("type", "1");
                startActivityForResult(intent, 6011);
            }
        });
    }
    //关联合同
    public void loadContractSelect2() {
        if (paramAddStuInfo.getCampusId().equals("0")||paramAddStuInfo.getCampusId().trim().equals("")) {
            Toast.makeText(getContext(), "请选择校区", Toast.LENGTH_SHORT).show();
            return;
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getContext(), MKSelectCity_stuAddContract.class);
                intent.putExtra("campusId", paramAddStuInfo.getCampusId());
                intent.putExtra("type", "2");
                startActivityForResult(intent, 6012);
            }
        });
    }

    /**
     * 获取信息来源列表
     */
    private void action_info_source() {
        if (MKSession.getInstance().getUserStaffData() == null) return;
        String url = MK366Api.NET_URL + MK366Api.action_info_source;

        MKLog.e("MK366StudentFormSection获取信息来源列表");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());

        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366BeanInfoSourceJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object data) {

                MK366BeanInfoSourceJson mk366BeanInfoSourceJson = (MK366BeanInfoSourceJson) data;
                MKLog.success("获取信息来源列表", mk366BeanInfoSourceJson.getCode(), mk366BeanInfoSourceJson.getMessage());
                final String returnCode = mk366BeanInfoSourceJson.getCode();
                if (returnCode.equals("0")) {
                    final List<MKBean366InfoSource> beans = mk366BeanInfoSourceJson.getData() != null ? mk366BeanInfoSourceJson.getData() : new ArrayList<MKBean366InfoSource>();
                    final List<String> titles = new ArrayList<String>();
                    for(int i=0;i<beans.size();i++){
                        titles.add(beans.get(i).getInfoSourcesName());
                    }
                    new MKPopBottomLeft(getContext(), "信息来源", titles, new MKPopBottomLeft.MKCallBack() {
                        @Override
                        public void onItemClick(int index) {
                            paramAddStuInfo.setInfoSourcesId(beans.get(index).getId());
                            mk10_tv.setText(titles.get(index));
                            if (titles.get(index).contains("转介绍")) {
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
            public void onFailure(Object data) {
                MKLog.fail("获取信息来源列表");
            }
        }));
    }

    /**
     * 选择转介绍人
     */
    private void chooseOldStu() {
        // The current referrer label is passed as the search keyword; the chosen student returns
        // with request code 6015.
        Intent intent = new Intent(getContext(), MK366_student.class);
        intent.putExtra("keyword", mk10_tv_1.getText().toString());
        startActivityForResult(intent, 6015);
    }

    /**
     * 选择奖励
     */
    private void chooseReward() {

        // Fixed list of four reward options. The stored reward type is the display text itself,
        // not an id.
        final List<String> titles = new ArrayList<String>();
        titles.add("无");
        titles.add("赠送课时");
        titles.add("现金奖励");
        titles.add("366卡");
        new MKPopBottomLeft(getContext(), "转介绍奖励", titles, new MKPopBottomLeft.MKCallBack() {
            @Override
            public void onItemClick(int index) {
                // The same string goes to the param object and to the label, so index i always
                // maps to titles.get(i).
                paramAddStuInfo.setRewardType(titles.get(index));
                mk10_tv_3.setText(titles.get(index));
            }
        }).show();

    }

    private void loadEndContractType() {
        // The options come from MK366DataFactory. The stored value is the entry's filter data, and
        // the label is its title; getEndContractTypeValue performs the reverse lookup.
        final List<MK366FilerBean> mk366FilerBeans = MK366DataFactory.loadContractCompleteTypeData();
        final List<String> titles = new ArrayList<String>();
        for(int i=0;i<mk366FilerBeans.size();i++){
            titles.add(mk366FilerBeans.get(i).getTitle());
        }

        new MKPopBottomLeft(getContext(), "合同结束类型", titles, new MKPopBottomLeft.MKCallBack() {
            @Override
            public void onItemClick(int index) {
                paramAddStuInfo.setEndContractType(mk366FilerBeans.get(index).getFilterData());
                mk20_tv.setText(titles.get(index));
            }
        }).show();
    }

    private void chooseSignDate() {
        MKLog.e("时间选择   结束");
        // The picker opens on signCalendar, which is now or the parsed history date, and the
        // result is set on that same calendar, so the next opening starts at the last pick.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                signCalendar.set(year, month, dayOfMonth);

                // Formats with yyyy-MM-dd here, while the contract dates use
                // MK366Tool.commonDateFormat.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                paramAddStuInfo.setSignDate(simpleDateFormat.format(signCalendar.getTime()));
                mk12_tv.setText(simpleDateFormat.format(signCalendar.getTime()));
            }
        }, signCalendar.get(Calendar.YEAR), signCalendar.get(Calendar.MONTH), signCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * 获取所有签单类型列表
     */
    private void action_signing_list() {
        // Same request-and-popup flow as action_grade_list: no request without staff data, only
        // code "0" opens the list, and a failure is only logged.
        if (MKSession.getInstance().getUserStaffData() == null) return;
        String url = MK366Api.NET_URL + MK366Api.action_signing_list;

        MKLog.e("MK366StudentFormSection获取所有签单类型列表");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());

        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366BeanSignTypeJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object data) {

                MK366BeanSignTypeJson mk366BeanSignTypeJson = (MK366BeanSignTypeJson) data;
                MKLog.success("获取所有签单类型列表", mk366BeanSignTypeJson.getCode(), mk366BeanSignTypeJson.getMessage());
                final String returnCode = mk366BeanSignTypeJson.getCode();
                if (returnCode.equals("0")) {
                    final List<MK366BeanSignType> beans = mk366BeanSignTypeJson.getData() != null ? mk366BeanSignTypeJson.getData() : new ArrayList<MK366BeanSignType>();
                    final List<String> titles = new ArrayList<String>();
                    for(int i=0;i<beans.size();i++){
                        titles.add(beans.get(i).getSigningTypeName());
                    }
                    new MKPopBottomLeft(getContext(), "签单类型", titles, new MKPopBottomLeft.MKCallBack() {
                        @Override
                        public void onItemClick(int index) {
                            // Stores the sign-type id and shows its name; titles and beans share
                            // indexes.
                            paramAddStuInfo.setSigingTypeId(beans.get(index).getId());
                            mk13_tv.setText(titles.get(index));
                        }
                    }).show();

                }
            }

            @Override
            public void onFailure(Object data) {
                MKLog.fail("获取所有签单类型列表");
            }
        }));
    }

    private void action_role_list() {
        // Same request-and-popup flow as the other list loaders, with the response parsed into
        // MK366BeanRoleJson.
        if (MKSession.getInstance().getUserStaffData() == null) return;
        String url = MK366Api.NET_URL + MK366Api.action_role_list;

        MKLog.e("MK366StudentFormSection获取岗位");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());

        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366BeanRoleJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object data) {

                MK366BeanRoleJson mk366BeanRoleJson = (MK366BeanRoleJson) data;
                MKLog.success("获取岗位", mk366BeanRoleJson.getCode(), mk366BeanRoleJson.getMessage());
                final String returnCode = mk366BeanRoleJson.getCode();
                if (returnCode.equals("0")) {
                    final List<MK366BeanRole> beans = mk366BeanRoleJson.getData() != null ? mk366BeanRoleJson.getData() : new ArrayList<MK366BeanRole>();
                    final List<String> titles = new ArrayList<String>();
                    for(int i=0;i<beans.size();i++){
                        titles.add(beans.get(i).getRoleName());
                    }
                    new MKPopBottomLeft(getContext(), "岗位", titles, new MKPopBottomLeft.MKCallBack() {
                        @Override
                        public void onItemClick(int index) {
                            paramAddStuInfo.setSignRoleId(beans.get(index).getId());
                            mk14_tv.setText(titles.get(index));
                            // The person picker is filtered by roleId, so a new role clears the
                            // chosen director, storing "0" as its id, and empties its label.
                            paramAddStuInfo.setSignDirector("0");
                            mk15_tv.setText("");
                        }
                    }).show();

                }
            }

            @Override
            public void onFailure(Object data) {
                MKLog.fail("获取岗位");
            }
        }));
    }

    //责任人名称
    public void loadChargePeoSelect() {
        // The person picker is blocked until a role label is shown, because the role id is sent as
        // its filter.
        if (mk14_tv.getText().toString().equals("")) {
            Toast.makeText(getContext(), "请选择责任人岗位", Toast.LENGTH_SHORT).show();
            return;
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getContext(), MKSelectCity_stuAddChargePeo.class);
                intent.putExtra("roleId", paramAddStuInfo.getSignRoleId());
                startActivityForResult(intent, 6013);
            }
        });
    }

    private void chooseStartDate() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {


                // The pick goes into a fresh calendar first. A rejected date therefore leaves
                // calendarStart, and the picker's next starting point, unchanged.
                Calendar calendarStart1 = Calendar.getInstance();
                calendarStart1.set(year, month, dayOfMonth);

                String str1 = MK366Date.getTimeByDate(calendarStart1.getTime(), MK366Date.YMD1);
                String str2 = MK366Date.getTimeByDate(calendarStart.getTime(), MK366Date.YMD1);
                String str3 = MK366Date.getTimeByDate(calendarEnd.getTime(), MK366Date.YMD1);

                // Only the end date is checked here; the dates are compared as strings produced by
                // MK366Date.getTimeByDate with the YMD1 pattern. A start later than the end is
                // refused with a toast. An equal date is accepted.
                if (str1.compareTo(str3) > 0) {
                    Toast.makeText(getContext(), "开始时间大于结束时间", Toast.LENGTH_SHORT).show();
                } else {
                    // Only an accepted date is written, to the calendar, the param object and the
                    // label together, so the three stay in step.
                    calendarStart.set(year, month, dayOfMonth);
                    String formatDate = MK366Tool.commonDateFormat().format(calendarStart.getTime());
                    paramAddStuInfo.setContractStartDate(formatDate);
                    mk16_tv.setText(formatDate);
                }
            }
        }, calendarStart.get(Calendar.YEAR), calendarStart.get(Calendar.MONTH), calendarStart.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    private void chooseEndDate() {
        MKLog.e("时间选择   结束");
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // Mirrors chooseStartDate: the pick is held in a fresh calendar, and calendarEnd
                // changes only if the date passes the check.
                Calendar calendarEnd1 = Calendar.getInstance();
                calendarEnd1.set(year, month, dayOfMonth);
                String str1 = MK366Date.getTimeByDate(calendarEnd1.getTime(), MK366Date.YMD1);
                String str2 = MK366Date.getTimeByDate(calendarStart.getTime(), MK366Date.YMD1);
                String str3 = MK366Date.getTimeByDate(Calendar.getInstance().getTime(), MK366Date.YMD1);

                // An end earlier than the start is refused, and an equal date is accepted.
                if (str1.compareTo(str2) < 0) {
                    Toast.makeText(getContext(), "结束时间小于开始时间", Toast.LENGTH_SHORT).show();
                } else {
                    calendarEnd.set(year, month, dayOfMonth);
                    String formatDate = MK366Tool.commonDateFormat().format(calendarEnd.getTime());
                    paramAddStuInfo.setContractEndDate(formatDate);
                    mk17_tv.setText(formatDate);
                }
            }
        }, calendarEnd.get(Calendar.YEAR), calendarEnd.get(Calendar.MONTH), calendarEnd.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results with code 100 are handled. Any other code, such as a cancelled picker,
        // leaves the form as it was.
        if (resultCode == 100) {
            switch (requestCode) {
                case 6010:  //班级选择
                    // Each case reads a Serializable extra and casts it to the type its picker
                    // returns; the cases rely on that extra being present.
                    MK366BeanCharge citySelect = (MK366BeanCharge) data.getSerializableExtra("citySelect");
                    Log.e("选择的城市为", citySelect.getClassHourPriceName());

                    paramAddStuInfo.setClassId(citySelect.getId());
                    // The chosen class sets the price, so the amount and the total are
                    // recalculated and the listener is notified, as when the class count is typed.
                    paramAddStuInfo.setPricePerClassTime(citySelect.getPrice());
                    mk3_tv.setText(citySelect.getClassHourPriceName());
                    mk4_tv.setText(paramAddStuInfo.getPricePerClassTime());
                    mk5_tv.setText(""+MK366Tool.multiply(paramAddStuInfo.getContractClassTime(),paramAddStuInfo.getPricePerClassTime()));
                    double allPrice = MK366Tool.multiply(paramAddStuInfo.getContractClassTime(),paramAddStuInfo.getPricePerClassTime()) +
                            Double.valueOf(paramAddStuInfo.getComplexServiceFee());
                    mk7_tv.setText("" + allPrice);
                    onClassNumChangeListener.onClassNumChange();
                    break;
                case 6011:  //合同名称
                    MK366BeanStu_Contract2 bean = (MK366BeanStu_Contract2) data.getSerializableExtra("citySelect");
                    Log.e("选择的城市为", bean.getContractNumber());
                    paramAddStuInfo.setContractId(bean.getId());
                    mk8_tv.setText(bean.getContractNumber());
                    break;
                case 6012:  //关联合同
                    MK366BeanStu_Contract2 bean2 = (MK366BeanStu_Contract2) data.getSerializableExtra("citySelect");
                    Log.e("选择的城市为", bean2.getContractNumber());
                    paramAddStuInfo.setContractId2(bean2.getId());
                    mk11_tv.setText(bean2.getContractNumber());
                    break;
                case 6013:  //责任人
                    MK366BeanChargePeople citySelect2 = (MK366BeanChargePeople) data.getSerializableExtra("citySelect");
                    Log.e("选择的城市为", citySelect2.getUserCampus());

                    // The person's id is stored as the director, while the label shows the
                    // getUserCampus text.
                    paramAddStuInfo.setSignDirector(citySelect2.getId() );
                    mk15_tv.setText(citySelect2.getUserCampus());
                    break;
                case 6015://学生选择
                    // The student picker returns its choice under "resBean"; the other pickers use
                    // "citySelect".
                    MK366InterStudent resBean = (MK366InterStudent) data.getSerializableExtra("resBean");
                    Log.e("选择的学生", resBean.getStudentName());

                    mk10_tv_1.setText(resBean.getStudentName());
                    paramAddStuInfo.setIntroducedStudentId(resBean.getId());
                    break;
            }
        }
    }

    /**
     * Replaces the backing object outright. Called after initView, it drops the default dates that
     * initView stored in the old object.
     */
    public void loadData(MK366ParamAddStuInfo data){
        this.paramAddStuInfo = data;
    }

    /**
     * Copies this section's choices into the caller's object.
     */
    public void modifyParam(MK366ParamAddStuInfo param) {
        // Copies field by field into the caller's object, so the caller keeps its own instance and
        // any field this section does not set on it.
        param.setContractStartDate(paramAddStuInfo.getContractStartDate());
        param.setContractEndDate(paramAddStuInfo.getContractEndDate());
        param.setCampusId(paramAddStuInfo.getCampusId());

        param.setContractClassTime(paramAddStuInfo.getContractClassTime());
        param.setComplexServiceFee(paramAddStuInfo.getComplexServiceFee());
        param.setStudentBaseSituation(paramAddStuInfo.getStudentBaseSituation());
        param.setOriginalContractChanges(paramAddStuInfo.getOriginalContractChanges());

        param.setGradeId(paramAddStuInfo.getGradeId());
        param.setInfoSourcesId(paramAddStuInfo.getInfoSourcesId());
        param.setSignDate(paramAddStuInfo.getSignDate());
        param.setSigingTypeId(paramAddStuInfo.getSigingTypeId());

        param.setSignRoleId(paramAddStuInfo.getSignRoleId());
        param.setContractStartDate(paramAddStuInfo.getContractStartDate());
        param.setContractEndDate(paramAddStuInfo.getContractEndDate());

        param.setClasscampusId(paramAddStuInfo.getClasscampusId());
        param.setPricePerClassTime(paramAddStuInfo.getPricePerClassTime());
        param.setContractId(paramAddStuInfo.getContractId());
        param.setContractId2(paramAddStuInfo.getContractId2());
        param.setSignDirector(paramAddStuInfo.getSignDirector());
        param.setIntroducedStudentName(paramAddStuInfo.getIntroducedStudentName());
        param.setIntroducedStudentId(paramAddStuInfo.getIntroducedStudentId());
        param.setRewardType(paramAddStuInfo.getRewardType());
        param.setClassId(paramAddStuInfo.getClassId());
        param.setSjClassCount(paramAddStuInfo.getSjClassCount());
        param.setClassTimePerWeek(paramAddStuInfo.getClassTimePerWeek());
        param.setEndContractType(paramAddStuInfo.getEndContractType());

        // Logs the whole merged object through its toString.
        MKLog.e("接收数据", param.toString());
    }


    /**
     * Does the same as loadData: later writes go to the given object.
     */
    public void setParamAddStuInfo(MK366ParamAddStuInfo paramAddStuInfo) {
        this.paramAddStuInfo = paramAddStuInfo;

    }

    /**
     * Lets the owner receive the root view of this section.
     */
    public interface ICallBack {
        int get_message_from_Fragment1(LinearLayout section);
    }
    /**
     * Passes the section's root layout to the callback and returns whatever int the callback
     * computes from it.
     */
    public int sendMessage(ICallBack iSend) {
        return iSend.get_message_from_Fragment1(section2);
    }



    /**
     * The three recalculation paths call this listener with no null check, so it must be set
     * before any of them can run.
     */
    public void setOnClassNumChangeListener(OnClassNumChangeListener onClassNumChangeListener) {
        this.onClassNumChangeListener = onClassNumChangeListener;
    }

    public interface OnClassNumChangeListener{
        void onClassNumChange();
    }
    private OnClassNumChangeListener onClassNumChangeListener;

    /**
     * Maps a stored completion value back to its display title by a linear search of the same
     * factory list that loadEndContractType shows.
     */
    private String getEndContractTypeValue(String endContractType) {
        List<MK366FilerBean> mk366FilerBeans = MK366DataFactory.loadContractCompleteTypeData();
        for(MK366FilerBean fb:mk366FilerBeans){
            // The argument must be non-null, because equals is called on it; initData passes "" in
            // place of null.
            if(endContractType.equals(fb.getFilterData())){
                return fb.getTitle();
            }
        }
        // No match, including "", yields an empty label.
        return "";

    }
}
