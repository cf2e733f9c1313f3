/*
 * Runs a staff form for creating an invoice application. The user picks a campus, a student, an
 * invoicing company, contract numbers and a client company, fills in the other fields, saves, and
 * then submits. Campus, student and client company come back through onActivityResult under
 * request codes 9010, 9011 and 9012. Invoicing company and contracts come from bottom popups
 * filled by network calls, and each earlier pick resets the picks that depend on it. Saving is a
 * chain: action_save_img validates the form, uploads attachments through the picture fragment,
 * then action_wb_UpdateInvoiceApply posts the form as JSON and keeps the returned id. Submitting
 * sends only that id, so it is allowed only after a successful save.
 */
package com.renriren.e.page.staff.sub_home.invoicingapplication;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renriren.e.MKTool.MK366Tool;
import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.MKWindowManager;
import com.renriren.e.MKTool.city.MKSelectCityActivity;
import com.renriren.e.MKTool.city.MKSelectCityActivity_blank;
import com.renriren.e.MKTool.city.bean.CityModel;
import com.renriren.e.MKTool.frame.httpRequest.MKHttpClient;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataHandle;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataListener;
import com.renriren.e.MKTool.frame.httpRequest.request.MKParams;
import com.renriren.e.MKTool.frame.httpRequest.request.MKRequest;
import com.renriren.e.MKTool.mkclick.MKFinishClick;
import com.renriren.e.MKTool.ui.MKPopBottomLeft;
import com.renriren.e.MKTool.ui.MKPopBottomLeft_multi;
import com.renriren.e.R;
import com.renriren.e.base.MKActivity;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.staff.data.common.MK366SimpleJson;
import com.renriren.e.page.staff.data.invoice.invoice_apply.MK366BeanInvoiceApplyCompanyJson;
import com.renriren.e.page.staff.data.invoice.invoice_apply.MK366BeanInvoiceApplyContractJson;
import com.renriren.e.page.staff.data.invoice.invoice_apply.MK366BeanInvoiceApply_company;
import com.renriren.e.page.staff.data.invoice.invoice_apply.MK366BeanInvoiceApply_contract;
import com.renriren.e.page.staff.data.invoice.invoice_apply.MK366BeanInvoiceApply_p2_company;
import com.renriren.e.page.staff.data.login.MK366UserStaffData;
import com.renriren.e.page.staff.sub_home.invoicingapplication.invoiceBean.MK366InvoiceParam_v2;
import com.renriren.e.page.staff.sub_home.selectpic.MK366SelectPicFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Form state lives in fields shared by click handlers, result callbacks and network listeners.
 * campusId, studentId, apply_company, apply_contracts and maxContractNum are reset in a cascade,
 * so a change upstream never leaves a stale dependent choice behind.
 */
public class MK366InvoiceApplyAdd extends MKActivity {

    //校区ID，为订单申请校区对应的ID，
    private String campusId = "";
    //校区名称，为订单申请校区对应的名称
    private String applyCampusName = "";
    //学生Id
    private String studentId = "";
    //学生名称
    private String studentName = "";
    //1.2、选择开票公司: 对应的实体  期初未赋值
    private MK366BeanInvoiceApply_company apply_company = new MK366BeanInvoiceApply_company();
    //1.2合同编号列表 点击弹窗确定赋值+清空
    private List<MK366BeanInvoiceApply_contract> apply_contracts = new ArrayList<>();

    // 1.6 可开票金额 根据选中的 选择开票公司  student 进行判定
    private double maxContractNum = 0.0;

    /**
     * action_save_img needs some button checked in this group. The save sends invoice type "0"
     * when invoiceTypeRB1 is checked and "1" for any other choice.
     */
    private RadioGroup invoiceTypeRBG;
    private RadioButton invoiceTypeRB1;
    private RadioButton invoiceTypeRB2;
    //是否一般纳税人
    private RadioGroup generalTaxpayerRBG;
    /**
     * The save sends isTaxpayer "0" when this button is checked and "1" otherwise. The group must
     * have a checked button before saving.
     */
    private RadioButton generalTaxpayerRB1;
    private RadioButton generalTaxpayerRB2;
    //2.3 选择的公司对应的实体类
    private MK366BeanInvoiceApply_p2_company company2_3;
    /**
     * This row opens the client company picker (request 9012). company2_3 stays null until that
     * result arrives, and only that result fills tv2_3, which action_save_img requires before
     * saving.
     */
    private LinearLayout lybtn2_3;

    //是否已保存成功
    private int flag = 0;
    //保存后服务器返回的申请ID，提交时用
    private String applyId = "0";

    //表单文本框，2.4 - 2.7 接收来自服务器的值，不可编辑的
    private TextView tv1_1, tv1_2, tv1_3, tv1_4, tv1_6, tv2_3;
    /**
     * tv1_5 shows the invoiceable amount and is disabled. tv2_4 to tv2_7 are disabled and filled
     * from the client company pick. tv2_8 is the amount checked against maxContractNum when it
     * loses focus.
     */
    private EditText tv1_7, tv1_5, tv2_4, tv2_5, tv2_6, tv2_7, tv2_8, tv2_9;
    /**
     * tv2_14 and tv2_15 are disabled and mirror the chosen invoicing company's account name and
     * bank account. tv2_11 to tv2_13 are typed by the user.
     */
    private EditText tv2_11, tv2_12, tv2_13, tv2_14, tv2_15;
    /**
     * uploadBtn starts the validate, upload and save chain. storeBtn submits, and only once flag
     * is 1.
     */
    private Button storeBtn, uploadBtn;

    /**
     * These rows open the pickers. All of them share the single mkClick listener, which dispatches
     * on the view id.
     */
    private LinearLayout lyBtn1_1, lyBtn1_2, lyBtn1_3, lyBtn1_4, lyBtn1_6;
    private MKClick mkClick;


    //2.10 收款方式
    RadioGroup part2_RG_10;
    /**
     * This is the only button of the group read at save time. Checked sends receiveType "0",
     * anything else sends "1".
     */
    RadioButton part2_RB_10;

    //图片相关
    MK366SelectPicFragment section2;
    /**
     * Given to the picture fragment when it is built. The upload callback later replaces this
     * field with the list it returns, and that returned list is what the save sends as
     * fileStrList.
     */
    private ArrayList<String> fileStrList = new ArrayList<String>();


    /**
     * Applies the full-window and light status bar settings, then returns the layout resource for
     * this screen.
     */
    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_invoice_apply_add;
    }

    @Override
    protected void initView() {
        // One listener instance serves every clickable row and both buttons.
        mkClick = new MKClick();

        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(MK366InvoiceApplyAdd.this));

        storeBtn = (Button) bindViewByID(R.id.storeBtn);
        uploadBtn = (Button) bindViewByID(R.id.uploadBtn);

        lyBtn1_1 = (LinearLayout) bindViewByID(R.id.lyBtn1_1);
        tv1_1 = (TextView) bindViewByID(R.id.tv1_1);

        lyBtn1_2 = (LinearLayout) bindViewByID(R.id.lyBtn1_2);
        tv1_2 = (TextView) bindViewByID(R.id.tv1_2);

        lyBtn1_3 = (LinearLayout) bindViewByID(R.id.lyBtn1_3);
        tv1_3 = (TextView) bindViewByID(R.id.tv1_3);

        lyBtn1_4 = (LinearLayout) bindViewByID(R.id.lyBtn1_4);
        tv1_4 = (TextView) bindViewByID(R.id.tv1_4);

        tv1_5 = (EditText) bindViewByID(R.id.tv1_5);

        lyBtn1_6 = (LinearLayout) bindViewByID(R.id.lyBtn1_6);
        tv1_6 = (TextView) bindViewByID(R.id.tv1_6);

        tv1_7 = (EditText) bindViewByID(R.id.tv1_7);

        invoiceTypeRBG = (RadioGroup) bindViewByID(R.id.invoiceTypeRBG);
        invoiceTypeRB1 = (RadioButton) bindViewByID(R.id.invoiceTypeRB1);
        invoiceTypeRB2 = (RadioButton) bindViewByID(R.id.invoiceTypeRB2);

        generalTaxpayerRBG = (RadioGroup) bindViewByID(R.id.generalTaxpayerRBG);
        generalTaxpayerRB1 = (RadioButton) bindViewByID(R.id.generalTaxpayerRB1);
        generalTaxpayerRB2 = (RadioButton) bindViewByID(R.id.generalTaxpayerRB2);


        lybtn2_3 = (LinearLayout) bindViewByID(R.id.lybtn2_3);

        tv2_3 = (TextView) bindViewByID(R.id.tv2_3);

        tv2_4 = (EditText) bindViewByID(R.id.tv2_4);

        tv2_5 = (EditText) bindViewByID(R.id.tv2_5);

        tv2_6 = (EditText) bindViewByID(R.id.tv2_6);

        tv2_7 = (EditText) bindViewByID(R.id.tv2_7);

        tv2_8 = (EditText) bindViewByID(R.id.tv2_8);

        tv2_9 = (EditText) bindViewByID(R.id.tv2_9);

        part2_RG_10 = (RadioGroup) bindViewByID(R.id.part2_RG_10);
        part2_RB_10 = (RadioButton) bindViewByID(R.id.part2_RB_10);

        tv2_11 = (EditText) bindViewByID(R.id.tv2_11);

        tv2_12 = (EditText) bindViewByID(R.id.tv2_12);

        tv2_13 = (EditText) bindViewByID(R.id.tv2_13);

        tv2_14 = (EditText) bindViewByID(R.id.tv2_14);

        tv2_15 = (EditText) bindViewByID(R.id.tv2_15);


        //点击事件
        storeBtn.setOnClickListener(mkClick);
        uploadBtn.setOnClickListener(mkClick);
        lyBtn1_1.setOnClickListener(mkClick);
        lyBtn1_2.setOnClickListener(mkClick);
        lyBtn1_3.setOnClickListener(mkClick);
        lyBtn1_4.setOnClickListener(mkClick);
        lyBtn1_6.setOnClickListener(mkClick);
        lybtn2_3.setOnClickListener(mkClick);


        //设置默认值 文本框初始化参数
        //可开票金额
        tv1_5.setText("0");
        // The invoiceable amount is display-only. Only the remainder request and the pick resets
        // write it.
        tv1_5.setEnabled(false);
        //开票日期
        tv1_6.setText(MK366Tool.currentDate_yyyy_MM_dd());

        // Tax number, address and phone, bank and account all come from the client company pick,
        // so editing them is disabled.
        tv2_4.setEnabled(false);
        tv2_5.setEnabled(false);
        tv2_6.setEnabled(false);
        tv2_7.setEnabled(false);

        tv2_14.setEnabled(false);
        tv2_15.setEnabled(false);

        //类似onchange可修改
        tv2_8.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The check runs only when focus leaves. Double.valueOf throws on empty or
                // non-numeric text, so both cases land in the catch: "abc" or "" shows the number
                // toast and resets to "0". With maxContractNum 500, entering 600 shows the limit
                // toast and resets to "0", while 500 passes. maxContractNum is 0.0 until a
                // remainder arrives, so any positive amount is rejected before a student is
                // picked.
                try {
                    // 失去焦点
                    if (!hasFocus) {
                        //开票金额不能超过限定额度
                        if (Double.valueOf(tv2_8.getText().toString()) > maxContractNum) {
                            Toast.makeText(MK366InvoiceApplyAdd.this, "开票金额不能超过限定额度", Toast.LENGTH_SHORT).show();
                            tv2_8.setText("0");
                        }

                    }
                } catch (Exception ex) {
                    Toast.makeText(MK366InvoiceApplyAdd.this, "开票金额请输入数字", Toast.LENGTH_SHORT).show();
                    tv2_8.setText("0");
                }
            }
        });

        //-----------------------------图片-------------------------------------------------
        //图片特殊之处
        section2 = new MK366SelectPicFragment(fileStrList);
        // This callback only logs. Saving is driven by the SaveCallBack passed to submitt in
        // action_save_img.
        section2.setSubmitCallBack(new MK366SelectPicFragment.PicSubmitCallBack() {
            @Override
            public void picSubmit(boolean success, String mgs, List<String> fileStrList) {
                MKLog.e("上传图片成功，提交表单", mgs);
            }
        });
        // section2 is added into the mk366InvoiceApplySection3 container here. action_save_img
        // later calls submitt on this same instance.
        FragmentTransaction fragmentTransaction_p2 = getSupportFragmentManager().beginTransaction();
        fragmentTransaction_p2.add(R.id.mk366InvoiceApplySection3, section2);
        fragmentTransaction_p2.commit();

    }

    /**
     * Nothing is fetched when the screen opens. Every request follows a user pick.
     */
    @Override
    protected void initData() {
    }

    /**
     * 选择校区 点击事件
     */
    public void loadSchoolSelect() {
        // Posting to the main looper starts the picker on a later turn of the UI message loop. The
        // chosen campus comes back in onActivityResult under 9010.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MK366InvoiceApplyAdd.this, MKSelectCityActivity.class);
                intent.putExtra("CITY_SELECT_TYPE", "CITY_SELECT_TYPE_1");
                startActivityForResult(intent, 9010);
            }
        });
    }

    /**
     * 选择学生  点击事件
     */
    public void loadStudentSelect() {
        // campusId stays "" until a campus result arrives. The student picker needs it, since it
        // is passed as invoice_add_campusId and the result returns under 9011.
        if (campusId.equals("")) {
            Toast.makeText(MK366InvoiceApplyAdd.this, "请先选择校区", Toast.LENGTH_SHORT).show();
            return;
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MK366InvoiceApplyAdd.this, MKSelectCityActivity.class);
                intent.putExtra("CITY_SELECT_TYPE", "CITY_SELECT_TYPE_2");
                intent.putExtra("invoice_add_campusId", campusId);
                startActivityForResult(intent, 9011);
            }
        });
    }

    /**
     * Uses the blank selection activity with no extras. Its result under 9012 carries an
     * MK366BeanInvoiceApply_p2_company in the citySelect extra.
     */
    public void loadClientCompanySelect() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MK366InvoiceApplyAdd.this, MKSelectCityActivity_blank.class);
                startActivityForResult(intent, 9012);
            }
        });
    }

    /**
     * activity回调事件
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CityModel citySelect;
        MK366BeanInvoiceApply_p2_company company2;

        // Only result code 100 counts as a selection. Any other code, including a cancelled
        // picker, leaves every field as it was.
        if (resultCode == 100) {
            switch (requestCode) {
                //学校选择
                case 9010:
                    // The campus arrives as a CityModel in the citySelect extra. Its modeId
                    // becomes campusId and its name is both stored and shown.
                    citySelect = (CityModel) data.getSerializableExtra("citySelect");
                    Log.e("选择的城市为", citySelect.getName());
                    //获取结果
                    campusId = citySelect.getModeId();
                    applyCampusName = citySelect.getName();
                    tv1_1.setText(citySelect.getName());

                    //-------选择 学校有变化，下面的数据应该按照情况进行初始化
                    //学生名称清空
                    studentId = "";
                    // A new campus invalidates the student. That in turn invalidates the invoicing
                    // company, the contracts and the invoiceable amount, so all of them are reset.
                    // A fresh empty company bean replaces the old one, and its values are copied
                    // into tv1_3, tv2_14 and tv2_15.
                    studentName = "";
                    tv1_2.setText(studentName);
                    //1.3 选择开票公司
                    apply_company = new MK366BeanInvoiceApply_company();
                    tv1_3.setText(apply_company.getAccountName());
                    tv2_14.setText(apply_company.getAccountName());
                    tv2_15.setText(apply_company.getBankAccount());


                    //1.3对应的合同编号清空
                    apply_contracts.clear();
                    tv1_4.setText("");
                    //可开票金额
                    // 1.6 可开票金额 根据选中的 选择开票公司  student 进行判定
                    maxContractNum = 0.0;
                    // "" + 0.0 displays "0.0" rather than the initial "0". No remainder is
                    // requested here because no student has been chosen yet.
                    tv1_5.setText("" + maxContractNum);

                    break;

                case 9011:
                    // The student arrives in the same CityModel shape: modeId becomes studentId
                    // and the name is shown in tv1_2.
                    citySelect = (CityModel) data.getSerializableExtra("citySelect");
                    Log.e("选择的城市为", citySelect.getName());
                    //获取结果
                    studentId = citySelect.getModeId();
                    studentName = citySelect.getName();
                    tv1_2.setText(studentName);
                    //1.3 选择开票公司
                    apply_company = new MK366BeanInvoiceApply_company();
                    // A new student clears the invoicing company and the contracts, because both
                    // lists are fetched using studentId.
                    tv1_3.setText(apply_company.getAccountName());
                    tv2_14.setText(apply_company.getAccountName());
                    tv2_15.setText(apply_company.getBankAccount());


                    //1.3对应的合同编号清空
                    apply_contracts.clear();
                    tv1_4.setText("");

                    //可开票金额
                    // 1.6 可开票金额 根据选中的 选择开票公司  student 进行判定
                    maxContractNum = 0.0;
                    tv1_5.setText("" + maxContractNum);

                    // The remainder request runs after the reset. If it fails or returns a
                    // non-zero code, tv1_5 falls back to "0" and maxContractNum stays 0.0.
                    action_wb_GetInvoiceRemainder();
                    break;

                //客户公司选择
                case 9012:
                    // Only this path sets company2_3 and fills tv2_3 to tv2_7.
                    company2 = (MK366BeanInvoiceApply_p2_company) data.getSerializableExtra("citySelect");
                    Log.e("选择的城市为", company2.getCompany());
                    //获取结果
                    company2_3 = company2;
                    tv2_3.setText(company2_3.getCompany());
                    tv2_4.setText(company2_3.getIdentifyNumber());
                    tv2_5.setText(company2_3.getAddressPhone());
                    tv2_6.setText(company2_3.getBankName());
                    tv2_7.setText(company2_3.getBankAccount());

                    break;

            }

        }
    }

    /**
     * 获取可开票剩余金额
     */
    private void action_wb_GetInvoiceRemainder() {
        // Every network method in this class starts with this session guard. It returns without
        // any message when no staff data is stored.
        MK366UserStaffData userStaffData = MKSession.getInstance().getUserStaffData();
        if (userStaffData == null) {
            return;
        }
        if (campusId.equals("")) {
            Toast.makeText(MK366InvoiceApplyAdd.this, "请先选择校区", Toast.LENGTH_SHORT).show();
            return;
        }
        if (studentId.equals("")) {
            Toast.makeText(MK366InvoiceApplyAdd.this, "请先选择学生", Toast.LENGTH_SHORT).show();
            return;
        }

        String url = MK366Api.NET_URL + MK366Api.action_wb_GetInvoiceRemainder;
        MKLog.e(TAG + "获取可开票金额");

        MKParams params = new MKParams();
        params.put("campusId", campusId);
        params.put("studentId", studentId);

        // Posts campusId and studentId as form parameters. On success, the response data is the
        // remaining invoiceable amount as text.
        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366SimpleJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object obj) {
                MK366SimpleJson simpleJson = (MK366SimpleJson) obj;
                MKLog.success("获取可开票金额", simpleJson.getCode(), simpleJson.getMessage());
                // A code of "0" is treated as success by every request in this class.
                if (simpleJson.getCode().equals("0")) {
                    simpleJson.getData();
                    try {
                        // Example: data "1200.5" sets maxContractNum to 1200.5 and tv1_5 shows
                        // "1200.5". If parsing throws, the next line overwrites the catch's "0"
                        // with the unchanged maxContractNum, which is 0.0 on the student path, so
                        // "0.0" is shown.
                        maxContractNum = Double.valueOf(simpleJson.getData());
                    } catch (Exception ex) {
                        tv1_5.setText("0");
                    }
                    tv1_5.setText("" + maxContractNum);
                } else {
                    // A non-zero code or a network failure shows "0" but leaves maxContractNum as
                    // it was.
                    tv1_5.setText("0");
                }
            }

            @Override
            public void onFailure(Object obj) {
                MKLog.fail("获取可开票金额");
                tv1_5.setText("0");
            }
        }));
    }

    /**
     * 获取可开票公司列表 点击事件
     */
    private void action_wb_GetInvoiceCompanyList() {
        // The list is fetched again on each tap, using the current campus and student.
        MK366UserStaffData userStaffData = MKSession.getInstance().getUserStaffData();
        if (userStaffData == null) {
            return;
        }
        if (campusId.equals("")) {
            Toast.makeText(MK366InvoiceApplyAdd.this, "请先选择校区", Toast.LENGTH_SHORT).show();
            return;
        }
        if (studentId.equals("")) {
            Toast.makeText(MK366InvoiceApplyAdd.this, "请先选择学生", Toast.LENGTH_SHORT).show();
            return;
        }

        String url = MK366Api.NET_URL + MK366Api.action_wb_GetInvoiceCompanyList;
        MKLog.e(TAG + "获取开票公司");

        MKParams params = new MKParams();
        params.put("campusId", campusId);
        params.put("studentId", studentId);

        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366BeanInvoiceApplyCompanyJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object obj) {
                MK366BeanInvoiceApplyCompanyJson simpleJson = (MK366BeanInvoiceApplyCompanyJson) obj;
                MKLog.success("获取开票公司", simpleJson.getCode(), simpleJson.getMessage());
                if (simpleJson.getCode().equals("0")) {
                    // Null data is treated as an empty list, so the popup opens with no entries
                    // instead of throwing.
                    final List<MK366BeanInvoiceApply_company> applyCompays = simpleJson.getData() != null ? simpleJson.getData() : new ArrayList<MK366BeanInvoiceApply_company>();

                    // Labels are account names in list order, so the position given to onItemClick
                    // indexes applyCompays directly.
                    List<String> itemPopList = new ArrayList<>();
                    for (int i = 0; i < applyCompays.size(); i++) {
                        itemPopList.add(applyCompays.get(i).getAccountName());

                    }

                    new MKPopBottomLeft(MK366InvoiceApplyAdd.this, "开票公司", itemPopList, new MKPopBottomLeft.MKCallBack() {
                        @Override
                        public void onItemClick(int position) {
                            // The pick is mirrored into tv2_14 and tv2_15, and earlier contracts
                            // are cleared. maxContractNum is left alone and still comes from the
                            // student pick.
                            apply_company = applyCompays.get(position);
                            //1.3 选择开票公司
                            tv1_3.setText(apply_company.getAccountName());
                            tv2_14.setText(apply_company.getAccountName());
                            tv2_15.setText(apply_company.getBankAccount());

                            //1.3对应的合同编号清空
                            apply_contracts.clear();
                            tv1_4.setText("");

                        }
                    }).show();
                }

            }

            @Override
            public void onFailure(Object obj) {
                MKLog.fail("获取开票公司");
            }
        }));
    }

    /**
     * 合同编号列表 点击事件
     */
    private void loadCOntractSelect() {
        MK366UserStaffData userStaffData = MKSession.getInstance().getUserStaffData();
        if (userStaffData == null) {
            return;
        }
        // The contract list depends only on studentId, so there is no campus check here.
        if (studentId.equals("")) {
            Toast.makeText(MK366InvoiceApplyAdd.this, "请先选择学生", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_GetContractNumberByStudentId;
        MKLog.e(TAG + "根据学生ID获取下拉列表");

        MKParams params = new MKParams();
        params.put("studentId", studentId);

        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366BeanInvoiceApplyContractJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object obj) {
                MK366BeanInvoiceApplyContractJson simpleJson = (MK366BeanInvoiceApplyContractJson) obj;
                MKLog.success("根据学生ID获取下拉列表", simpleJson.getCode(), simpleJson.getMessage());

                //跳转到多选
                if (simpleJson.getCode().equals("0")) {
                    // Null data is handled the same way as in the company list: it becomes an
                    // empty list.
                    final List<MK366BeanInvoiceApply_contract> apply_contractList = simpleJson.getData() != null ? simpleJson.getData() : new ArrayList<MK366BeanInvoiceApply_contract>();

                    List<String> itemPopList = new ArrayList<>();
                    // Every entry starts unchecked, so earlier picks are not pre-ticked.
                    // Confirming replaces the whole selection.
                    List<Boolean> isCheckList = new ArrayList<>();
                    for (int i = 0; i < apply_contractList.size(); i++) {
                        itemPopList.add(apply_contractList.get(i).getContractNumber());
                        isCheckList.add(false);

                    }

                    new MKPopBottomLeft_multi(MK366InvoiceApplyAdd.this, "合同编号", itemPopList, isCheckList, new MKPopBottomLeft_multi.MKCallBack() {

                        @Override
                        public void onMultiClick(List<Integer> indexs) {
                            //先清空操作，后加入操作
                            apply_contracts.clear();
                            for (Integer integer : indexs) {
                                apply_contracts.add(apply_contractList.get(integer));
                            }
                            StringBuilder stringBuilder = new StringBuilder();

                            // Example: numbers "C1", "C2", "C3" give "C1,C2,C3", and a single
                            // contract gets no comma. An empty selection gives "", which
                            // action_save_img rejects.
                            for (int i = 0; i < apply_contracts.size(); i++) {
                                if (i == apply_contracts.size() - 1) {
                                    stringBuilder.append("" + apply_contracts.get(i).getContractNumber());
                                } else {
                                    stringBuilder.append(apply_contracts.get(i).getContractNumber() + ",");
                                }
                            }
                            tv1_4.setText(stringBuilder.toString());

                        }
                    }).show();
                }

            }

            @Override
            public void onFailure(Object obj) {
                MKLog.fail("根据学生ID获取下拉列表");
            }
        }));
    }

    /**
     * 提交基础信息
     */
    private void action_wb_UpdateInvoiceApply() {
        // Builds the full DTO from the stored fields and the current view contents, then posts it.
        // It is reached only from the upload callback in action_save_img, after validation and
        // upload.
        MK366UserStaffData userStaffData = MKSession.getInstance().getUserStaffData();
        if (userStaffData == null) {
            return;
        }

        String url = MK366Api.NET_URL + MK366Api.action_wb_UpdateInvoiceApply;
        MKLog.e(TAG + "获取合同审核列表(分页)");

        MK366InvoiceParam_v2 invoiceParam = new MK366InvoiceParam_v2();
        //当前登录用户ID
        invoiceParam.setCurUserId(MKSession.getInstance().getCurrentUserId());
        //当前用户当前角色ID
        invoiceParam.setNowRoleId(MKSession.getInstance().getCurrentRoleId());
        //GUID 为0
        invoiceParam.setId("0");
        invoiceParam.setApplyNo("");
        invoiceParam.setApplyTime("");
        //申请状态 0:待提交,1:审核中,2:已通过,3:已驳回,4:已开票
        invoiceParam.setApplyState("0");
        // 申请人Id
        invoiceParam.setApplyUserId(userStaffData.getId());
        invoiceParam.setApplyUserName(userStaffData.getUserName());
        invoiceParam.setApplyCampusId(campusId);
        invoiceParam.setApplyCampusName(applyCampusName);
        invoiceParam.setStudentId(studentId);
        invoiceParam.setStudentName(studentName);
        //1.1发票类型
        invoiceParam.setInvoiceType(invoiceTypeRB1.isChecked() ? "0" : "1");
        //2.3客户抬头
        invoiceParam.setCilentCompanyId(company2_3.getId());
        // Both client company values come from company2_3, which only the 9012 result sets.
        invoiceParam.setCilentCompanyName(company2_3.getCompany());
        //2.4纳税人识别号:
        invoiceParam.setClientIdNumber(tv2_4.getText().toString());
        //2.5单位地址电话:
        invoiceParam.setClientAddressPhone(tv2_5.getText().toString());
        //2.6开户银行:
        invoiceParam.setClientBankName(tv2_6.getText().toString());
        //2.7银行账号:
        invoiceParam.setClientBankAccount(tv2_7.getText().toString());
        //2.8开票金额:
        invoiceParam.setInvoiceAmount(tv2_8.getText().toString());
        //2.9内容:
        invoiceParam.setInvoiceContent(tv2_9.getText().toString());
        //2.10: 收款方式
        invoiceParam.setReceiveType(part2_RB_10.isChecked() ? "0" : "1");

        //3. 是否一般纳税人:
        invoiceParam.setIsTaxpayer(generalTaxpayerRB1.isChecked() ? "0" : "1");

        //4.1. 收款账户:
        invoiceParam.setReceiveAccount(tv2_11.getText().toString());
        //4.2 :收款账号:
        invoiceParam.setReceiveAccountNo(tv2_12.getText().toString());
        //4.3. 客户名称:
        invoiceParam.setClientName(tv2_13.getText().toString());

        //5:.1开票公司全称:
        invoiceParam.setInvoiceCompanyName(tv2_14.getText().toString());
        //5.2  账号
        invoiceParam.setInvoiceCompanyAccount(tv2_15.getText().toString());
        //6.1 -8 开票相关实体 暂无数据
        //6.1 开票人Id:
        invoiceParam.setInvoiceUserId("0");
        //6.1 开票人姓名:
        invoiceParam.setInvoiceUserName("");
        //6.1 开票合同序号:
        invoiceParam.setInvoiceId("0");
        //6.2 开票发票号:
        invoiceParam.setInvoiceNumber("");
        //6.3 其它发票号:
        invoiceParam.setInvoiceOtherNo("");
        //6.4 开票日期:
        invoiceParam.setInvoiceDate("");

        //1.7备注
        invoiceParam.setRemark(tv1_7.getText().toString());

        //驳回内容
        invoiceParam.setRejectContent("");

        //1.4 选中的 合同编号
        ArrayList<String> contractList = new ArrayList<String>();
        // Contract numbers are sent as a list, in the order they were selected.
        for (MK366BeanInvoiceApply_contract contract : apply_contracts) {
            contractList.add(contract.getContractNumber());
        }
        invoiceParam.setContractNumberStrValue(contractList);

        //合同编号 分号隔开
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < apply_contracts.size(); i++) {
            if (i == apply_contracts.size() - 1) {
                stringBuilder.append(apply_contracts.get(i).getContractNumber() + ";");
            } else {
                stringBuilder.append(apply_contracts.get(i).getContractNumber() + ";");
            }
        }
        invoiceParam.setContractNumberStr("");

        //    备用字段1
        invoiceParam.setRemark2("");

        //申请详情列表,按要求来，暂时没有
        invoiceParam.setInvoiceApplyDetailDTOs(new ArrayList<>());

        //添加文件地址列表
        invoiceParam.setFileStrList(fileStrList);

        // The DTO is wrapped under the key "dto", so Gson produces {"dto":{...}}. This is posted
        // as a JSON body, while the other requests here use form parameters.
        Map<String, Object> contMap = new HashMap<String, Object>();
        contMap.put("dto", invoiceParam);

        String jmdBaseInfoParamJson = new Gson().toJson(contMap);

        MKHttpClient.post(MKRequest.createPostJSONRequest(url, jmdBaseInfoParamJson), new MKDataHandle(MK366SimpleJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object obj) {
                MK366SimpleJson myJson = (MK366SimpleJson) obj;
                MKLog.success("获取合同审核列表(分页)", myJson.getCode(), myJson.getMessage());
                //保存成功
                if (myJson.getCode().equals("0")) {
                    // flag 1 enables submit, and applyId takes the id string from data. A failed
                    // save changes neither, so an earlier successful save still allows submit.
                    Toast.makeText(MK366InvoiceApplyAdd.this, "保存成功", Toast.LENGTH_SHORT).show();
                    flag = 1;
                    applyId = myJson.getData();
                } else {
                    Toast.makeText(MK366InvoiceApplyAdd.this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Object obj) {
                // A network failure is only logged: no toast is shown and flag is left as it was.
                MKLog.fail("获取合同审核列表(分页)");
            }
        }));
    }

    /**
     * 提交申请
     */
    private void action_wb_SubmitInvoiceApply() {
        MK366UserStaffData userStaffData = MKSession.getInstance().getUserStaffData();
        if (userStaffData == null) {
            return;
        }

        String url = MK366Api.NET_URL + MK366Api.action_wb_SubmitInvoiceApply;
        MKLog.e(TAG + "发票申请-提交");

        // Only the user id and applyId are sent. Edits made after the last successful save reach
        // the server only if the form is saved again.
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("id", applyId);

        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366SimpleJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object obj) {
                MK366SimpleJson simpleJson = (MK366SimpleJson) obj;
                MKLog.success("发票申请-提交", simpleJson.getCode(), simpleJson.getMessage());
                if (simpleJson.getCode().equals("0")) {
                    Toast.makeText(MK366InvoiceApplyAdd.this, "提交成功", Toast.LENGTH_SHORT).show();
                    // On success the screen closes. On a non-zero code or a network failure it
                    // stays open, so the user can retry.
                    finish();
                } else {
                    Toast.makeText(MK366InvoiceApplyAdd.this, "提交失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Object obj) {
                MKLog.fail("发票申请-提交");
                Toast.makeText(MK366InvoiceApplyAdd.this, "提交失败，网络异常", Toast.LENGTH_SHORT).show();

            }
        }));
    }

    private class MKClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id. The picker rows open selections, uploadBtn
            // saves, and storeBtn submits.
            switch (v.getId()) {
                case R.id.lyBtn1_1:
                    loadSchoolSelect();
                    break;
                case R.id.lyBtn1_2:
                    loadStudentSelect();
                    break;
                case R.id.lyBtn1_3:
                    action_wb_GetInvoiceCompanyList();
                    break;
                case R.id.lyBtn1_4:
                    loadCOntractSelect();
                    break;
                case R.id.lybtn2_3:
                    loadClientCompanySelect();
                    break;

                case R.id.uploadBtn:
                    action_save_img();
                    break;

                case R.id.storeBtn:

                    // flag becomes 1 only in the save's success branch.
                    if (flag == 1) {
                        action_wb_SubmitInvoiceApply();
                    } else {
                        Toast.makeText(MK366InvoiceApplyAdd.this, "请先保存", Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        }
    }


    private void action_save_img() {
        // Checks the displayed texts in form order and stops at the first empty one with its
        // toast. A non-empty tv1_4 means at least one contract was picked, and a non-empty tv2_3
        // means company2_3 is set.
        if (tv1_1.getText().length() == 0) {
            Toast.makeText(MK366InvoiceApplyAdd.this, "请选择校区", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv1_2.getText().length() == 0) {
            Toast.makeText(MK366InvoiceApplyAdd.this, "请选择学生姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv1_3.getText().length() == 0) {
            Toast.makeText(MK366InvoiceApplyAdd.this, "请选择开票公司", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv1_4.getText().length() == 0) {
            Toast.makeText(MK366InvoiceApplyAdd.this, "请选择合同编号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv1_7.getText().length() == 0) {
            Toast.makeText(MK366InvoiceApplyAdd.this, "请输入备注", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv2_3.getText().length() == 0) {
            Toast.makeText(MK366InvoiceApplyAdd.this, "请选择企业", Toast.LENGTH_SHORT).show();
            return;
        }

        // getCheckedRadioButtonId returns -1 when no button in the group is checked.
        if (invoiceTypeRBG.getCheckedRadioButtonId() == -1) {
            Toast.makeText(MK366InvoiceApplyAdd.this, "请选择发票类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (generalTaxpayerRBG.getCheckedRadioButtonId() == -1) {
            Toast.makeText(MK366InvoiceApplyAdd.this, "请选择是否为一般纳税人", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only emptiness is checked here. The numeric and limit checks happen in tv2_8's focus
        // listener.
        if (tv2_8.getText().length() == 0) {
            Toast.makeText(MK366InvoiceApplyAdd.this, "请输入开票金额", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv2_9.getText().length() == 0) {
            Toast.makeText(MK366InvoiceApplyAdd.this, "请输入开票内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (part2_RG_10.getCheckedRadioButtonId() == -1) {
            Toast.makeText(MK366InvoiceApplyAdd.this, "请选择收款方式", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv2_11.getText().length() == 0) {
            Toast.makeText(MK366InvoiceApplyAdd.this, "请输入收款账户", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv2_12.getText().length() == 0) {
            Toast.makeText(MK366InvoiceApplyAdd.this, "请输入收款账号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv2_13.getText().length() == 0) {
            Toast.makeText(MK366InvoiceApplyAdd.this, "请输入客户名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv2_14.getText().length() == 0) {
            Toast.makeText(MK366InvoiceApplyAdd.this, "请输入开票公司全称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv2_15.getText().length() == 0) {
            Toast.makeText(MK366InvoiceApplyAdd.this, "请输入开票公司账号", Toast.LENGTH_SHORT).show();
            return;
        }

        // Uploads the chosen attachments and hands back their list. If the list is empty, a toast
        // is shown and nothing is saved; otherwise the save request follows.
        section2.submitt("0", "InvoiceApply", new MK366SelectPicFragment.SaveCallBack() {
            @Override
            public void onCallBack(ArrayList<String> list) {
                // The returned list replaces fileStrList, so the save reads this list and not the
                // one given to the fragment's constructor.
                fileStrList = list;
                if (fileStrList.size() == 0) {
                    Toast.makeText(MK366InvoiceApplyAdd.this, "请选择附件", Toast.LENGTH_SHORT).show();
                    return;
                }
                action_wb_UpdateInvoiceApply();
            }
        });
    }
}
